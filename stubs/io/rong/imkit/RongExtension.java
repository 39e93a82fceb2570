/*
 * Stand-in for the RongCloud IM SDK (io.rong.imkit.RongExtension): a small working replacement,
 * not the library's code.
 */
package io.rong.imkit;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.heyou.R;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat input: a text field with a send button, a sticker panel holding the registered
 * modules' emoticon tabs, and a "+" panel holding their plugin buttons for this conversation type.
 */
public class RongExtension extends LinearLayout {

    private final EditText editText;
    private final LinearLayout emoticonPanel;
    private final FrameLayout emoticonPage;
    private final LinearLayout emoticonTabs;
    private final GridView pluginPanel;
    private final Map<IEmoticonTab, View> pages = new HashMap<>();
    private Fragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;

    /**
     * This input offers only text, stickers and plugin buttons; the SDK's RongExtension also has a
     * voice-message mode, which has no counterpart here.
     */
    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.rc_ext_extension, this, true);
        editText = findViewById(R.id.rc_edit_text);
        emoticonPanel = findViewById(R.id.rc_emoticon_panel);
        emoticonPage = findViewById(R.id.rc_emoticon_page);
        emoticonTabs = findViewById(R.id.rc_emoticon_tabs);
        pluginPanel = findViewById(R.id.rc_plugin_panel);
        findViewById(R.id.rc_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        findViewById(R.id.rc_emoticon_toggle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEmoticons();
            }
        });
        findViewById(R.id.rc_plugin_toggle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlugins();
            }
        });
    }

    /** Called by the conversation fragment that holds this input. */
    public void setConversation(Fragment fragment, Conversation.ConversationType type, String targetId) {
        this.fragment = fragment;
        this.conversationType = type;
        this.targetId = targetId;
    }

    public EditText getInputEditText() {
        return editText;
    }

    private void sendText() {
        String text = editText.getText().toString();
        if (text.trim().isEmpty() || conversationType == null) {
            return;
        }
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)), null, null, null);
        editText.setText("");
    }

    /**
     * The soft keyboard is left as it is when the sticker panel or the plugin panel opens, while
     * the SDK's input hides it before showing either board.
     */
    private void toggleEmoticons() {
        pluginPanel.setVisibility(GONE);
        if (emoticonPanel.getVisibility() == VISIBLE) {
            emoticonPanel.setVisibility(GONE);
            return;
        }
        final List<IEmoticonTab> tabs = new ArrayList<>();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            tabs.addAll(module.getEmoticonTabs());
        }
        emoticonTabs.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            ImageView icon = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.rc_ext_emoticon_tab, emoticonTabs, false);
            icon.setImageDrawable(tabs.get(i).obtainTabDrawable(getContext()));
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tabs, position);
                }
            });
            emoticonTabs.addView(icon);
        }
        emoticonPanel.setVisibility(VISIBLE);
        if (!tabs.isEmpty()) {
            selectTab(tabs, 0);
        }
    }

    private void selectTab(List<IEmoticonTab> tabs, int position) {
        IEmoticonTab tab = tabs.get(position);
        View page = pages.get(tab);
        if (page == null) {
            page = tab.obtainTabPager(getContext());
            pages.put(tab, page);
        }
        emoticonPage.removeAllViews();
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        emoticonPage.addView(page, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < emoticonTabs.getChildCount(); i++) {
            emoticonTabs.getChildAt(i).setSelected(i == position);
        }
        tab.onTableSelected(position);
    }

    private void togglePlugins() {
        emoticonPanel.setVisibility(GONE);
        if (pluginPanel.getVisibility() == VISIBLE) {
            pluginPanel.setVisibility(GONE);
            return;
        }
        final List<IPluginModule> plugins = new ArrayList<>();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            plugins.addAll(module.getPluginModules(conversationType));
        }
        pluginPanel.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return plugins.size();
            }

            @Override
            public Object getItem(int position) {
                return plugins.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View item = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.rc_ext_plugin_item, parent, false);
                final IPluginModule plugin = plugins.get(position);
                ((ImageView) item.findViewById(R.id.rc_plugin_icon)).setImageDrawable(plugin.obtainDrawable(getContext()));
                ((TextView) item.findViewById(R.id.rc_plugin_title)).setText(plugin.obtainTitle(getContext()));
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pluginPanel.setVisibility(GONE);
                        plugin.onClick(fragment, RongExtension.this);
                    }
                });
                return item;
            }
        });
        pluginPanel.setVisibility(VISIBLE);
    }
}
