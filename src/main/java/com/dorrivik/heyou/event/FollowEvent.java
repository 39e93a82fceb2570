package com.dorrivik.heyou.event;

/** The user followed ("1") or unfollowed ("0") userId. */
public class FollowEvent {
    public String follow;
    public String userId;

    public FollowEvent(String follow, String userId) {
        this.follow = follow;
        this.userId = userId;
    }
}
