/*
 * Lists users for one relationship type taken from the "type" argument and pages them with a
 * SmartRefreshLayout. Every reload runs through getList, which uses the current page and the last
 * search keyword. A reload is started by pull-to-refresh, by a FriendsSearchEvent for this tab, or
 * by an EVT_DoFriend event from eventCenter. Tapping a row opens that user's home page, and
 * tapping its tag sends follow or blacklist requests. Those requests remove the row and announce
 * EVT_DoFriend. The isNeedAttend field carries the bottom-menu choice into the request callbacks.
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
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.event.FriendsSearchEvent;
import com.dorrivik.heyou.http.BaseCallback;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.activity.UserHomeAct;
import com.dorrivik.heyou.ui.fragment.CachableFrg;
import com.dorrivik.heyou.ui.fragment.user.adapter.AttendAdapter;
import com.dorrivik.heyou.utils.StringUtil;
import com.dorrivik.heyou.view.BottomMenuFra;
import com.dorrivik.heyou.view.NormalDialog;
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
 * Description 关注、粉丝、互相关注列表
 */
public class AttendListFra extends CachableFrg {
    /**
     * Set in onCreateView and released in onDestroyView; after that the bound views are null,
     * which the callbacks in getList check for.
     */
    Unbinder unbinder;
    AttendAdapter adapter;
    @BindView(R.id.xRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private List<ResultBean.DataListBean> listBeans;
    private int page = 1;
    private int totalPage = 1;

    //类型 0关注  1粉丝  2互相关注 3黑名单
    private String type = "0";
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    @Override
    protected int rootLayout() {
        return R.layout.layout_recyclerview;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Receives the search box's FriendsSearchEvent (searchKeyword) while the views are bound.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * The last search text, sent as "content". It is null until the first search event, and it is
     * kept across later refreshes and page loads.
     */
    private String keyword;
    /**
     * True only between choosing "move to my follows" in the blacklist menu and the end of the
     * chained follow request. While it is true, that request keeps the row instead of removing it.
     */
    private boolean isNeedAttend=false;

    @Override
    protected void initView() {
        // Subscribes this fragment to EVT_DoFriend, which onEvent handles by reloading.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_DoFriend);
        ivNoData.setImageResource(R.mipmap.ic_zwt_user_friend);
        type = getArguments().getString("type");
        // The "type" argument must be present, because a switch on a null String throws
        // NullPointerException. A value outside 0 to 3 leaves the empty-state text unchanged.
        switch (type) {
            case "0":
                tvNoData.setText("还没有关注人");
                break;
            case "1":
                tvNoData.setText("还没有人关注我");
                break;
            case "2":
                tvNoData.setText("还没有互相关注的人");
                break;
            case "3":
                tvNoData.setText("还没有拉黑的人");
                break;
        }
        listBeans = new ArrayList<>();
        adapter = new AttendAdapter(getContext(), listBeans, type);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: on page 2 of 2, no request is made and the footer is marked as having
                // no more data.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                page++;
                getList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getList();
                // Turns load-more back on after a previous setNoMore(true).
                refreshLayout.setNoMoreData(false);
            }
        });

        adapter.setOnItemClickListener(new AttendAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int positon) {
                Bundle bundle = new Bundle();
                // The position indexes the same list the adapter shows, so it maps the tapped row
                // to its userid.
                bundle.putString("userId", listBeans.get(positon).userid);
                ActivitySwitcher.start(getActivity(), UserHomeAct.class, bundle);
            }

            @Override
            public void OnTagClick(int positon) {
                // The tag action depends on the tab. Tabs 0 and 2 ask for confirmation before
                // toggling the follow, tab 1 toggles it at once, and tab 3 offers a menu of two
                // blacklist actions.
                switch (type) {
                    case "0":
                        new NormalDialog(getContext(), "确定要不在关注此人？", "取消", "确定", true)
                                .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                    @Override
                                    public void OnLeftClick() {
                                    }

                                    @Override
                                    public void OnRightClick() {
                                        addordeletefollow(positon);
                                    }
                                }).show();
                        break;
                    case "1":
                        addordeletefollow(positon);
                        break;
                    case "2":
                        new NormalDialog(getContext(), "确定要不在关注此人？", "取消", "确定", true)
                                .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                    @Override
                                    public void OnLeftClick() {
                                    }

