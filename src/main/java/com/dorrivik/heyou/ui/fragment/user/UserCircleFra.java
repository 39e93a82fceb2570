/*
 * Lists the circles a user has joined, twenty per page, with pull-to-refresh and load-more both
 * calling getList for the mycircleslist command. page and totalPage are shared by the listeners
 * and the response callback. A refresh resets to page 1 and replaces the list, a load-more
 * advances only while pages remain and appends, and a failed request steps the page back. Tapping
 * a circle opens its detail screen with its cid and type.
 */
package com.dorrivik.heyou.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.http.BaseCallback;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.ui.fragment.match.CircleDetailFra;
import com.dorrivik.heyou.ui.fragment.user.adapter.UserCircleAdapter;
import com.dorrivik.heyou.utils.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class UserCircleFra extends TitleFragment {

    @BindView(R.id.xRecyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    UserCircleAdapter adapter;
    /**
     * Shared with the adapter, so each change is followed by notifyDataSetChanged.
     */
    private List<ResultBean.DataListBean> listBeans;
    /**
     * Page last requested. It is incremented before a load-more and rolled back when that request
     * fails.
     */
    private int page = 1;
    /**
     * Stays 1 until the server reports a non-empty total, so before the first success a load-more
     * stops at once.
     */
    private int totalPage = 1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This layout supplies the list, refresh and empty-state views bound on the next line.
        // initView needs them bound, so it must run after the bind.
        rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        ivNoData.setImageResource(R.mipmap.ic_zwt_user_circle);
        tvNoData.setText("还没有加入圈子");

        listBeans = new ArrayList<>();
        adapter = new UserCircleAdapter(getContext(), listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Example: with totalPage 2, a load-more at page 1 fetches page 2, and the next
                // load-more only flags that no more data exists.
                if (page >= totalPage)
                    refreshLayout.setNoMoreData(true);
                else {
                    page++;
                    getList();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getList();

                // Resets the flag that a finished load-more may have set, so paging can resume
                // after the refresh.
                refreshLayout.setNoMoreData(false);
            }
        });

        adapter.setOnItemClickListener(new UserCircleAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int i) {
                // The tapped entry's cid and type are passed to CircleDetailFra through the
                // bundle.
                Bundle bundle = new Bundle();
                bundle.putString("cid", listBeans.get(i).cid);
                bundle.putString("type", listBeans.get(i).type);
                ActivitySwitcher.startFragment(act, CircleDetailFra.class, bundle);
            }
        });

        recyclerView.setAdapter(adapter);
        // Starts a refresh at once, which runs onRefresh and fetches page 1.
        refreshLayout.autoRefresh();
    }

    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "mycircleslist");
        map.put("uid", userId);
        // nowPage is sent as a string here, while pageCount is sent as an integer.
        map.put("nowPage", "" + page);
        map.put("pageCount", 20);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Page 1 is never rolled back, so the next load-more retries the failed page.
                if (page > 1) {
                    page--;
                }
                if (refreshLayout == null)
                    return;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Here the destroyed-view check comes before totalPage is updated, so a response
                // that arrives after onDestroyView changes nothing.
                if (refreshLayout == null)
                    return;
                if (!StringUtil.isEmpty(resultBean.getTotalPage()))
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 means a refresh, so the old circles are cleared before the new ones are
                // appended.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null)
                    listBeans.addAll(resultBean.getDataList());
                // Only the empty-state layout is toggled here. The list keeps its visibility.
                if (listBeans.size() == 0)
                    llNoData.setVisibility(View.VISIBLE);
                else
                    llNoData.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                if (page > 1) {
                    page--;
                }
                if (refreshLayout == null)
                    return;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public String getTitleName() {
        return "我的圈子";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so callbacks that finish late find refreshLayout null and return
        // early.
        unbinder.unbind();
    }
}
