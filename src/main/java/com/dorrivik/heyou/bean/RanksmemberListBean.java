package com.dorrivik.heyou.bean;

import java.io.Serializable;

/** A member of a match team. */
public class RanksmemberListBean implements Serializable {
    public String userid;
    public String username;
    public String usericon;
    public String userremarks;
}
