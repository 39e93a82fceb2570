package com.dorrivik.heyou.bean;

import java.io.Serializable;

/** A recharge choice: the price in yuan and the coins it buys. */
public class ChargeBean implements Serializable {
    public String money;
    public String num;

    public ChargeBean(String money, String num) {
        this.money = money;
        this.num = num;
    }
}
