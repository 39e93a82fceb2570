package com.dorrivik.heyou.bean;

import java.io.Serializable;

/** One option of a test question. */
public class AnswerListBean implements Serializable {
    public String options;
}
