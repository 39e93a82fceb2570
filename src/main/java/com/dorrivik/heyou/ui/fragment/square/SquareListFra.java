/*
 * Shows a paged feed of posts in a RecyclerView with pull-to-refresh and load-more, where the
 * "type" argument "1" selects the followed-users feed and any other value the recommended feed.
 * initView must run first: it builds listBeans, hands that same list to SquareAdapter, wires the
 * refresh callbacks and sets isInit, which the visibility hooks check. getList posts one page
 * request, and its success handler either replaces the list (page 1) or appends to it,
 * interleaving ads through mergeData. EventBus subscribers patch items in place, while EventCenter
 * events reload from page 1. Every change to listBeans is followed by notifyDataSetChanged,
 * because the adapter reads this list directly.
 */
package com.dorrivik.heyou.ui.fragment.square;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.dorrivik.heyou.AppConsts;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.event.DeleteTieEvent;
import com.dorrivik.heyou.event.DoDtEvent;
import com.dorrivik.heyou.event.FollowEvent;
import com.dorrivik.heyou.http.BaseCallback;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.rong.RongUtil;
import com.dorrivik.heyou.ui.activity.VideoPlayActivity;
import com.dorrivik.heyou.ui.fragment.CachableFrg;
import com.dorrivik.heyou.ui.fragment.square.adapter.SquareAdapter;
import com.dorrivik.heyou.utils.StringUtil;
import com.dorrivik.heyou.utils.ToastUtil;
import com.dorrivik.heyou.view.BottomMenuFra;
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
 * 广场列表
 */

public class SquareListFra extends CachableFrg {

    @BindView(R.id.xRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    /**
     * Set at the start of initView; setUserVisibleHint and isCanLoadData return early while it is
     * false, before the views and list exist.
     */
    protected boolean isInit = false;
    SquareAdapter adapter;
    /**
     * listBeans is the adapter's backing list, so it is mutated in place and never reassigned.
     */
    private List<ResultBean.DataListBean> listBeans, adList;
    /**
     * page is the 1-based page last requested; totalPage starts at 1, so load-more stops until a
     * response reports a larger total.
     */
    private int page = 1, totalPage = 1;
    /**
     * Incremented on each successful load and sent as sort % 4, so the value cycles 0, 1, 2, 3.
     */
    int sort = 0;

    private String type;//1关注的人


    @Override
    protected void initView() {
        isInit = true;
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        type = bundle.getString("type");
        // The followed-users feed gets its own empty-state image and text.
        if (type.equals("1")) {
            ivNoData.setImageResource(R.mipmap.ic_zwt_user_friend);
            tvNoData.setText("还没有关注人");
        }
        eventCenter.registEvent(this, EventCenter.EventType.EVT_PUSHDT);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_COMMENTDT);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_FOLLOW);
        listBeans = new ArrayList<>();

