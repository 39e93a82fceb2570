/*
 * Renders a group notice centred and without a portrait. newView inflates a layout with a
 * user-name view and a tip view and keeps both in a ViewHolder tag. bindView chooses the tip text
 * from the message's type code: codes 0 and 4 hide the name, while the other known codes show the
 * user name in front of the tip. Binding a code 4 notice also removes that group's conversation
 * through RongIM.
 */
package com.dorrivik.heyou.rong.message;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.heyou.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;

@ProviderTag(messageContent = CustomeGroupTipMessage.class, showSummaryWithName = false, centerInHorizontal = true, showPortrait = false)
public class CustomeGroupTipMessageItemProvider extends IContainerItemProvider.MessageProvider<CustomeGroupTipMessage> {
    Context context;

    @Override
    public void bindView(final View view, int i, CustomeGroupTipMessage model, UIMessage uiMessage) {
        ViewHolder h = (ViewHolder) view.getTag();
        // Reset on every bind because codes 0 and 4 hide the name. Without this reset, a holder
        // used for such a notice would keep the name hidden for the next message bound to it.
        h.tvUserName.setVisibility(View.VISIBLE);
        // A null type, or a code outside 0 to 6, sets no text, so both views keep their previous
        // content.
        if (model.getType() != null) {
            String type = model.getType();
            switch (type) {
                case "0"://首次创建群
                    h.tvUserName.setVisibility(View.GONE);
                    h.tvTip.setText("大家快来聊天吧~");
                    break;
                case "1"://加入本群
                    h.tvUserName.setText(model.userName);
                    h.tvTip.setText("加入本群");
                    break;
                case "2"://退出了本群
                    h.tvUserName.setText(model.userName);
                    h.tvTip.setText("退出了本群");
                    break;
                case "3"://被移出了本群
                    h.tvUserName.setText(model.userName);
                    h.tvTip.setText("被移出了本群");
                    break;
                case "4"://群解散
                    // Runs every time this notice is bound, not only once. It uses the message's
                    // target id as the group id.
                    RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, uiMessage.mMessage.getTargetId());
                    h.tvUserName.setVisibility(View.GONE);
                    h.tvTip.setText("该群已被群主解散");
                    break;
                case "5"://群主变更
                    h.tvUserName.setText(model.userName);
                    h.tvTip.setText("已成为新群主");
                    break;
                case "6"://管理员诞生
                    h.tvUserName.setText(model.userName);
                    h.tvTip.setText("已成为新管理员");
                    break;
            }
        }
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_rong_message_custom, null);
        ViewHolder h = new ViewHolder();
        h.tvUserName = view.findViewById(R.id.tvUserName);
        h.tvTip = view.findViewById(R.id.tvTip);
        view.setTag(h);
        return view;
    }

    @Override
    public void onItemClick(View view, int i, CustomeGroupTipMessage content, UIMessage message) {

    }

    @Override
    public Spannable getContentSummary(CustomeGroupTipMessage customeGroupTipMessage) {
        return null;
    }

    class ViewHolder {
        TextView tvUserName;
        TextView tvTip;
    }
}
