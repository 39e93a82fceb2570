/*
 * Stand-in for the RongCloud IM SDK (io.rong.imkit.widget.provider.IContainerItemProvider): a
 * small working replacement, not the library's code.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

/** Draws one kind of row. */
public interface IContainerItemProvider<T> {

    View newView(Context context, ViewGroup group);

    /**
     * Draws the body of one message type in the chat (registered with
     * RongIM.registerMessageTemplate; its @ProviderTag names the type) and gives its summary for
     * the conversation list (null for none).
     */
    abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider<T> {

        public abstract void bindView(View v, int position, T content, UIMessage message);

        public abstract Spannable getContentSummary(T data);

        public abstract void onItemClick(View view, int position, T content, UIMessage message);
    }
}
