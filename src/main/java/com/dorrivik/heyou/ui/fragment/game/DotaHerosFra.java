/*
 * Lists the heroes in an XRecyclerView that supports pull-to-refresh only. onCreateView reads the
 * player id, hands herosList to DotaHerosAdapter and calls refresh, which runs onRefresh and so
 * dota2herolist. The request's callback ends the refresh in onFailure, onSuccess and onError. On
 * success it also replaces herosList with the answer's dataList and then notifies the adapter.
 */
package com.dorrivik.heyou.ui.fragment.game;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.ui.fragment.game.adapter.DotaHerosAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * All Dota2 heroes of the player "userId" (Dota2GameFra shows the first ten).
 */
public class DotaHerosFra extends TitleFragment {

    XRecyclerView xRecyclerView;
    DotaHerosAdapter adapter;
    /**
     * Shared with the adapter, so it is cleared and refilled in place rather than replaced.
     */
    List<ResultBean.DataListBean> herosList;
    private String uid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_xrecyclerview, container, false);
        // The "userId" argument is used when present; otherwise the base fragment's userId is
        // used. getArguments must not be null here.
        uid = getArguments().getString("userId", userId);
        xRecyclerView = rootView.findViewById(R.id.xRecyclerView);
        herosList = new ArrayList<>();
        adapter = new DotaHerosAdapter(mContext, herosList);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                dota2herolist();
            }

            @Override
            public void onLoadMore() {
                // The whole list comes in one answer.
                xRecyclerView.setNoMore(true);
            }
        });
        xRecyclerView.setAdapter(adapter);
        // Starts the first load through the listener's onRefresh.
        xRecyclerView.refresh();
        return rootView;
    }

    private void dota2herolist() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "dota2herolist");
        map.put("uid", uid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onFailure(Request request, Exception e) {
                // super runs SpotsCallBack's own failure handling before the refresh state ends.
                super.onFailure(request, e);
                xRecyclerView.refreshComplete();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                xRecyclerView.refreshComplete();
                // This is a full reload: the old rows are dropped even when dataList is null,
                // which leaves the list empty.
                herosList.clear();
                if (resultBean.dataList != null) {
                    herosList.addAll(resultBean.dataList);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Only ends the refresh; the rows already shown stay.
                xRecyclerView.refreshComplete();
            }
        });
    }

    @Override
    public String getTitleName() {
        return "常用英雄";
    }
}
