package com.dorrivik.heyou.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The "dataobject" of an answer: one record (a user, a post, a game card, a group, a match ...).
 * Every cmd fills only the fields its screen reads; the rest stay null.
 */
public class DataObjectBean implements Serializable {

    public String address, adtime, age, apkurl, arname, atmestate;
    public String attennum, authstate, autograph, averassists, averback, averdeaths;
    public String avergold, averhurt, averjust, averkda, averkill, averkills;
    public String avermvps, averxp, balance, begintime, birthday, blacknum;
    public String blowuppro, cardgroup1, cardgroup2, cardgroup3, cid, circlesnum;
    public String circlesstate, city, commentnum, content, coverattennum, dcid;
    public String distance, explaindesc, fashionnum, fimage1, fimage2, fname1;
    public String fname2, followstate, forwardnum, gameid, gamenum, heronum;
    public String himage1, himage2, himage3, hitpro, hname1, hname2;
    public String hname3, homepagetype, icon, image, introduction, isblack;
    public String isfollow, isjoin, iszan, joinmatchsstate, kda, labelname;
    public String largearea, latelytime, level, matchesnum, matchingstate, matchsnum;
    public String matchsstate, maxassists, maxdeaths, maxdenies, maxgold, maxhealing;
    public String maxhurt, maxjust, maxkills, maxtowerhurt, maxxp, membernum;
    public String mentionstate, name, nickname, num, pattern1, pattern2;
    public String pattern3, phone, positions1, positions2, privatestate, privatetype;
    public String qq, sex, sextype, signupendtime, skinnum, steamid;
    public String taicon, taid, taname, taremarks, title, totalkills;
    public String totalmvps, twowayattennum, type, types, userage, usercid;
    public String usericon, userid, username, userremarks, usersex, videos;
    public String voice, voicelength, weixin, winpro, zannum;
    /** usermatching: the match card that RongUtil.sendMatchMessage copies into a MsgBean. */
    public String matchingnum, myconstellation, taconstellation, questions;
    public String gametype1, gametype2, gametype3, gametype4, gametype5;
    /** Size in bytes of the update package (versionupdate). */
    public long contentlength;
    public List<String> atuser;
    public List<String> images;
    public List<ImageListBean> imagelist;
    public List<MemberBean> memberList;
    public List<RanksListBean> ranksList;
    public List<UrlBean> urlList;
    public GundetailBean gundetail;
    public MapsdetailBean mapsdetail;

    /** CSGO: the favourite gun. */
    public static class GundetailBean implements Serializable {
        public String gunname, totalkills, accuracy;
    }

    /** CSGO: the favourite map. */
    public static class MapsdetailBean implements Serializable {
        public String mapname, matchesnum, winpro;
    }
}