        adapter = new SquareAdapter(getActivity(), listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Once the last known page is loaded, the footer is switched to its no-more-data
                // state and no request is sent.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                // The page is advanced before the request; the failure callbacks step it back so
                // the next attempt retries the same page.
                page++;
                getList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getList();
                // A refresh re-enables load-more that an earlier last page had disabled.
                refreshLayout.setNoMoreData(false);
            }
        });
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new SquareAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {

                Bundle bundle = new Bundle();
                // Regular posts are opened by did and ads by adid with an isAd flag; if both are
                // empty, the detail screen gets no id.
                if (!StringUtil.isEmpty(listBeans.get(position).did)) {
                    bundle.putString("id", listBeans.get(position).did);
                } else if (!StringUtil.isEmpty(listBeans.get(position).adid)) {
                    bundle.putString("id", listBeans.get(position).adid);
                    bundle.putBoolean("isAd", true);
                }
                ActivitySwitcher.startFragment(getActivity(), DtDetailFra.class, bundle);
            }

            @Override
            public void onVideoClick(int position) {
                Intent intent1 = new Intent(getActivity(), VideoPlayActivity.class);
                intent1.putExtra("video", listBeans.get(position).videos);
                intent1.putExtra("videoImage", listBeans.get(position).image);
                startActivity(intent1);
                getActivity().overridePendingTransition(R.anim.anim_zoom_in, R.anim.anim_zoom_out);
            }

            @Override
            public void onDoClick(int position) {
                List<String> items = new ArrayList<>();
                // Chat and follow entries are offered only when isfollow is "0"; otherwise the
                // menu opens with no items.
                if (listBeans.get(position).isfollow != null && listBeans.get(position).isfollow.equals("0")) {
                    items.add("私聊");
                    items.add("关注");
                }

                new BottomMenuFra().setItems(items).setOnItemClick(new BottomMenuFra.OnItemClick() {
                    @Override
                    public void onItemClick(int pos) {
                        switch (items.get(pos)) {
                            case "私聊":
                                AppConsts.label = "广场";
                                if (StringUtil.isEmpty(listBeans.get(position).userremarks))
                                    RongUtil.startConversation(getContext(), listBeans.get(position).userid, listBeans.get(position).username);
                                else
                                    RongUtil.startConversation(getContext(), listBeans.get(position).userid, listBeans.get(position).userremarks);

                                break;

                            case "关注":
                                addordeletefollow(position);
                                break;

                        }
                    }
                }).show(getActivity().getSupportFragmentManager(), "Menu");
            }
        });

        // Starts the first load by running onRefresh.
        refreshLayout.autoRefresh();
    }

    /**
     * 广场列表
     */
    private void getList() {
        Map map = new HashMap();
        if (type != null && type.equals("1")) {
            map.put("cmd", "myfollowdynamiclist");
        } else {
            map.put("cmd", "recommenddynamiclist");
        }
        map.put("uid", userId);
        map.put("nowPage", page + "");
        // Each successful load advances sort, so the next request sends the next value in the
        // cycle.
        map.put("sort", sort % 4 + "");
        map.put("pageCount", "12");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Undoes the increment from onLoadMore; the guard keeps page at 1 or more.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The response's total page count, when present, caps later load-more calls.
                sort++;
                if (!StringUtil.isEmpty(resultBean.getTotalPage()))
                    totalPage = Integer.parseInt(resultBean.getTotalPage());

                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                // A first-page response replaces the list, so a refresh does not duplicate items.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                // Every item in the followed feed is marked isfollow "1", so onDoClick shows no
                // menu entries for it.
                if (type != null && type.equals("1")) {
                    if (resultBean.dataList != null)
                        for (int i = 0; i < resultBean.dataList.size(); i++) {
                            resultBean.dataList.get(i).isfollow = "1";
                        }
                }
                // When ads come back they are interleaved by mergeData; otherwise the posts are
                // appended as they are.
                if (resultBean.adList != null) {
                    mergeData(resultBean.getDataList(), resultBean.adList);
                } else {
                    if (resultBean.dataList != null)
                        listBeans.addAll(resultBean.getDataList());
                    adapter.notifyDataSetChanged();
                }
                // The empty-state block shows only when the list is still empty after the merge.
                if (listBeans.size() == 0)
                    llNoData.setVisibility(View.VISIBLE);
                else llNoData.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Same rollback as onFailure, so a failed load-more can be retried.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 文章广告合并
     *
     * @param dataList
     * @param adList
     */
    private void mergeData(List<ResultBean.DataListBean> dataList, List<ResultBean.DataListBean> adList) {
        // Adds one ad after every fourth post beyond the first, using ads in order while any
        // remain. Example: with 9 posts and 2 ads, i=0 gives index 0 and no ad, i=4 adds ad 0
        // after post 4, i=8 adds ad 1 after post 8, giving posts 0–4, ad 0, posts 5–8, ad 1.
        // Indexing restarts for each page, so every page begins with its own first ad.
        List<ResultBean.DataListBean> listBeans = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            listBeans.add(dataList.get(i));
            if (i % 4 == 0) {
                int index = i / 4;
                if (index > 0 && adList.size() >= index) {
                    listBeans.add(adList.get(index - 1));
                }
            }
        }
        this.listBeans.addAll(listBeans);
        adapter.notifyDataSetChanged();
    }


    /**
     * 删除动态
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteTieEvent(DeleteTieEvent event) {
        Log.e("deleteTieEvent", "deleteTieEvent");
        // Removes only the first item whose did matches; ads without a did are skipped.
        if (event.tieId != null) {
            for (int i = 0; i < listBeans.size(); i++) {
                if (!StringUtil.isEmpty(listBeans.get(i).did) && listBeans.get(i).did.equals(event.tieId)) {
                    listBeans.remove(i);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FollowEvent(FollowEvent event) {
        // The followed feed is reloaded, since following or unfollowing changes its members. Other
        // feeds update isfollow on every item by that user.
        if (type != null && type.equals("1")) {
            page = 1;
            getList();
        } else {
            for (int i = 0; i < listBeans.size(); i++) {
                if (listBeans.get(i).userid != null && listBeans.get(i).userid.equals(event.userId)) {
                    listBeans.get(i).isfollow = event.follow;
                }
            }
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 点赞评论
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doTieEvent(DoDtEvent event) {
        if (event.tieId != null) {
            for (int i = 0; i < listBeans.size(); i++) {
                if (!StringUtil.isEmpty(listBeans.get(i).did) && listBeans.get(i).did.equals(event.tieId)) {
                    // comment 1 adds one comment. zanType 1 likes and adds one, zanType 2 unlikes
                    // and subtracts one, and any other value leaves the count unchanged. Both
                    // counts must be numeric strings for parseInt. Every item with the matching
                    // did is updated.
                    if (event.comment == 1) {
                        int commentnum = Integer.parseInt(listBeans.get(i).commentnum) + 1;
                        listBeans.get(i).commentnum = commentnum + "";
                    }
                    int num = Integer.parseInt(listBeans.get(i).zannum);
                    if (event.zanType == 1) {
                        listBeans.get(i).iszan = "1";
                        num++;
                    } else if (event.zanType == 2) {
                        num--;
                        listBeans.get(i).iszan = "0";
                    }
                    listBeans.get(i).zannum = num + "";
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    //关注 取消关注
    private void addordeletefollow(int position) {
        Map<String, Object> map = new HashMap();
        map.put("cmd", "addordeletefollow");
        map.put("uid", userId);
        // The server call toggles follow for the tapped item's author; the local state is flipped
        // only after it succeeds.
        map.put("taid", listBeans.get(position).userid);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean response1) {
                if (type != null && type.equals("1")) {
                    refreshLayout.autoRefresh();
                }
                // Unfollowing resets only the tapped item, while following marks every item by
                // that user as followed.
                if (listBeans.get(position).isfollow != null && listBeans.get(position).isfollow.equals("1")) {
                    listBeans.get(position).isfollow = "0";
                } else {
                    for (int i = 0; i < listBeans.size(); i++) {
                        if (listBeans.get(i).userid != null && listBeans.get(i).userid.equals(listBeans.get(position).userid))
                            listBeans.get(i).isfollow = "1";
                    }
                }
                adapter.notifyDataSetChanged();
                // Broadcasts EVT_FOLLOW, which reloads any followed-feed instance through onEvent.
                eventCenter.sendType(EventCenter.EventType.EVT_FOLLOW);
                ToastUtil.show(response1.resultNote);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        super.onEvent(event);
        // New or commented posts reload from page 1, while follow changes reload only the followed
        // feed.
        switch (event.type) {
            case EVT_COMMENTDT:
            case EVT_PUSHDT:
                page = 1;
                getList();
                break;
            case EVT_FOLLOW:
                if (type != null && type.equals("1")) {
                    page = 1;
                    getList();
                }
                break;

        }
    }


    @Override
    protected int rootLayout() {
        return R.layout.layout_recyclerview;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Each time the fragment becomes visible after initView, it refreshes through isCanLoadData.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isInit) {
            return;
        }
        isCanLoadData();
    }

    private void isCanLoadData() {
        if (!isInit) {
            return;
        }
        if (getUserVisibleHint()) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the EventCenter registrations and the EventBus subscription made in initView.
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_PUSHDT);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_COMMENTDT);
        EventBus.getDefault().unregister(this);

    }
}
