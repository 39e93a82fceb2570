/*
 * Loads a paged list from the server with cmd "zanmymessage" and the current user id, shows it in
 * a pull-to-refresh list, and shows an empty-state panel when the list is empty. initView wires
 * the adapter to listBeans and sets the refresh listener, then autoRefresh starts the first load.
 * Both refresh and load-more go through getList, which posts the current page and applies the
 * reply in its callbacks. The page and totalPage fields are shared between the listener and those
 * callbacks: refresh resets page to 1, load-more advances it, and a failed request steps it back.
 * Callbacks that arrive after onDestroyView find the bound views nulled and stop before touching
 * them.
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
import com.dorrivik.heyou.http.BaseCallback;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.ui.fragment.message.adapter.ZanMessageAdapter;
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

public class ZanMeFra extends TitleFragment {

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

    Unbinder unbinder;
    ZanMessageAdapter adapter;

    /**
     * This is the same instance handed to the adapter in initView; getList clears it and appends
     * to it in place, so it must not be reassigned.
     */
    private List<ResultBean.DataListBean> listBeans;//数据集合

    /**
     * One-based number of the last page requested, sent to the server as nowPage.
     */
    private int page = 1; //第几页
    /**
     * Set from the last successful reply; because it starts at 1, a load-more before any reply
     * only marks no more data.
     */
    private int totalPage = 1;//总的页数

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        // Binding must happen before initView, which reads the bound views straight away.
        unbinder = ButterKnife.bind(this, rootView);

        initView();

        return rootView;
    }

    private void initView() {
        ivNoData.setImageResource(R.mipmap.ic_zwt_message_zan);
        tvNoData.setText("还没有赞我的内容");

        listBeans = new ArrayList<>();
        adapter = new ZanMessageAdapter(getContext(), listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPage 3, a load-more at page 2 requests page 3, while a
                // load-more at page 3 shows the no-more-data state without sending a request.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page += 1;
                    getList();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page is reset before the request so that the reply takes the page-1 branch and
                // replaces the old rows.
                page = 1;
                getList();
                // Re-enables load-more after an earlier pass through onLoadMore set the
                // no-more-data state.
                refreshLayout.setNoMoreData(false);//恢复上拉状态
            }
        });

        //条目点击
        adapter.setOnItemClickListener(new ZanMessageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {

            }
        });

        // Triggers onRefresh, so the first load runs with page 1.
        refreshLayout.autoRefresh();
    }

    //获取列表
    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "zanmymessage");
        map.put("uid", userId);
        map.put("nowPage", page + "");
        // The page size is fixed at 20; for example, page 2 is sent as nowPage "2".
        map.put("pageCount", "20");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A failed load-more gives its page back, so the next load-more asks for it again.
                if (page > 1) {
                    page -= 1;
                }
                // refreshLayout is null once onDestroyView has unbound the views, and unbinding
                // nulls every bound view together.
                if (refreshLayout == null) {
                    return;
                }
                // Both indicators are stopped because the callback cannot tell whether a refresh
                // or a load-more sent the request.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // An empty total leaves totalPage unchanged; it is updated before the view check,
                // so paging stays in step even when the view is gone.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }

                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 comes from a refresh, so the old rows are dropped before the reply is
                // appended; later pages only append.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }

                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.getDataList());
                }
                // The empty-state panel depends on the list size after appending, for example when
                // a refresh returns no dataList.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Error replies roll back a load-more page in the same way as onFailure.
                if (page > 1) {
                    page -= 1;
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
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views that the network callbacks check; a second unbind would throw
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "赞我的";
    }
}
