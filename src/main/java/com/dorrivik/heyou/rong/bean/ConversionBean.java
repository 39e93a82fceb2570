/*
 * Holds the display data for one conversation row: the Rong IM conversation type and notification
 * status, the peer user's fields, content text, unread count, send time and a pin flag that starts
 * false.
 */
package com.dorrivik.heyou.rong.bean;

import io.rong.imlib.model.Conversation;

public class ConversionBean {
    public Conversation.ConversationNotificationStatus notificationStatus;
    public Conversation.ConversationType conversationType;
    public String type;
    public boolean isTop = false;
    public String userid;
    public String username;
    public String userlabel;
    public String usericon;
    public String userremarks;
    public String content;
    public String name;
    public String icon;
    public int unreadMessageCount;
    public long sentTime;
}
