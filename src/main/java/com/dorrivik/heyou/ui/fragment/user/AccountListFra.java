/*
 * Shows a paged list of account records loaded from the server with the "moneyMingxiList" command.
 * The list is filtered by the "type" argument and by an optional month that arrives in
 * SelectTimeBean events. A pull-to-refresh sets page back to 1, and a load-more moves to the next
 * page until totalPage is reached. Both paths call getList, which replaces the list on page 1 and
 * appends on later pages. initView registers the fragment with EventBus, and onDestroy unregisters
 * it.
 */
package com.dorrivik.heyou.ui.fragment.user;

import android.support.v7.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.adapter.TransferRecordListAdapter;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.bean.SelectTimeBean;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.CachableFrg;
import com.dorrivik.heyou.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description 转账记录列表页
 */
public class AccountListFra extends CachableFrg {
    TransferRecordListAdapter adapter;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    Unbinder unbinder;

    /**
     * The same list instance is handed to the adapter and changed in place, so the adapter only
     * sees new rows after notifyDataSetChanged.
     */
    private List<ResultBean.DataListBean> listBeans;
    private int page = 1;
    /**
     * Starts at 1, so a load-more before the first response arrives stops at once with "no more".
     */
    private int totalPage = 1;
    //页面分类，与 SelectTimeBean.position 对应
    private String type = "0";
    //筛选月份，为空时不传
    private String month;

    @Override
    protected int rootLayout() {
        return R.layout.fra_xrecyclerview;
    }

    @Override
    protected void initView() {
        // Needed for onEvent to receive SelectTimeBean; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        type = getArguments().getString("type");
        listBeans = new ArrayList<>();
        adapter = new TransferRecordListAdapter(getContext(), listBeans);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(4);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getList();
                // Turns load-more back on after an earlier setNoMore(true) reached the last page.
                xRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {
                // Example: with page 3 and totalPage 3, no request is sent and the footer shows
                // the end of the list.
                if (page >= totalPage) {
                    xRecyclerView.setNoMore(true);
                    return;
                }
                // The page is advanced before the request, and onError steps it back if the load
                // fails.
                page++;
                getList();
            }
        });
        xRecyclerView.setAdapter(adapter);
        getList();
    }

    /**
     * The int position is compared as text, so position 2 matches only type "2"; other tabs ignore
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectTimeBean event) {
        // 更新UI
        if (("" + event.position).equals(type)) {
            page = 1;
            // A null month from the event clears the filter, because getList then leaves the key
            // out.
            month = event.month;
            // Goes through the refresh listener, so the list is reloaded from page 1 with the new
            // month.
            xRecyclerView.refresh();
        }
    }

    private void getList() {
        Map map = new HashMap<>();
        map.put("cmd", "moneyMingxiList");
        map.put("uid", userId);
        map.put("type", type);
        if (month != null) {
            map.put("month", month);
        }
        map.put("nowPage", "" + page);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()
        ) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // If the server sends no total, the previous totalPage is kept; a non-numeric
                // value makes parseInt throw.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                // Both indicators are stopped because the request may have come from either a
                // refresh or a load-more.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // On page 1 the old rows are cleared first, so a refresh replaces the list instead
                // of appending to it.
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
                // On failure the loading indicators stop and a failed load-more steps the page
                // counter back; the list stays as it is.
                if (page > 1) {
                    page--;
                }
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, the pair of the register call in initView.
        EventBus.getDefault().unregister(this);
    }

}
