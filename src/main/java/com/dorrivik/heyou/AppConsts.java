package com.dorrivik.heyou;

import com.dorrivik.heyou.http.Url;

/**
 * App-wide values: the share texts that ShareFra reads (set by a screen before it shows ShareFra)
 * and a few values a screen hands to the next one.
 */
public final class AppConsts {

    private AppConsts() {
    }

    /** Default share link and text. */
    public static final String SHAREDEFAULTURL = Url.SHAREURL;
    public static final String SHAREDEFAULTDES = "盒游，找到和你一起开黑的人";

    /** What ShareFra shares. */
    public static String SHAREURL = SHAREDEFAULTURL;
    public static String SHARETITLE = "盒游";
    public static String SHAREDES = SHAREDEFAULTDES;
    public static String SHAREIMAGEURL = "";

    /** Type of the open chat: "0" private, "1" group. */
    public static String chatType = "0";
    /** Where a chat was started from (e.g. "广场", "发现"); sent with the intimacy request. */
    public static String label = "";
    /** The logged-in user's avatar address. */
    public static String userHead = "";
}
