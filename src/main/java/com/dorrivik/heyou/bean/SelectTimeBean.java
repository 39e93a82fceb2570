package com.dorrivik.heyou.bean;

import java.io.Serializable;

/** EventBus event: the month picked for the ledger page whose type equals position. */
public class SelectTimeBean implements Serializable {
    public int position;
    public String month;

    public SelectTimeBean(int position, String month) {
        this.position = position;
        this.month = month;
    }
}