                                    @Override
                                    public void OnRightClick() {
                                        addordeletefollow(positon);
                                    }
                                }).show();
                        break;
                    case "3":
                        // The menu index matches the order of these items: 0 removes the user from
                        // the blacklist, and 1 also follows them again.
                        List<String> list = new ArrayList<>();
                        list.add("移除");
                        list.add("移除至我的关注");
                        new BottomMenuFra().setItems(list).setOnItemClick(new BottomMenuFra.OnItemClick() {
                            @Override
                            public void onItemClick(int pos) {
                                switch (pos){
                                    case 0:
                                        isNeedAttend=false;
                                        addordeleteblack(positon);
                                        break;
                                    case 1:
                                        // Set before the request so addordeleteblack's success
                                        // handler chains a follow request.
                                        isNeedAttend=true;
                                        addordeleteblack(positon);
                                        break;
                                }
                            }
                        }).show(getActivity().getSupportFragmentManager(), "Menu");
                        break;
                }

            }
        });
        // Starts the first load through onRefresh, which sets the page to 1.
        refreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchKeyword(FriendsSearchEvent event) {
        // The keyword is stored even when the event is for another tab, so that tab's next load
        // uses it too.
        keyword = event.keyWords;
        // Example: position 1 refreshes only the fans tab. If type is not numeric, parseInt
        // throws.
        if (event.position == Integer.parseInt(type))
            refreshLayout.autoRefresh();
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        super.onEvent(event);
        // Any follow or blacklist change reported through eventCenter reloads this list from page
        // 1.
        if (event.type.equals(EventCenter.EventType.EVT_DoFriend)) {
            refreshLayout.autoRefresh();
        }
    }

    private void getList() {
        Map map = new HashMap<>();
        // The blacklist tab uses its own command and sends no "type"; the other tabs share one
        // command and pass their type.
        if (type.equals("3")) {
            map.put("cmd", "getmyblacklist");
        } else {
            map.put("cmd", "getmyGoodfriend");
            map.put("type", type);
        }
        map.put("uid", userId);
        if (keyword != null) {
            map.put("content", keyword);
        }
        map.put("nowPage", "" + page);
        // Page size is sent as an Integer, while nowPage is sent as a String.
        map.put("pageCount", 20);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {


            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A failed load-more steps back to the page that last loaded, so the next
                // load-more asks for the same page again.
                if (page > 1) {
                    page--;
                }
                // A response can arrive after onDestroyView has unbound the views; the page
                // bookkeeping is still done, but no UI is touched.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // totalPage is updated before the view check, so it stays current even if the view
                // is gone.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the rows; later pages append to them.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.getDataList());
                }
                // The empty-state layout follows the list size after the merge, so a search with
                // no results shows it.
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

    private void addordeletefollow(final int positon) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "addordeletefollow");
        map.put("uid", userId);
        map.put("taid", listBeans.get(positon).userid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()
        ) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Sends the event type that onEvent reacts to by reloading.
                eventCenter.sendType(EventCenter.EventType.EVT_DoFriend);
                // In the chained case the blacklist request removes the row itself, so here the
                // flag is only reset.
                if (!isNeedAttend){
                    // Removes by the position captured at tap time.
                    listBeans.remove(positon);
                    adapter.notifyDataSetChanged();
                }else {
                    isNeedAttend=false;
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }
    private void addordeleteblack(final int positon) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "addordeleteblack");
        map.put("uid", userId);
        map.put("taid", listBeans.get(positon).userid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()
        ) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The chained call reads listBeans.get(positon).userid before the row is removed
                // two lines below, so it targets the same user.
                if (isNeedAttend){
                    addordeletefollow(positon);
                }
                eventCenter.sendType(EventCenter.EventType.EVT_DoFriend);
                listBeans.remove(positon);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from EventBus first, then clears the view bindings, so no search event
        // reaches views that are already null.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
