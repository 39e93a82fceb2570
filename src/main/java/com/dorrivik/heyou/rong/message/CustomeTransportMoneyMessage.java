/*
 * A transfer message type registered under "RCD:TransportMoney" that carries one string field,
 * money. encode and the byte[] constructor round-trip {"money": ...} as UTF-8 JSON. writeToParcel
 * and the Parcel constructor round-trip money and then the user info, so both must keep that
 * order.
 */
package com.dorrivik.heyou.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转账信息
 */
@MessageTag(value = "RCD:TransportMoney", flag = MessageTag.ISCOUNTED )
public class CustomeTransportMoneyMessage extends MessageContent {

    /**
     * The amount is kept as a string and is never parsed in this class.
     */
    public String money;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * 创建TransportMoneyMessage消息实例
     */
    public CustomeTransportMoneyMessage() {

    }

    /**
     * 创建TransportMoneyMessage消息实例
     *
     * @param money 转账金额
     */
    public CustomeTransportMoneyMessage(String money) {
        this.money=money;
    }
    //将消息属性编码为JSON字节。
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // A null money removes the key, so the JSON is {}; decoding {} leaves money null
            // again. Any failure here is ignored.
            json.put("money", getMoney());
        } catch (Exception e) {
        }
        try {
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    //给消息赋值。
    public CustomeTransportMoneyMessage(byte[] data) {
        String jsonStr = null;
        try {
            // Invalid bytes or JSON leave money null, because both exceptions are swallowed.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("money"))
                this.money = jsonObject.optString("money");
        } catch (JSONException e) {
        }
    }

    //给消息赋值。
    public CustomeTransportMoneyMessage(Parcel in) {
        //这里可继续增加你消息的属性
        money = in.readString();
        // The user info follows money in the parcel, matching writeToParcel.
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));


    }

    public static CustomeTransportMoneyMessage obtain(String money) {
        return new CustomeTransportMoneyMessage(money);
    }

    /**
     * The creator rebuilds the message through the Parcel constructor.
     */
    public static final Parcelable.Creator<CustomeTransportMoneyMessage> CREATOR = new Parcelable.Creator<CustomeTransportMoneyMessage>() {
        @Override
        public CustomeTransportMoneyMessage createFromParcel(Parcel source) {
            return new CustomeTransportMoneyMessage(source);
        }

        @Override
        public CustomeTransportMoneyMessage[] newArray(int size) {
            return new CustomeTransportMoneyMessage[size];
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
        dest.writeString(money);
        // money is written first and the user info second, the order the Parcel constructor reads
        // them.
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }
}
