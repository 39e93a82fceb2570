package com.dorrivik.heyou.bean;

import java.io.Serializable;

/** A photo of the user's photo wall; imgid is null for one not saved yet. */
public class ImageListBean implements Serializable {
    public String imgid;
    public String image;
}
