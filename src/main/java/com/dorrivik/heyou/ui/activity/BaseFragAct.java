/*
 * Base for activities that need the shared EventCenter: onCreate fetches it from GlobalBeans, so
 * subclasses can use eventCenter once super.onCreate has returned; mImmersionBar stays null until
 * a subclass assigns it.
 */
package com.dorrivik.heyou.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dorrivik.heyou.GlobalBeans;
import com.dorrivik.heyou.biz.EventCenter;
import com.gyf.barlibrary.ImmersionBar;

/**
 * Base of the full-screen activities that style their own status bar.
 */
public abstract class BaseFragAct extends AppCompatActivity {

    protected EventCenter eventCenter;
    protected ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventCenter = GlobalBeans.getSelf().getEventCenter();
    }
}
