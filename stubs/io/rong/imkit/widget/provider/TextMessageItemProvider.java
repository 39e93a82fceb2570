/*
 * Stand-in for the RongCloud IM SDK (io.rong.imkit.widget.provider.TextMessageItemProvider): a
 * small working replacement, not the library's code.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.heyou.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** The built-in text row: a bubble on the sender's side; a tapped link goes to the click listener. */
@ProviderTag(messageContent = TextMessage.class)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.rc_item_text_message, group, false);
    }

    @Override
    public void bindView(View v, int position, TextMessage content, final UIMessage message) {
        TextView text = (TextView) v;
        boolean send = message.getMessageDirection() == Message.MessageDirection.SEND;
        text.setBackgroundResource(send ? R.drawable.rc_ic_bubble_right : R.drawable.rc_ic_bubble_no_left);
        text.setTextColor(send ? Color.WHITE : Color.parseColor("#FF222222"));
        SpannableString s = new SpannableString(content.getContent() == null ? "" : content.getContent());
        Linkify.addLinks(s, Linkify.WEB_URLS);
        for (final URLSpan url : s.getSpans(0, s.length(), URLSpan.class)) {
            int start = s.getSpanStart(url);
            int end = s.getSpanEnd(url);
            s.removeSpan(url);
            s.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
                    if (listener != null) {
                        listener.onMessageLinkClick(widget.getContext(), url.getURL(), message.mMessage);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text.setText(s);
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public Spannable getContentSummary(TextMessage data) {
        return new SpannableString(data.getContent() == null ? "" : data.getContent());
    }

    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {
    }
}
