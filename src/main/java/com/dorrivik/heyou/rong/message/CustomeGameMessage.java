/*
 * Wraps one content string as a RongCloud chat message under the "RCD:GameMsg" tag.
 * CustomeGameMessageItemProvider reads that string as JSON for a MsgBean with a gameName. Over the
 * wire, encode wraps the string as a UTF-8 {"content": ...} object and the byte[] constructor
 * unwraps it. Within the app, writeToParcel and the Parcel constructor carry it together with the
 * sender's UserInfo.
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
 * 类描述:游戏命令消息
 */
@MessageTag(value= "RCD:GameMsg",flag = 3)
public class CustomeGameMessage extends MessageContent {
    private static final String TAG = "CustomeGameMessage";
    /**
     * Public, and read directly by the item provider rather than through the getter. It holds
     * nested JSON text, so encode stores it as an escaped string value inside the outer object.
     */
    public String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public CustomeGameMessage(){

    }

    public CustomeGameMessage(String content){
        this.content=content;
    }
    /**
     * Must read the content string and then UserInfo, matching the order writeToParcel uses; a
     * change to one side alone breaks unparceling.
     */
    public CustomeGameMessage(Parcel in) {
        this.content = in.readString();
        this.setUserInfo((UserInfo) ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public static CustomeGameMessage obtain(String content) {
        CustomeGameMessage model = new CustomeGameMessage(content);
        return model;
    }

    /**
     * A missing "content" key or unparsable bytes leave content null. In that case the provider
     * shows no game icon.
     */
    public CustomeGameMessage(byte[] data) {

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
     * Lets Android recreate the message from a parcel by delegating to the Parcel constructor.
     */
    public static final Parcelable.Creator<CustomeGameMessage> CREATOR = new Parcelable.Creator<CustomeGameMessage>() {
        @Override
        public CustomeGameMessage createFromParcel(Parcel source) {
            return new CustomeGameMessage(source);
        }

        @Override
        public CustomeGameMessage[] newArray(int size) {
            return new CustomeGameMessage[size];
        }
    };
}
