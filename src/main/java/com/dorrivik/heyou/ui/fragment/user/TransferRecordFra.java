/*
 * Shows the user's transfer records in a pull-to-refresh, load-more list, fetched page by page
 * from the server with the "transferMingxiList" command. page and totalPage carry the paging state
 * between the loading callbacks and getList. A refresh resets to page 1 and replaces the list on
 * success; load-more asks for the next page until totalPage is reached. The first load runs when
 * the view is created, by triggering a refresh.
 */
package com.dorrivik.heyou.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.adapter.TransferRecordListAdapter;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Description :转账记录
 */
public class TransferRecordFra extends TitleFragment {

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    Unbinder unbinder;

    /**
     * page is the last page requested. It is raised before a load-more request and lowered again
     * on failure. totalPage starts at 1, so load-more stops after the first page unless the server
     * reports more.
     */
    private int page = 1;
    private int totalPage = 1;
    TransferRecordListAdapter adapter;
    /**
     * The same list object is given to the adapter, so it is changed in place and then announced
     * with notifyDataSetChanged.
     */
    List<ResultBean.DataListBean> listBeans;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_xrecyclerview, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initView();

        return rootView;
    }

    private void initView() {
        listBeans = new ArrayList<>();
        adapter = new TransferRecordListAdapter(getContext(), listBeans);
        xRecyclerView.setRefreshProgressStyle(22);//下拉刷新样式
        xRecyclerView.setLoadingMoreProgressStyle(4);//上拉加载样式
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);//显示刷新时间
        // A one-column grid lays the rows out as a vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {//上拉加载下拉刷新
            @Override
            public void onRefresh() {
                page = 1;
                getList();
                // Clears the no-more footer so load-more works again after a refresh.
                xRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 3, page 2 becomes 3 and is fetched; at page 3 the list
                // shows no more.
                if (page >= totalPage) {
                    xRecyclerView.setNoMore(true);
                } else {
                    page++;
                    getList();
                }
            }
        });
        xRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TransferRecordListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
            }
        });
        // Triggers onRefresh, which loads page 1.
        xRecyclerView.refresh();//主动刷新
    }

    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "transferMingxiList");
        map.put("uid", userId);
        map.put("nowPage", page + "");

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Rolling back lets a retry ask for the same page: a failed page 3 returns page to
                // 2, so the next load-more requests 3 again. page never drops below 1.
                if (page > 1) {
                    page--;
                }
                // unbind nulls xRecyclerView when the view is destroyed, so a response arriving
                // later only adjusts page.
                if (xRecyclerView == null) {
                    return;
                }
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (xRecyclerView == null) {
                    return;
                }
                // An empty totalPage keeps the previous value; a non-numeric one makes parseInt
                // throw.
                if (StringUtil.isEmpty(resultBean.getTotalPage())) {
                } else {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // Page 1 replaces the list; later pages are appended after it.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                if (resultBean.getDataList() != null) {
                    listBeans.addAll(resultBean.getDataList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // A server error is handled like a network failure: the page is rolled back and
                // the loading indicators end.
                if (page > 1) {
                    page--;
                }
                if (xRecyclerView == null) {
                    return;
                }
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, xRecyclerView is null, which the request callbacks check before touching the
        // list.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "转账记录";
    }
}
