package com.dorrivik.heyou.bean;

import java.io.Serializable;

/** A friend shown in a friend-picking list (at, invite); isSelect is the local check mark. */
public class MemberListBean implements Serializable {
    public String userid;
    public String username;
    public String usericon;
    public String userremarks;
    public boolean isSelect;
}
