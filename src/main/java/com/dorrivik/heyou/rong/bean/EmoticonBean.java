/*
 * Pairs a drawable resource id with the name that is posted when the emoticon is tapped.
 */
package com.dorrivik.heyou.rong.bean;

public class EmoticonBean {

    public int resource;
    public String name;

    public EmoticonBean(int resource,String name){
        this.resource=resource;
        this.name=name;
    }
}
