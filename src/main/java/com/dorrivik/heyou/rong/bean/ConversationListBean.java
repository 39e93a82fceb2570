/*
 * Holds a type string and an id, both null until assigned.
 */
package com.dorrivik.heyou.rong.bean;

public class ConversationListBean {

    public String type;
    public String id;
}
