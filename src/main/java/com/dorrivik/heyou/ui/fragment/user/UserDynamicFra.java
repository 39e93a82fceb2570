/*
 * Shows the posts of the user whose id comes in the arguments, with pull-to-refresh, paging and an
 * empty-state panel. Tapping an item opens the post or plays its video. initView fills the
 * empty-state text, wires the refresh layout and requests the first page directly. mydynamiclist
 * sends the page number held in userNowPage and merges the reply into userListBeans, the list the
 * adapter reads. userNowPage and userTotalPage are shared between the refresh listener and the
 * request callback. Reply handlers check refreshLayout for null because unbinding clears it once
 * the view is gone, and a delete event removes the matching post.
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
import com.dorrivik.heyou.adapter.MineDtAdapter;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.event.DeleteTieEvent;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.CachableFrg;
import com.dorrivik.heyou.ui.fragment.square.DtDetailFra;
import com.dorrivik.heyou.utils.LocalUtil;
import com.dorrivik.heyou.utils.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserDynamicFra extends CachableFrg {

    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.xRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvNoData)
    TextView tvNoData;

    MineDtAdapter userAdapter;
    Unbinder unbinder;
    /**
     * The page last requested. It is incremented before a load-more request and lowered again if
     * that request fails.
     */
    private int userNowPage = 1;
    /**
     * The page count from the latest reply that had one. It stays 1 until then.
     */
    private int userTotalPage = 1;
    private List<ResultBean.DataListBean> userListBeans;


    @Override
    protected int rootLayout() {
        return R.layout.fra_user_dynamic;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        tvNoData.setText("还没发过动态");
        ivNoData.setImageResource(R.mipmap.ic_zwt_dt_push);
        // Requires arguments holding a userId entry. The value overwrites the inherited userId
        // that the request sends.
        userId=getArguments().getString("userId");

        userListBeans = new ArrayList<>();
        userAdapter = new MineDtAdapter(getContext(), userListBeans);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // With userTotalPage 2 and userNowPage 2, no request is sent and the footer shows
                // no more data.
                if (userNowPage >= userTotalPage) {//全部加载完毕
                    refreshlayout.setNoMoreData(true);
                    return;
                }
                userNowPage++;
                mydynamiclist();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                userNowPage = 1;
                mydynamiclist();
                // Turns loading more back on after an earlier end-of-data state.
                refreshlayout.setNoMoreData(false);
            }
        });
        recyclerView.setAdapter(userAdapter);
        userAdapter.setOnItemClickListener(new MineDtAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                // The id is added only when did is non-empty, so the detail screen may receive a
                // bundle with no id.
                if (!StringUtil.isEmpty(userListBeans.get(position).did)) {
                    bundle.putString("id", userListBeans.get(position).did);
                }
                ActivitySwitcher.startFragment(getActivity(), DtDetailFra.class, bundle);
            }

            @Override
            public void onVideoClick(int position) {
                LocalUtil.startVideo(getActivity(), userListBeans.get(position).videos,userListBeans.get(position).image);

            }
        });
        // Requests page 1 directly rather than through the refresh listener.
        mydynamiclist();
    }

    private void mydynamiclist() {
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "mydynamiclist");
        map.put("uid", userId);
        map.put("nowPage", "" + userNowPage);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The page count is stored before the null check, so it is kept even when the view
                // is already gone.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    userTotalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                // refreshLayout is null after unbind, so a reply that arrives after the view is
                // destroyed updates no views.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (userNowPage == 1) {
                    userListBeans.clear();
                    userAdapter.notifyDataSetChanged();
                }
                if (resultBean.getDataList()!=null){
                    userListBeans.addAll(resultBean.getDataList());
                }
                // The empty panel depends on the whole list, not only this reply. A page 2 with no
                // rows leaves the earlier rows shown.
                if (userListBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    llNoData.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                userAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Rolls back the load-more step before the view check, so a failed page 3 is
                // requested again on the next load-more.
                if (userNowPage > 1) {
                    userNowPage--;
                }
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteTieEvent(DeleteTieEvent event) {
        // Removes the first post whose did matches. The adapter is notified even if none matched.
        if (event.tieId!= null) {
            for (int i = 0; i < userListBeans.size(); i++) {
                if (userListBeans.get(i).did.equals(event.tieId)) {
                    userListBeans.remove(i);
                    break;
                }
            }
            userAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=  super.onCreateView(inflater, container, savedInstanceState);

        // Binds the fields against the view the base class returns. The unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
