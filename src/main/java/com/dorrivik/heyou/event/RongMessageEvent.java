package com.dorrivik.heyou.event;

/** A chat message arrived; intimacy is what it adds to the intimacy with its sender. */
public class RongMessageEvent {
    public double intimacy;

    public RongMessageEvent(double intimacy) {
        this.intimacy = intimacy;
    }
}
