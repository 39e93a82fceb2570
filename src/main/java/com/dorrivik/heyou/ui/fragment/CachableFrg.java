package com.dorrivik.heyou.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dorrivik.heyou.GlobalBeans;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.http.OkHttpHelper;
import com.dorrivik.heyou.utils.SharePrefUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * A page (home tab, pager page) that inflates rootLayout() once, binds its views and runs
 * initView() once; when its view is created again (pager, tab switch) the same view is reused.
 */
public abstract class CachableFrg extends Fragment implements EventCenter.EventListener {

    protected OkHttpHelper mOkHttpHelper;
    protected EventCenter eventCenter;
    /** The logged-in user's id ("" when nobody is logged in). */
    protected String userId;
    /** Last known position and city, as stored by MainActivity. */
    protected String lat;
    protected String lng;
    protected String city;

    private View cachedView;

    protected abstract int rootLayout();

    protected abstract void initView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mOkHttpHelper = OkHttpHelper.getInstance();
        eventCenter = GlobalBeans.getSelf().getEventCenter();
        userId = SharePrefUtil.getString(context, "uid", "");
        lat = SharePrefUtil.getString(context, "lat", "");
        lng = SharePrefUtil.getString(context, "lng", "");
        city = SharePrefUtil.getString(context, "city", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (cachedView == null) {
            cachedView = inflater.inflate(rootLayout(), container, false);
            ButterKnife.bind(this, cachedView);
            initView();
        } else {
            if (cachedView.getParent() instanceof ViewGroup) {
                ((ViewGroup) cachedView.getParent()).removeView(cachedView);
            }
            ButterKnife.bind(this, cachedView);
        }
        return cachedView;
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventCenter.unregistEvent(this);
        // Screens that subscribe to EventBus (MatchDetailFra, PiPeiFra, ...) stop hearing events once gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
