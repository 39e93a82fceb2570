/*
 * Shows a paged, pull-to-refresh list of messages that mention the current user, fetched from the
 * server with the "atmymessage" command. onCreateView inflates and binds the layout, then initView
 * wires the refresh/load-more listener and the item-click handler and starts the first refresh.
 * Both listener callbacks go through getList, whose response callback writes into listBeans; the
 * adapter reads that same list, so each change to it is followed by a notify call. The page and
 * totalPage fields carry paging state between calls, and deleteTieEvent prunes the same list when
 * a post is deleted.
 */
package com.dorrivik.heyou.ui.fragment.message;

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
import com.dorrivik.heyou.event.DeleteTieEvent;
import com.dorrivik.heyou.http.BaseCallback;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.ui.fragment.message.adapter.AtMeMessageAdapter;
import com.dorrivik.heyou.ui.fragment.square.DtDetailFra;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:@我的
 */

public class AtMeFra extends TitleFragment {
    Unbinder unbinder;
    @BindView(R.id.xRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    /**
     * page is the 1-based page last requested; totalPage comes from the server response and keeps
     * its last value when the server sends none.
     */
    private int page = 1, totalPage = 1;
    /**
     * The adapter holds this same list object, so it is changed in place and not reassigned after
     * initView.
     */
    private List<ResultBean.DataListBean> listBeans;
    AtMeMessageAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        // Binding must come before initView, which reads the bound views; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Registers deleteTieEvent so that post deletions reach this list on the main thread.
        EventBus.getDefault().register(this);
        ivNoData.setImageResource(R.mipmap.ic_zwt_message_at);
        tvNoData.setText("还没有@我的内容");
        listBeans = new ArrayList<>();
        adapter = new AtMeMessageAdapter(getContext(), listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refresh) {
                // For example, with page 3 and totalPage 3 no request is sent and the footer shows
                // no more data; with page 1 and totalPage 3, page becomes 2 and page 2 is fetched.
                if (page >= totalPage) {
                    refresh.setNoMoreData(true);
                } else {
                    page++;
                    getList();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refresh) {
                // Going back to the first page makes the success callback clear the old rows
                // before adding fresh ones, and loading more is re-enabled in case an earlier
                // load-more reached the last page.
                page = 1;
                getList();
                refresh.setNoMoreData(false);
            }
        });

        adapter.setOnItemClickListener(new AtMeMessageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int pos) {
                Bundle bundle = new Bundle();
                // When did is empty the detail screen still opens, but without an "id" argument.
                if (!StringUtil.isEmpty(listBeans.get(pos).did))
                    bundle.putString("id", listBeans.get(pos).did);
                ActivitySwitcher.startFragment(mContext, DtDetailFra.class, bundle);
            }
        });
        recyclerView.setAdapter(adapter);
        // Starts the first fetch through onRefresh, so page 1 is loaded with the refresh indicator
        // shown.
        refreshLayout.autoRefresh();
    }

    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "atmymessage");
        map.put("uid", userId);
        map.put("nowPage", "" + page);
        // Each request asks for a fixed page size of 20 rows.
        map.put("pageCount", "20");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Rolls back the increment made by onLoadMore so the next load-more asks for the
                // same page again; page 1 is never lowered below 1.
                if (page > 1) page--;
                // The view may already be unbound, which nulls refreshLayout, so a late response
                // is dropped after the page rollback.
                if (refreshLayout == null) return;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (refreshLayout == null) return;
                // An empty total keeps the previous totalPage value.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Only a first-page load replaces the list; later pages append to it.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null)
                    listBeans.addAll(resultBean.getDataList());
                // The empty-state panel shows only when no rows exist after the merge, so an empty
                // later page leaves it hidden while earlier rows remain.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                if (page > 1) page--;
                if (refreshLayout == null) return;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {

            }

        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteTieEvent(DeleteTieEvent event) {
        /**
         * 删除了帖子
         */
        if (event.tieId != null) {
            // Stops at the first row whose did matches, so at most one row is removed per event; a
            // null tieId leaves the list untouched.
            for (int i = 0; i < listBeans.size(); i++) {
                if (event.tieId.equals(listBeans.get(i).did)) {
                    listBeans.remove(i);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "@我的";
    }
}
