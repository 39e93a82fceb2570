/*
 * A message type registered under "RCD:TipMsg" that carries one string, content, which
 * CustomeTipMessageItemProvider parses as JSON. It is serialised in two ways. encode and the
 * byte[] constructor write and read {"content": ...} as UTF-8 JSON. writeToParcel and the Parcel
 * constructor write and read the content followed by the user info.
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

@MessageTag(value = "RCD:TipMsg", flag = MessageTag.ISCOUNTED)
public class CustomeTipMessage extends MessageContent {
    private static final String TAG = "CustomeTipMessage";

    /**
     * Holds a JSON text, such as one with type and info keys, for the tip provider to parse.
     */
    public String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 创建CustomeTipMessage消息实例
     */
    public CustomeTipMessage() {

    }

    /**
     * 创建CustomeTipMessage消息实例
     *
     * @param content 消息内容
     */
    public CustomeTipMessage(String content) {
        this.content = content;
    }

    //将消息属性编码为JSON字节。
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // Passing a null value to org.json put removes the key, so a null content encodes as
            // {} and decodes back to null.
            json.put("content", getContent());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        try {
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    //给消息赋值。
    public CustomeTipMessage(byte[] data) {
        String jsonStr = null;
        try {
            // If the bytes are not valid JSON, the exception is swallowed and content stays null.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("content"))
                this.content = jsonObject.optString("content");
        } catch (JSONException e) {
        }
    }

    //给消息赋值。
    public CustomeTipMessage(Parcel in) {
        //这里可继续增加你消息的属性
        content = in.readString();
        // The user info is read after the content, the same order writeToParcel uses; reordering
        // either side corrupts the message.
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));


    }

    public static CustomeTipMessage obtain(String content) {
        return new CustomeTipMessage(content);
    }

    /**
     * The Parcel constructor is reached through this creator when the platform restores the
     * message.
     */
    public static final Parcelable.Creator<CustomeTipMessage> CREATOR = new Parcelable.Creator<CustomeTipMessage>() {
        @Override
        public CustomeTipMessage createFromParcel(Parcel source) {
            return new CustomeTipMessage(source);
        }

        @Override
        public CustomeTipMessage[] newArray(int size) {
            return new CustomeTipMessage[size];
        }
    };

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        return 0;
    }

    //将类的数据写入外部提供的Parcel中
    //统计消息:将属性写入包裹中
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //这里可继续增加你消息的属性
        dest.writeString(content);
        // Content is written first and user info second, matching the Parcel constructor.
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }
}
