package com.dorrivik.heyou.event;

/** A post (tie) was deleted. */
public class DeleteTieEvent {
    public String tieId;

    public DeleteTieEvent(String tieId) {
        this.tieId = tieId;
    }
}
