// Stand-in for Umeng share (com.umeng.socialize.bean.SHARE_MEDIA): a small working replacement,
// not the library's code.
package com.umeng.socialize.bean;

/** The platform to share to. */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
