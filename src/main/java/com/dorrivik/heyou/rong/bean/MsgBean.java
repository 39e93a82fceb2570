/*
 * Holds message data in public fields: ids and icons for both users, constellations, level,
 * matching count, city, several game fields and an unread count. The strings are null and the
 * count zero until assigned.
 */
package com.dorrivik.heyou.rong.bean;

public class MsgBean {

    public String selfid;
    public String questions;
    public String type;
    public String userid;
    public int unreadMessageCount;
    public String taconstellation;
    public String myconstellation;
    public String usericon;
    public String level;
    public String matchingnum;
    public String info;

    public String selficon;
    public String constellation;
    public String city;
    public String game;
    public String gametype;
    public String gametype1;
    public String gametype2;
    public String gametype3;
    public String gametype4;
    public String gametype5;
    public String gameName;
}
