/*
 * Defines a match message that carries a single string, content, and converts it two ways. encode
 * and the byte-array constructor turn it into and out of a UTF-8 JSON object with one "content"
 * key. writeToParcel, the Parcel constructor and CREATOR pass it between components together with
 * the attached user info, which the JSON form leaves out.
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

@MessageTag(value = "RCD:MatchMsg", flag = 3)
public class CustomeMatchMessage extends MessageContent {
    private static final String TAG = "CustomeMatchMessage";

    public String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public CustomeMatchMessage() {
    }

    public CustomeMatchMessage(String content) {
        this.content = content;
    }

    /**
     * Reads content first and user info second, matching the order writeToParcel writes them; both
     * sides must change together.
     */
    public CustomeMatchMessage(Parcel in) {
        content = in.readString();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * 这里是Message的处理
     *
     * @param content
     * @return
     */
    public static CustomeMatchMessage obtain(String content) {
        CustomeMatchMessage customeMatchMessage = new CustomeMatchMessage(content);
        return customeMatchMessage;
    }

    /**
     * 这里是json转Message的处理
     *
     * @param data
     */
    public CustomeMatchMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        // Invalid JSON is swallowed, and a missing "content" key is skipped; in both cases content
        // stays null.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content"))
                content = jsonObj.optString("content");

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
            // A null content makes put remove the key, so the encoded object is "{}" and decodes
            // back to a null content.
            jsonObj.put("content", getContent());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when UTF-8 is reported as unsupported, in which case callers get null.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //这里的写操作要和上面读的顺序一样
        dest.writeString(content);

        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * 读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例处理。
     */
    public static final Parcelable.Creator<CustomeMatchMessage> CREATOR = new Parcelable.Creator<CustomeMatchMessage>() {
        @Override
        public CustomeMatchMessage createFromParcel(Parcel source) {
            return new CustomeMatchMessage(source);
        }

        @Override
        public CustomeMatchMessage[] newArray(int size) {
            return new CustomeMatchMessage[size];
        }
    };

}
