package com.dorrivik.heyou.event;

import java.util.List;

/** Friends picked to be invited (userid) to the match or circle rid. */
public class InviteFriendsEvent {
    public List<String> userid;
    public String rid;

    public InviteFriendsEvent(List<String> userid, String rid) {
        this.userid = userid;
        this.rid = rid;
    }
}
