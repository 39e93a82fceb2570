package com.dorrivik.heyou.bean;

import java.io.Serializable;

/** A medal shown on a matching card: its image. */
public class MedalListBean implements Serializable {
    public String mimage;
}
