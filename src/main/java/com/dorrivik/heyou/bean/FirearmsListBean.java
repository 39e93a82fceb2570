package com.dorrivik.heyou.bean;

import java.io.Serializable;

/** A firearm to pick (game card). */
public class FirearmsListBean implements Serializable {
    public String fid;
    public String name;
}
