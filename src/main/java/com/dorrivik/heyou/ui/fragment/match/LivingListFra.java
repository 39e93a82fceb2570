/*
 * Shows the live entries of one category, the cid passed in its arguments, in a two-column grid.
 * Pull-to-refresh reloads page 1 and load-more fetches the next page, 20 entries at a time. page
 * and totalPage are shared between the refresh listener and the request callbacks: refresh resets
 * page, load-more raises it, and a failed load lowers it again. Tapping an entry opens WebFra with
 * that entry's url and name.
 */
package com.dorrivik.heyou.ui.fragment.match;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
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
import com.dorrivik.heyou.ui.fragment.WebFra;
import com.dorrivik.heyou.ui.fragment.match.adapter.LivingAdapter;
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

public class LivingListFra extends CachableFrg {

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
    private List<ResultBean.DataListBean> listBeans;
    LivingAdapter adapter;

    Unbinder unbinder;

    /**
     * Paging is 1-based. totalPage starts at 1, so load-more stays off until a response reports
     * more pages.
     */
    private int page = 1;
    private int totalPage = 1;
    String cid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        // Arguments must be present, or this line throws. LivingFra supplies "cid".
        cid = bundle.getString("cid");

        listBeans = new ArrayList<>();

        adapter = new LivingAdapter(getContext(), listBeans);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new LivingAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                // position indexes listBeans, the list handed to the adapter, so the two must stay
                // in step.
                bundle.putString("url", listBeans.get(position).url);
                bundle.putString("title", listBeans.get(position).name);

                ActivitySwitcher.startFragment(getActivity(), WebFra.class, bundle);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // With totalPage 3, page 3 marks no more data, while page 2 moves on to request
                // page 3.
                if (page >= totalPage) {
                    refreshlayout.setNoMoreData(true);
                } else {
                    page++;
                    getList();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resets paging and turns load-more back on after an earlier setNoMoreData(true).
                page = 1;
                getList();
                refreshlayout.setNoMoreData(false);
            }
        });
        // Triggers onRefresh, so the first page loads as soon as the view is set up.
        refreshLayout.autoRefresh();
    }

    private void getList() {
        Map<String, Object> param = new HashMap<>();
        param.put("cmd", "livelist");
        param.put("cid", cid);
        // page is sent as a string, and the page size is fixed at 20.
        param.put("nowPage", page + "");
        param.put("pageCount", "20");

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, param, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Undoes the increment from onLoadMore, so the next load-more retries the same
                // page. If page 3 fails, page drops to 2 and the next load-more asks for 3 again.
                // Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    // An empty value keeps the previous totalPage.
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the list, as on refresh. Later pages append to it.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }

                // Entries are read from huyaList, not from dataList.
                if (resultBean.huyaList != null) {
                    listBeans.addAll(resultBean.huyaList);
                }
                adapter.notifyDataSetChanged();

                // The empty view depends on the merged list, so it shows only when nothing at all
                // has loaded.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Same rollback as onFailure, here for an error response.
                if (page > 1) {
                    page--;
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
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. A request finishing after this reaches null views.
        unbinder.unbind();
    }

    @Override
    protected int rootLayout() {
        // Layout resource for this fragment. It must contain all five ids that
        // LivingListFra_ViewBinding looks up.
        return R.layout.layout_recyclerview;
    }
}
