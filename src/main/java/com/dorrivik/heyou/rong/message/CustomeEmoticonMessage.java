/*
 * Wraps one content string as a chat message for the RongCloud IM library, registered under the
 * "RCD:EmotionMsg" tag. The string travels in two forms. encode and the byte[] constructor turn it
 * into, and back out of, a UTF-8 JSON object with a single "content" key. writeToParcel and the
 * Parcel constructor carry it, followed by the sender's UserInfo, between Android components.
 * obtain and the String constructor build an outgoing message.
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

/**
 * 类描述:表情消息
 */
@MessageTag(value= "RCD:EmotionMsg",flag = 3)
public class CustomeEmoticonMessage extends MessageContent {
    private static final String TAG = "CustomeEmoticonMessage";
    public String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public CustomeEmoticonMessage(){

    }

    public CustomeEmoticonMessage(String content){
        this.content=content;
    }
    /**
     * Reads in the same order writeToParcel writes: the content string first, then UserInfo.
     * Changing either side alone misaligns the parcel.
     */
    public CustomeEmoticonMessage(Parcel in) {
        this.content = in.readString();
        this.setUserInfo((UserInfo) ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public static CustomeEmoticonMessage obtain(String content) {
        CustomeEmoticonMessage model = new CustomeEmoticonMessage(content);
        return model;
    }

    /**
     * Bytes that are not valid JSON, or JSON without a "content" key, leave content null instead
     * of throwing, because the JSON exception is caught and dropped.
     */
    public CustomeEmoticonMessage(byte[] data) {

        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {

        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content")) {
                this.content=jsonObj.optString("content");
            }
        } catch (JSONException e) {

        }

    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("content", this.getContent());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        try {

            return  jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.content);
        ParcelUtils.writeToParcel(parcel, this.getUserInfo());
    }

    /**
     * Android calls this to rebuild the message from a parcel; createFromParcel hands the parcel
     * to the Parcel constructor.
     */
    public static final Parcelable.Creator<CustomeEmoticonMessage> CREATOR = new Parcelable.Creator<CustomeEmoticonMessage>() {
        @Override
        public CustomeEmoticonMessage createFromParcel(Parcel source) {
            return new CustomeEmoticonMessage(source);
        }

        @Override
        public CustomeEmoticonMessage[] newArray(int size) {
            return new CustomeEmoticonMessage[size];
        }
    };
}
