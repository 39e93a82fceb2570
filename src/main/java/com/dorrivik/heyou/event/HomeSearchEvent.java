package com.dorrivik.heyou.event;

/** A keyword typed in the home search for its tab at position. */
public class HomeSearchEvent {
    public int position;
    public String keyWords;

    public HomeSearchEvent(int position, String keyWords) {
        this.position = position;
        this.keyWords = keyWords;
    }
}
