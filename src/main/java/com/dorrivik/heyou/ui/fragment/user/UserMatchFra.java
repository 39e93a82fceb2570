/*
 * Loads the user's matches 20 per page with a "mymatchslist" command into listBeans, which
 * MatchAdapter shows in the XRecyclerView. Pull-to-refresh resets to page 1, and load-more
 * advances page until it reaches totalPage. Each reply updates totalPage: page 1 replaces the list
 * and later pages append to it. A failed or errored request rolls page back, so the next load-more
 * asks for the same page again. Tapping a row opens MatchDetailFra with that row's mid.
 */
package com.dorrivik.heyou.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.ui.fragment.match.MatchDetailFra;
import com.dorrivik.heyou.ui.fragment.match.adapter.MatchAdapter;
import com.dorrivik.heyou.utils.StringUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的比赛: paged list of the matches the user created or joined; a row opens MatchDetailFra.
 */
public class UserMatchFra extends TitleFragment {

    XRecyclerView xRecyclerView;
    MatchAdapter adapter;
    List<ResultBean.DataListBean> listBeans;
    /**
     * page is 1-based and always holds the page last requested.
     */
    private int page = 1;
    /**
     * totalPage comes from the latest reply. Starting at 1 means load-more does nothing until a
     * reply reports more pages.
     */
    private int totalPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_xrecyclerview, container, false);
        xRecyclerView = rootView.findViewById(R.id.xRecyclerView);
        listBeans = new ArrayList<>();
        adapter = new MatchAdapter(getContext(), listBeans);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getList();
                // Re-enables load-more after an earlier end-of-list mark.
                xRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 3, load-more on page 3 only shows no more; on page 2 it
                // moves to page 3 and requests it.
                if (page >= totalPage) {
                    xRecyclerView.setNoMore(true);
                } else {
                    page++;
                    getList();
                }
            }
        });
        xRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MatchAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("mid", listBeans.get(position).mid);
                ActivitySwitcher.startFragment(act, MatchDetailFra.class, bundle);
            }
        });
        // Starts the refresh cycle right after setup, so page 1 loads as soon as the view is
        // built.
        xRecyclerView.refresh();
        return rootView;
    }

    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "mymatchslist");
        map.put("uid", userId);
        map.put("nowPage", page + "");
        map.put("pageCount", "20");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Undoes the page++ from onLoadMore so a retry asks for the same page; page 1 is
                // not lowered further.
                if (page > 1) {
                    page--;
                }
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // An empty totalPage keeps the previous value. A non-numeric one makes parseInt
                // throw.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                // Both calls are made because either a refresh or a load-more could have started
                // this request.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // Page 1 means a refresh, so the old rows are dropped before the new ones are
                // added.
                if (page == 1) {
                    listBeans.clear();
                }
                if (resultBean.getDataList() != null) {
                    listBeans.addAll(resultBean.getDataList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Same rollback as onFailure, for a reply that arrived but reported an error.
                if (page > 1) {
                    page--;
                }
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }
        });
    }

    @Override
    public String getTitleName() {
        return "我的比赛";
    }
}
