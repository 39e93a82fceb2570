/*
 * Defines a group notice message with three string fields: a type code, a user id and a user name.
 * It converts the message in two ways. encode writes the fields as a UTF-8 JSON object, and the
 * byte-array constructor reads them back. writeToParcel, the Parcel constructor and CREATOR carry
 * the same fields plus the attached user info, which the JSON form leaves out.
 * CustomeGroupTipMessageItemProvider turns the type code into display text.
 */
package com.dorrivik.heyou.rong.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RCD:GroupTipMsg", flag = 3)
public class CustomeGroupTipMessage extends MessageContent {
    private static final String TAG = "CustomeGroupTipMessage";
    // type: 0:大家快来聊天  1:加入本群  2:退出本群   3. 被移除本群  4.群解散  5.新群主诞生  6.新管理员诞生

    public String type;
    public String uid;
    public String userName;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public CustomeGroupTipMessage() {
    }

    public CustomeGroupTipMessage(String type, String userName, String uid) {
        this.type = type;
        this.userName = userName;
        this.uid = uid;
    }

    /**
     * Reads type, uid, userName and then user info, the same order writeToParcel writes them.
     * Changing the order on one side only would load values into the wrong fields.
     */
    public CustomeGroupTipMessage(Parcel in) {
        type = in.readString();
        uid = in.readString();
        userName = in.readString();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * 这里是Message的处理
     *
     * @param type
     * @param userName
     * @param uid
     * @return
     */
    public static CustomeGroupTipMessage obtain(String type, String userName, String uid) {
        CustomeGroupTipMessage customeGroupTipMessage = new CustomeGroupTipMessage(type, userName, uid);
        return customeGroupTipMessage;
    }

    /**
     * 这里是json转Message的处理
     *
     * @param data
     */
    public CustomeGroupTipMessage(byte[] data) {
        // If the bytes are not valid JSON, the JSONException is swallowed and all three fields
        // stay null.
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Each key is read only when present, so a missing key leaves its field null rather
            // than empty.
            if (jsonObj.has("userName"))
                userName = jsonObj.optString("userName");
            if (jsonObj.has("uid"))
                uid = jsonObj.optString("uid");
            if (jsonObj.has("type"))
                type = jsonObj.optString("type");

        } catch (JSONException e) {

        }
    }

    /**
     * 这里是Message转Json的处理
     *
     * @return
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // org.json's put removes the key when the value is null instead of writing a null.
            // Null fields are therefore left out of the JSON and decode back to null through the
            // has checks in the byte-array constructor.
            jsonObj.put("type", getType());
            jsonObj.put("uid", getUid());
            jsonObj.put("userName", getUserName());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when UTF-8 is reported as unsupported; callers then receive null instead of
        // bytes.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //这里的写操作要和上面读的顺序一样
        dest.writeString(type);
        dest.writeString(uid);
        dest.writeString(userName);

        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * 读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例处理。
     */
    public static final Parcelable.Creator<CustomeGroupTipMessage> CREATOR = new Parcelable.Creator<CustomeGroupTipMessage>() {
        @Override
        public CustomeGroupTipMessage createFromParcel(Parcel source) {
            return new CustomeGroupTipMessage(source);
        }

        @Override
        public CustomeGroupTipMessage[] newArray(int size) {
            return new CustomeGroupTipMessage[size];
        }
    };

}
