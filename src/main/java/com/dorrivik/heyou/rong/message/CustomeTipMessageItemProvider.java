/*
 * Renders a CustomeTipMessage as one centred line of text with no portrait. newView inflates the
 * layout and caches the TextView in a ViewHolder tag. bindView clears the text, parses the
 * message's JSON into a MsgBean, and chooses the wording from the bean's type and the message
 * direction. Type "1" reports an invitation that was accepted when info is "1" and declined for
 * any other info. Type "2" reports a gift, with info appended.
 */
package com.dorrivik.heyou.rong.message;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.rong.bean.MsgBean;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = CustomeTipMessage.class,showPortrait=false,showSummaryWithName=false,centerInHorizontal = true)
public class CustomeTipMessageItemProvider extends IContainerItemProvider.MessageProvider<CustomeTipMessage> {
    Context context;
    /**
     * 绑定数据
     * @param v
     * @param position
     * @param content
     * @param message
     */
    @Override
    public void bindView(View v, int position, CustomeTipMessage content, UIMessage message){
        ViewHolder holder = (ViewHolder) v.getTag();
        // The text is cleared first so that a reused view showing a malformed, typeless or
        // unknown-type message does not keep earlier text.
        holder.tvTip.setText("");

        if (content.content != null) {
            MsgBean msgBean;
            try {
                // Malformed JSON is caught and treated like a missing bean.
                msgBean = new Gson().fromJson(content.content, MsgBean.class);
            } catch (JsonParseException e) {
                msgBean = null;
            }
            // A null or unrecognised type leaves the tip empty.
            if (msgBean != null && msgBean.type != null) {
                switch (msgBean.type) {
                    case "1":
                        // SEND means the local user sent this message. For example, SEND with info
                        // "1" gives "you agreed to the other party's invitation", and RECEIVE with
                        // info "0" gives "the other party declined your invitation".
                        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                            if (msgBean.info != null && msgBean.info.equals("1"))
                                holder.tvTip.setText("你同意了对方的邀请");
                            else
                                holder.tvTip.setText("你拒绝了对方的邀请");
                        } else {
                            if (msgBean.info != null && msgBean.info.equals("1"))
                                holder.tvTip.setText("对方同意了你的邀请");
                            else
                                holder.tvTip.setText("对方拒绝了你的邀请");
                        }
                        break;
                    case "2":
                        if (message.getMessageDirection() == Message.MessageDirection.SEND)
                            holder.tvTip.setText("送给了对方"+msgBean.info);
                        else
                            holder.tvTip.setText("对方送给您"+msgBean.info);
                        break;
                }
            }
        }
    }

    /**
     * 创建视图
     * @param context
     * @param group
     * @return
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        this.context=context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_rong_message_tip, null);
        ViewHolder holder = new ViewHolder();
        holder.tvTip = (TextView) view.findViewById(R.id.tvTip);
        // bindView finds the TextView through this tag.
        view.setTag(holder);
        return view;
    }

    /**
     * 点击事件
     * @param view
     * @param i
     * @param content
     * @param message
     */
    @Override
    public void onItemClick(View view, int i, CustomeTipMessage content, UIMessage message) {
    }

    /**
     * 内容摘要
     * @param s
     * @return
     */
    @Override
    public Spannable getContentSummary(CustomeTipMessage s) {
        // No summary text is provided for tips.
        return null;
    }

    class ViewHolder {
        TextView tvTip;
    }
}
