package com.dorrivik.heyou.bean;

import java.io.Serializable;

/** A link attached to a post. */
public class UrlBean implements Serializable {
    public String title;
    public String url;
}
