/*
 * Lists three agreements and opens the chosen one in WebFra. Each tap fills a Bundle with that
 * page's url and title and hands it to ActivitySwitcher.startFragment. Only the three views given
 * listeners in initView can reach onClick.
 */
package com.dorrivik.heyou.ui.fragment.system;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.ui.fragment.WebFra;

/**
 * 协议条款
 */

public class XytkFra extends TitleFragment implements View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.tvYhxy)
    TextView tvYhxy;
    @BindView(R.id.tvYsxy)
    TextView tvYsxy;
    @BindView(R.id.tvFwxy)
    TextView tvFwxy;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_xytk, container, false);
        // initView sets listeners on the bound text views, so binding has to happen first.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        tvYhxy.setOnClickListener(this);
        tvYsxy.setOnClickListener(this);
        tvFwxy.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three bound view fields, so no view may be touched after this.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "协议条款";
    }

    @Override
    public void onClick(View v) {
        // The Bundle is made before the switch so each case only fills it; the url and title keys
        // match the ones VersionInfoFra uses when it opens the same user agreement.
        Bundle bd = new Bundle();
        switch (v.getId()) {
            case R.id.tvYhxy://用户协议
                bd.putString("url", Url.YHXY);
                bd.putString("title","用户协议");
                ActivitySwitcher.startFragment(act, WebFra.class, bd);
                break;
            case R.id.tvYsxy://隐私协议
                bd.putString("url",Url.YSBHXY);
                bd.putString("title","隐私保护协议");
                ActivitySwitcher.startFragment(act,WebFra.class,bd);
                break;
            case R.id.tvFwxy://服务协议
                bd.putString("url",Url.FWXY);
                bd.putString("title","内容服务协议");
                ActivitySwitcher.startFragment(act,WebFra.class,bd);
                break;
        }
    }
}
