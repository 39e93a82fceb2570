package com.dorrivik.heyou.bean;

import java.io.Serializable;

/**
 * A member of a group or circle. state "1" marks the owner, usertype the role; isSelect is the
 * local check mark of selection lists.
 */
public class MemberBean implements Serializable {
    public String userid;
    public String username;
    public String usericon;
    public String userremarks;
    public String membername;
    public String state;
    public String usertype;
    public boolean isSelect;
}
