package com.dorrivik.heyou.bean;

import java.io.Serializable;
import java.util.List;

/** A team of a match with its members; isjoin "1" when the user is in it. */
public class RanksListBean implements Serializable {
    public String rid;
    public String name;
    public String state;
    public String type;
    public String isjoin;
    public List<RanksmemberListBean> ranksmemberList;
}
