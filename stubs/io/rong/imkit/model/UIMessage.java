/*
 * Stand-in for the RongCloud IM SDK (io.rong.imkit.model.UIMessage): a small working replacement,
 * not the library's code.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

/** A message as one row of the chat list. */
public class UIMessage {

    public Message mMessage;

    public UIMessage(Message message) {
        mMessage = message;
    }

    public Message.MessageDirection getMessageDirection() {
        return mMessage.getMessageDirection();
    }

    public long getSentTime() {
        return mMessage.getSentTime();
    }

    public String getTargetId() {
        return mMessage.getTargetId();
    }
}
