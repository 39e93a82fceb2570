/*
 * Shows the tests in a RecyclerView under a SmartRefreshLayout and pages through the server's
 * answers. initView builds the adapter and the listener and then calls autoRefresh. Its onRefresh
 * resets page to 1 and calls getList, while onLoadMore either moves page forward and calls getList
 * or marks the end once page reaches totalPage. getList posts the request, and its callback
 * updates totalPage, rolls page back on failure, and either replaces (page 1) or extends listBeans
 * before notifying the adapter. TestAdapter reads listBeans directly, so the list and the notify
 * calls must change together.
 */
package com.dorrivik.heyou.ui.fragment.find;

import android.content.Context;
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

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.http.BaseCallback;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.CachableFrg;
import com.dorrivik.heyou.utils.PicassoUtil;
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

/**
 * 测一测 page of the 发现 tab: the paged list of tests (`subjectslist` ⇒ dataList[id, name, image]);
 * a tap opens DoTestFra with "sid", "name" and "imageUrl".
 */
public class TestListFra extends CachableFrg {
    @BindView(R.id.xRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    /**
     * page is the last page requested. totalPage stays 1 until a server answer sets it, so a
     * load-more before any answer reports no more data.
     */
    private int page = 1, totalPage = 1;
    /**
     * Filled by getList and read by TestAdapter; because the field is final, the adapter always
     * sees this same list object.
     */
    private final List<ResultBean.DataListBean> listBeans = new ArrayList<>();
    private TestAdapter adapter;

    @Override
    protected int rootLayout() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected void initView() {
        tvNoData.setText("还没有测试");
        adapter = new TestAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refresh) {
                // Example: with totalPage 3, page 3 ends paging, while page 2 moves to 3 and
                // fetches it.
                if (page >= totalPage) {
                    refresh.setNoMoreData(true);
                } else {
                    page++;
                    getList();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refresh) {
                // Going back to the first page makes onSuccess clear the old rows. Clearing the
                // no-more flag lets load-more work again after an earlier end.
                page = 1;
                getList();
                refresh.setNoMoreData(false);
            }
        });
        refreshLayout.autoRefresh();
    }

    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "subjectslist");
        map.put("uid", userId);
        map.put("nowPage", "" + page);
        // Every value is sent as a string; pageCount asks for 20 rows a page.
        map.put("pageCount", "20");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Undoes the increment from onLoadMore. A failed page 3 leaves page at 2, so the
                // next load-more asks for 3 again. A failed refresh keeps page at 1.
                if (page > 1) {
                    page--;
                }
                // Both are finished because the same request serves refresh and load-more.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    // A value that is not a whole number makes parseInt throw
                    // NumberFormatException here.
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the rows; later pages append to them.
                if (page == 1) {
                    listBeans.clear();
                }
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }
                // The empty view follows the whole merged list, not just this page.
                llNoData.setVisibility(listBeans.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    private class TestAdapter extends RecyclerView.Adapter<TestAdapter.Holder> {
        private final Context context;

        TestAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.item_test_subject, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // bean is final, so the click handler opens the test bound to this row.
            final ResultBean.DataListBean bean = listBeans.get(position);
            holder.tvName.setText(bean.name);
            PicassoUtil.setImag(context, bean.image, holder.ivImage);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("sid", bean.id);
                    bundle.putString("name", bean.name);
                    bundle.putString("imageUrl", bean.image);
                    ActivitySwitcher.startFragment(context, DoTestFra.class, bundle);
                }
            });
        }

        @Override
        public int getItemCount() {
            return listBeans.size();
        }

        /**
         * Plain findViewById lookups, so the row layout must contain ivImage and tvName.
         */
        class Holder extends RecyclerView.ViewHolder {
            final ImageView ivImage;
            final TextView tvName;

            Holder(View itemView) {
                super(itemView);
                ivImage = itemView.findViewById(R.id.ivImage);
                tvName = itemView.findViewById(R.id.tvName);
            }
        }
    }
}
