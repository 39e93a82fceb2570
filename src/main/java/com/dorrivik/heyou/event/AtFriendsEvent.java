package com.dorrivik.heyou.event;

import java.util.List;

/** The friends picked to be @-mentioned: their ids and names, in the same order. */
public class AtFriendsEvent {
    public List<String> userid;
    public List<String> userName;

    public AtFriendsEvent(List<String> userid, List<String> userName) {
        this.userid = userid;
        this.userName = userName;
    }
}
