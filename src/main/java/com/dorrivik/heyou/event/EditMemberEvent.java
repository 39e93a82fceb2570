package com.dorrivik.heyou.event;

import java.util.List;

/** Team members picked to be removed (taids) from the team cid. */
public class EditMemberEvent {
    public List<String> taids;
    public String cid;

    public EditMemberEvent(List<String> taids, String cid) {
        this.taids = taids;
        this.cid = cid;
    }
}
