package com.dorrivik.heyou.rong;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.dorrivik.heyou.GlobalBeans;
import com.dorrivik.heyou.HcbApp;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.DataObjectBean;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.rong.bean.MsgBean;
import com.dorrivik.heyou.rong.emoticon.MyBoyEmoticon;
import com.dorrivik.heyou.rong.emoticon.MyGirlEmoticon;
import com.dorrivik.heyou.rong.emoticon.MyPluginModule;
import com.dorrivik.heyou.rong.message.CustomeEmoticonMessage;
import com.dorrivik.heyou.rong.message.CustomeGameMessage;
import com.dorrivik.heyou.rong.message.CustomeGiftMessage;
import com.dorrivik.heyou.rong.message.CustomeGroupTipMessage;
import com.dorrivik.heyou.rong.message.CustomeMatchMessage;
import com.dorrivik.heyou.rong.message.CustomeTipMessage;
import com.dorrivik.heyou.utils.SharePrefUtil;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's chat calls: opening private and group chats, sending its custom messages, and the
 * conversation settings (mute, pin, remove). The chat input's extras are set by setInputProvider.
 */
public final class RongUtil {

    private static IExtensionModule extensionModule;

    private RongUtil() {
    }

    public static void startConversation(Context context, String userId, String title) {
        RongIM.getInstance().startPrivateChat(context, userId, title);
    }

    /** type is the circle type, handed to the chat screen as its "type" extra. */
    public static void startGroupConversation(Context context, String cid, String name, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        RongIM.getInstance().startConversation(context, Conversation.ConversationType.GROUP, cid, name, bundle);
    }

    public static void removeConversation(Conversation.ConversationType type, String targetId) {
        RongIM.getInstance().removeConversation(type, targetId);
    }

    /** true mutes the conversation (do not disturb). */
    public static void setConversationNotificationStatus(Conversation.ConversationType type, String targetId, boolean mute) {
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, mute
                ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
                : Conversation.ConversationNotificationStatus.NOTIFY, null);
    }

    public static void setConversationToTop(Conversation.ConversationType type, String targetId, boolean top) {
        RongIMClient.getInstance().setConversationToTop(type, targetId, top, null);
    }

    /** A sticker, by the code its tab posted (e.g. "110"). */
    public static void sendEmoticonMessage(Conversation.ConversationType type, String targetId, String name) {
        send(type, targetId, CustomeEmoticonMessage.obtain(name), "[表情]");
    }

    /** An invitation to play the named game. */
    public static void sendGameMessage(String userId, String gameName) {
        MsgBean bean = new MsgBean();
        bean.gameName = gameName;
        send(Conversation.ConversationType.PRIVATE, userId, CustomeGameMessage.obtain(new Gson().toJson(bean)), "[游戏邀请]");
    }

    /** A gift, by its name (e.g. "啤酒"). */
    public static void sendGiftMessage(String userId, String gift) {
        MsgBean bean = new MsgBean();
        bean.info = gift;
        send(Conversation.ConversationType.PRIVATE, userId, CustomeGiftMessage.obtain(new Gson().toJson(bean)), "[礼物]");
    }

    /** type "1" answers an invitation: info "1" agreed, "2" refused; type "2" tells of a gift. */
    public static void sendTipMessage(String userId, String type, String info) {
        MsgBean bean = new MsgBean();
        bean.type = type;
        bean.info = info;
        send(Conversation.ConversationType.PRIVATE, userId, CustomeTipMessage.obtain(new Gson().toJson(bean)), "[提示]");
    }

    /**
     * A group notice: type 0 created, 1 joined, 2 left, 3 removed, 4 dissolved, 5 new owner,
     * 6 new admins; userName is who it is about.
     */
    public static void sendGroupMessage(String type, String userName, String uid, String cid) {
        send(Conversation.ConversationType.GROUP, cid, CustomeGroupTipMessage.obtain(type, userName, uid), "[群通知]");
    }

    /** The match card: the matched user's data as the server gave it, with the sender's id and icon. */
    public static void sendMatchMessage(String userId, DataObjectBean matched) {
        Gson gson = new Gson();
        MsgBean bean = gson.fromJson(gson.toJson(matched), MsgBean.class);
        bean.selfid = RongIMClient.getInstance().getCurrentUserId();
        bean.selficon = SharePrefUtil.getString(HcbApp.self, "userhead", "");
        send(Conversation.ConversationType.PRIVATE, userId, CustomeMatchMessage.obtain(gson.toJson(bean)), "[匹配]");
    }

    private static void send(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent) {
        RongIM.getInstance().sendMessage(Message.obtain(targetId, type, content), pushContent, null, null);
    }

    /**
     * Puts the app's extras into the chat input, once: the two sticker tabs, the plugin module,
     * and in private chats the game-invitation and gift buttons, which ask the open chat
     * (EVT_INVITEGAME / EVT_SENDGIFT) to pick a game or a gift.
     */
    public static void setInputProvider() {
        if (extensionModule != null) {
            return;
        }
        extensionModule = new IExtensionModule() {
            private final List<IEmoticonTab> tabs = new ArrayList<>();
            private final IPluginModule plugin = new MyPluginModule();
            private final IPluginModule game = eventPlugin(R.mipmap.ic_wz_rc, "游戏", EventCenter.EventType.EVT_INVITEGAME);
            private final IPluginModule gift = eventPlugin(R.mipmap.ic_pj_show, "礼物", EventCenter.EventType.EVT_SENDGIFT);

            {
                tabs.add(new MyBoyEmoticon());
                tabs.add(new MyGirlEmoticon());
            }

            @Override
            public List<IEmoticonTab> getEmoticonTabs() {
                return tabs;
            }

            @Override
            public List<IPluginModule> getPluginModules(Conversation.ConversationType type) {
                List<IPluginModule> plugins = new ArrayList<>();
                if (type == Conversation.ConversationType.PRIVATE) {
                    plugins.add(game);
                    plugins.add(gift);
                }
                plugins.add(plugin);
                return plugins;
            }
        };
        RongExtensionManager.getInstance().registerExtensionModule(extensionModule);
    }

    private static IPluginModule eventPlugin(final int icon, final String title, final EventCenter.EventType type) {
        return new IPluginModule() {
            @Override
            public Drawable obtainDrawable(Context context) {
                return context.getResources().getDrawable(icon);
            }

            @Override
            public String obtainTitle(Context context) {
                return title;
            }

            @Override
            public void onClick(Fragment fragment, RongExtension extension) {
                GlobalBeans.getSelf().getEventCenter().sendType(type);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
            }
        };
    }
}
