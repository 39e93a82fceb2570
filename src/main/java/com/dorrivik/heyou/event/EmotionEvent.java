package com.dorrivik.heyou.event;

/** An emoticon picked in the chat panel, by name. */
public class EmotionEvent {
    public String name;

    public EmotionEvent(String name) {
        this.name = name;
    }
}
