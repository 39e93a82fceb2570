/*
 * Stand-in for the RongCloud IM SDK (io.rong.imlib.model.MessageContent): a small working
 * replacement, not the library's code.
 */
package io.rong.imlib.model;

import android.os.Parcelable;

/**
 * Body of a message. Each type encodes itself to bytes (encode) and is rebuilt from them by its
 * public constructor taking byte[]; the stand-in stores only those bytes.
 */
public abstract class MessageContent implements Parcelable {

    private UserInfo userInfo;

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
