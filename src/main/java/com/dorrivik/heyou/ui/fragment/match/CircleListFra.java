/*
 * Shows a paged, searchable list of circles in a single-column grid and opens a circle's detail
 * page when an item is tapped. Pull-to-refresh and the keyboard search action both reset to page 1
 * and call getList, which posts the search text and page number. Load-more advances the page until
 * it reaches the total the server reported. The page counter, the total and the list are shared
 * between the refresh listener and the network callback, and the callback uses the page number to
 * decide whether to replace or append results.
 */
package com.dorrivik.heyou.ui.fragment.match;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.dorrivik.heyou.ui.fragment.match.adapter.CircleListAdapter;
import com.dorrivik.heyou.utils.KeyboardUtil;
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

public class CircleListFra extends TitleFragment {


    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.xRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    Unbinder unbinder;
    /**
     * Current 1-based page requested from the server; it is incremented before a load-more request
     * and stepped back if that request fails.
     */
    private int page = 1;
    /**
     * Last page count reported by the server; it starts at 1, so load-more is refused until a
     * response says there are more pages.
     */
    private int totalPage = 1;

    /**
     * Backing list handed to the adapter by reference; it is changed in place, so the adapter sees
     * each update after notifyDataSetChanged.
     */
    private List<ResultBean.DataListBean> listBeans;
    CircleListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_circle_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        listBeans = new ArrayList<>();

        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search key is handled, and returning false for other actions leaves
                // them to the editor's default handling. autoRefresh goes through onRefresh, so a
                // search reuses the page-1 path.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    adapter.setKeyWord(etContent.getText().toString());
                    //隐藏键盘
                    KeyboardUtil.hideKeyboard(act);
                    refreshLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });

        adapter = new CircleListAdapter(getContext(), listBeans);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new CircleListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("cid",listBeans.get(position).cid);
                bundle.putString("type",listBeans.get(position).type);
                ActivitySwitcher.startFragment(act, CircleDetailFra.class,bundle);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPage 3, load-more moves from page 1 to 2 to 3, and the next
                // pull marks no more data instead of requesting page 4.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    getList();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getList();
                // Clears any earlier no-more-data state so that load-more works again after a new
                // search or refresh.
                refreshLayout.setNoMoreData(false);
            }
        });
        refreshLayout.autoRefresh();
    }

    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "searchcircles");
        // The query text is read from the box when each request is built, so paging keeps using
        // whatever is currently typed.
        map.put("content", etContent.getText().toString());
        map.put("nowPage", page + "");
        map.put("pageCount", "20");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Undoes the page++ from onLoadMore so the next load-more retries the same page;
                // page 1 is never decremented. Both finish calls are made because this callback
                // can serve either a refresh or a load-more.
                if (page > 1) page--;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The total is updated only when the server sends one; otherwise the previous
                // value is kept.
                if (!StringUtil.isEmpty(resultBean.getTotalPage()))
                    totalPage = Integer.parseInt(resultBean.getTotalPage());

                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                // A page-1 response replaces the whole list, and later pages are appended after
                // the existing items.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                if (resultBean.getDataList() != null)
                    listBeans.addAll(resultBean.getDataList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Same rollback and spinner stop as onFailure, for responses that arrived but
                // report an error.
                if (page > 1) page--;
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
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "圈子";
    }
}
