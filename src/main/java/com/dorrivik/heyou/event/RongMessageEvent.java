package com.dorrivik.heyou.event;

/** A chat message arrived; intimacy is what it adds to the intimacy with its sender. */
public class RongMessageEvent {
    public double intimacy;
    public String senderId;

    public RongMessageEvent(double intimacy, String senderId) {
        this.intimacy = intimacy;
        this.senderId = senderId;
    }
}
