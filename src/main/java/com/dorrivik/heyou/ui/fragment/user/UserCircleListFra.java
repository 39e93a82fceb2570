/*
 * Shows the circles a user has joined as a paged list with pull-to-refresh and load-more. initView
 * builds the list, adapter and refresh listeners and then starts a refresh; every refresh or
 * load-more calls getList, whose callback either replaces the rows (page 1) or appends them, then
 * ends the refresh and load-more animations. The page and totalPage fields are shared between the
 * listener and the callbacks, and a failed request rolls page back. Views are bound in
 * onCreateView and unbound in onDestroyView, which is why each callback checks refreshLayout for
 * null.
 */
package com.dorrivik.heyou.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.dorrivik.heyou.ui.fragment.CachableFrg;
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

public class UserCircleListFra extends CachableFrg {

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
     * page is the 1-based page last requested; totalPage comes from the server and caps load-more.
     */
    private int page = 1;
    private int totalPage = 1;
    Unbinder unbinder;

    UserCircleAdapter adapter;
    /**
     * Shared by reference with the adapter, so it is changed in place and assigned only in
     * initView.
     */
    private List<ResultBean.DataListBean> listBeans;

    @Override
    protected int rootLayout() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected void initView() {
        ivNoData.setImageResource(R.mipmap.ic_zwt_user_circle);
        tvNoData.setText("还没有加入圈子");
        listBeans = new ArrayList<>();
        adapter = new UserCircleAdapter(getContext(), listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with page 3 and totalPage 3 nothing is requested and the footer shows
                // no more data; with page 2 the page becomes 3 and is fetched.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                } else {
                    page++;
                    getList();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from page 1 and clears the no-more-data flag that a previous
                // load-more may have set, so loading more works again.
                page = 1;
                getList();
                refreshLayout.setNoMoreData(false);
            }
        });

        adapter.setOnItemClickListener(new UserCircleAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("cid", listBeans.get(position).cid);
                bundle.putString("type", listBeans.get(position).type);
                ActivitySwitcher.startFragment(getActivity(), CircleDetailFra.class, bundle);
            }
        });

        recyclerView.setAdapter(adapter);
        // Fires onRefresh, which makes the first request.
        refreshLayout.autoRefresh();
    }

    private void getList() {
        Map<String, Object> map = new HashMap();
        map.put("cmd", "mycircleslist");
        map.put("uid", userId);
        map.put("nowPage", page + "");
        // nowPage is sent as a string while pageCount is sent as the number 20.
        map.put("pageCount", 20);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Undo the page++ from onLoadMore so the next load-more asks for the same page
                // again; page 1 is left as is. Example: failing on page 3 leaves page at 2.
                if (page > 1) {
                    page--;
                }
                // A null view means the views were unbound before the response came back, so there
                // is nothing to update.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (refreshLayout == null) {
                    return;
                }
                // An empty totalPage keeps the previous value, which starts at 1.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 comes from a refresh, so old rows are dropped before the new page is
                // added; later pages append.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.getDataList());
                }
                // The empty-state panel shows only when no rows are held across all loaded pages.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                if (page > 1) {
                    page--;
                }
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class inflates the root layout, and the unbinder is kept
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the request callbacks check refreshLayout for null because of
        // this.
        unbinder.unbind();
    }
}
