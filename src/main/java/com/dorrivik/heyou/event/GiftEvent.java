package com.dorrivik.heyou.event;

/** A gift message shown in a chat: the gift's name, type 0 sent by me, 1 received. */
public class GiftEvent {
    private String gift;
    private int type;

    public GiftEvent(String gift, int type) {
        this.gift = gift;
        this.type = type;
    }

    public String getGift() {
        return gift;
    }

    public int getType() {
        return type;
    }
}
