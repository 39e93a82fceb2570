package com.dorrivik.heyou.http;

/**
 * The backend's addresses. The host comes from the system property "heyou.server"
 * (default: the backend stand-in on this machine), never from a fixed address.
 */
public final class Url {

    private Url() {
    }

    /** Scheme, host and port of the backend, without a trailing slash. */
    public static final String IP = System.getProperty("heyou.server", "http://127.0.0.1:8765");

    /** The one URL that every "cmd" request is posted to. */
    public static final String THE_SERVER_URL = IP + "/app/api";

    /** Prefix of stored images whose path the server returns without a host. */
    public static final String PIC = IP + "/upload/";

    public static final String THE_SERVER_UPLOADIMAGE = IP + "/app/uploadimage";
    public static final String THE_SERVER_UPLOADVideo = IP + "/app/uploadvideo";
    public static final String THE_SERVER_UPLOADAUDIO = IP + "/app/uploadaudio";

    /** Share page of a dynamic; the dynamic's id is appended. */
    public static final String SHAREURL = IP + "/share.html?id=";

    /** Recharge rules. */
    public static final String CZGZ = IP + "/page/czgz.html";
    /** User agreement. */
    public static final String YHXY = IP + "/page/yhxy.html";
    /** Privacy protection agreement. */
    public static final String YSBHXY = IP + "/page/ysbhxy.html";
    /** Service agreement. */
    public static final String FWXY = IP + "/page/fwxy.html";
}
