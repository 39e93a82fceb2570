package com.dorrivik.heyou.bean;

import java.io.Serializable;

/**
 * A row of the message search: a friend (type "0", id = user id) or a group (type "1",
 * id = group id), with the count of matching messages for the keyword.
 */
public class ConversationBean implements Serializable {
    private String id;
    private String name;
    private String headImag;
    private String type;
    private String count;
    private String keyword;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImag() {
        return headImag;
    }

    public void setHeadImag(String headImag) {
        this.headImag = headImag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
