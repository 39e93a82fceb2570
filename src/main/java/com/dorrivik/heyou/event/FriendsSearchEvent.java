package com.dorrivik.heyou.event;

/** A keyword typed in the friends screen for its tab at position. */
public class FriendsSearchEvent {
    public int position;
    public String keyWords;

    public FriendsSearchEvent(int position, String keyWords) {
        this.position = position;
        this.keyWords = keyWords;
    }
}
