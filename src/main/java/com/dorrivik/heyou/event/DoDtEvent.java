package com.dorrivik.heyou.event;

/** A post was liked (zanType 1), unliked (zanType 2) or commented on (comment 1). */
public class DoDtEvent {
    public String tieId;
    public int zanType;
    public int comment;

    public DoDtEvent(String tieId, int zanType, int comment) {
        this.tieId = tieId;
        this.zanType = zanType;
        this.comment = comment;
    }
}
