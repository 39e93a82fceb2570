/*
 * Lists the matches in an XRecyclerView with refresh and paged load-more. onRefresh resets page to
 * 1 and calls dota2matchlist, and onLoadMore either advances page and calls it or marks the end.
 * The request's callback updates totalPage from the answer, rolls page back on failure, and ends
 * both the refresh and the load-more states. On success, page 1 replaces matchsList and later
 * pages append to it, and the shared list is then pushed to DotaMatchsAdapter with
 * notifyDataSetChanged.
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
import com.dorrivik.heyou.ui.fragment.game.adapter.DotaMatchsAdapter;
import com.dorrivik.heyou.utils.StringUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * All Dota2 matches of the player "userId", ten a page (Dota2GameFra shows the first page).
 */
public class DotaMatchsFra extends TitleFragment {

    XRecyclerView xRecyclerView;
    DotaMatchsAdapter adapter;
    List<ResultBean.DataListBean> matchsList;
    private String uid;
    /**
     * page is the last page requested, and totalPage is the count from the latest answer.
     * totalPage stays 1 until an answer sets it, so load-more stops at once if no answer has
     * arrived.
     */
    private int page = 1;
    private int totalPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_xrecyclerview, container, false);
        uid = getArguments().getString("userId", userId);
        xRecyclerView = rootView.findViewById(R.id.xRecyclerView);
        matchsList = new ArrayList<>();
        adapter = new DotaMatchsAdapter(mContext, matchsList);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Back to page 1 so the answer replaces the rows. Clearing the no-more flag lets
                // paging resume after it ended earlier.
                page = 1;
                dota2matchlist();
                xRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 4, page 4 shows no more, while page 2 moves to 3 and
                // fetches it.
                if (page >= totalPage) {
                    xRecyclerView.setNoMore(true);
                } else {
                    page++;
                    dota2matchlist();
                }
            }
        });
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.refresh();
        return rootView;
    }

    private void dota2matchlist() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "dota2matchlist");
        map.put("uid", uid);
        map.put("nowPage", page + "");
        // Ten matches a page; nowPage is sent as a string.
        map.put("pageCount", "10");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Undoes the increment from onLoadMore, so a failed page 3 leaves page at 2 and
                // the next load-more retries page 3. Page never drops below 1.
                if (page > 1) {
                    page--;
                }
                xRecyclerView.refreshComplete();
                // Both states are ended because the same request serves refresh and load-more.
                xRecyclerView.loadMoreComplete();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    // parseInt throws NumberFormatException if the total is not a whole number.
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // Page 1 replaces the list; later pages append to it.
                if (page == 1) {
                    matchsList.clear();
                }
                if (resultBean.dataList != null) {
                    matchsList.addAll(resultBean.dataList);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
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
        return "比赛记录";
    }
}
