/*
 * Builds the tabbed live screen. When the view is created, it asks the server for live categories.
 * For each category it creates a LivingListFra with that category's cid, uses the names as tab
 * titles, and installs the pages in a ViewPager linked to the tab bar. Until that request succeeds
 * no tabs exist; a null list or an error leaves the pager without an adapter.
 */
package com.dorrivik.heyou.ui.fragment.match;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.androidkun.xtablayout.XTabLayout;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.adapter.MFragmentStatePagerAdapter;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.TitleFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class LivingFra extends TitleFragment {
    @BindView(R.id.tab)
    XTabLayout tab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_living, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        getList();
    }

    private void getList() {
        Map<String, Object> param = new HashMap<>();
        // The request carries only the cmd, with no user id or paging.
        param.put("cmd", "getliveclassi");

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, param, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (resultBean.dataList != null) {
                    initFragments(resultBean.dataList);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void initFragments(List<ResultBean.DataListBean> list) {
        List<Fragment> fragments = new ArrayList<>();
        // Titles and fragments are filled in the same loop, so title i belongs to page i. With two
        // categories there are two titles and two pages.
        String[] strings = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            strings[i] = list.get(i).name;
            Bundle bundle = new Bundle();
            // LivingListFra reads "cid" from these arguments in its initView.
            bundle.putString("cid", list.get(i).cid);
            LivingListFra fra = new LivingListFra();
            fra.setArguments(bundle);
            fragments.add(fra);
        }

        tab.setTabMode(0);// scrollable tabs
        // The adapter gets the child fragment manager of this fragment, not the activity's one.
        viewPager.setAdapter(new MFragmentStatePagerAdapter(getChildFragmentManager(),
                fragments, strings));
        // Linked after the adapter is set, so the tabs are built from the pages that now exist.
        tab.setupWithViewPager(viewPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound tab and pager fields. A category response arriving after this would
        // reach null views.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "直播";
    }
}
