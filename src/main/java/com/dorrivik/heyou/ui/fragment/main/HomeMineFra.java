/*
 * Shows the user's own profile screen. The header holds the avatar, nickname, a short id and
 * counters loaded with the "userinfo" command, and its buttons open other screens. Below it, one
 * RecyclerView switches among three paged lists: the user's posts, posts they liked and posts they
 * commented on. The int position picks the tab; onClick swaps the adapter and calls autoRefresh,
 * whose onRefresh resets that tab to page 1 and calls its loader, while onLoadMore moves forward a
 * page until the server's total is reached. Each loader posts a JSON command to Url.THE_SERVER_URL
 * and on success fills its list, and a DeleteTieEvent removes a deleted post from all three lists.
 */
package com.dorrivik.heyou.ui.fragment.main;

import android.content.Intent;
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

import com.dorrivik.heyou.AppConsts;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.adapter.DtAdapter;
import com.dorrivik.heyou.adapter.MineDtAdapter;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.event.DeleteTieEvent;
import com.dorrivik.heyou.http.BaseCallback;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.activity.VideoPlayActivity;
import com.dorrivik.heyou.ui.fragment.CachableFrg;
import com.dorrivik.heyou.ui.fragment.square.DtDetailFra;
import com.dorrivik.heyou.ui.fragment.system.SettingFra;
import com.dorrivik.heyou.ui.fragment.user.UserCircleFra;
import com.dorrivik.heyou.ui.fragment.user.UserFriendFra;
import com.dorrivik.heyou.ui.fragment.user.UserGamesFra;
import com.dorrivik.heyou.ui.fragment.user.UserInfoFra;
import com.dorrivik.heyou.ui.fragment.user.UserMatchFra;
import com.dorrivik.heyou.ui.fragment.user.UserWellatFra;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.SharePrefUtil;
import com.dorrivik.heyou.utils.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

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
 * 盒游-我
 */

public class HomeMineFra extends CachableFrg implements View.OnClickListener {

    /**
     * ButterKnife.bind in onCreateView fills the fields below, and unbind in onDestroyView sets
     * them back to null, so a network callback that arrives after the view is gone must not touch
     * them.
     */
    @BindView(R.id.llUser)
    LinearLayout llUser;
    @BindView(R.id.llDt)
    LinearLayout llDt;
    @BindView(R.id.llZan)
    LinearLayout llZan;
    @BindView(R.id.llComment)
    LinearLayout llComment;

    @BindView(R.id.ivWallet)
    ImageView ivWallet;
    @BindView(R.id.ivSet)
    ImageView ivSet;
    @BindView(R.id.ivIcon)
    CircleImageView ivIcon;
    @BindView(R.id.tvId)
    TextView tvId;
    @BindView(R.id.tvNickname)
    TextView tvNickname;
    @BindView(R.id.llAttend)
    LinearLayout llAttend;


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.xRecyclerView)
    RecyclerView recyclerView;
    /**
     * These three tab icons are switched between a chosen image and a plain image in onClick to
     * mark the current tab.
     */
    @BindView(R.id.ivDt)
    ImageView ivDt;
    @BindView(R.id.ivZan)
    ImageView ivZan;
    @BindView(R.id.ivComment)
    ImageView ivComment;
    /**
     * In onClick exactly one of the three indicators is VISIBLE and the other two are INVISIBLE,
     * not GONE, so each keeps its space and the tab row does not shift.
     */
    @BindView(R.id.ivDtIndicator)
    ImageView ivDtIndicator;
    @BindView(R.id.ivZanIndicator)
    ImageView ivZanIndicator;
    @BindView(R.id.ivCommentIndicator)
    ImageView ivCommentIndicator;
    @BindView(R.id.llBs)
    LinearLayout llBs;
    @BindView(R.id.tvAttennum)
    TextView tvAttennum;
    @BindView(R.id.tvGamenum)
    TextView tvGamenum;
    @BindView(R.id.tvMatchsnum)
    TextView tvMatchsnum;

    /**
     * Each adapter wraps its own list object, so a change to a list shows on screen only after
     * that adapter's notifyDataSetChanged.
     */
    MineDtAdapter userAdapter;
    DtAdapter zanAdapter, commentAdapter;
    /**
     * One empty-state text per tab; onRefresh makes only the current tab's text VISIBLE and hides
     * the other two.
     */
    @BindView(R.id.tvNoPushData)
    TextView tvNoPushData;
    @BindView(R.id.tvNoZanData)
    TextView tvNoZanData;
    @BindView(R.id.tvNoPlData)
    TextView tvNoPlData;
    //我的动态
    private List<ResultBean.DataListBean> userListBeans;
    /**
     * Pages count from 1. The total also starts at 1, so until a response gives totalPage, load
     * more stops at once. Example: now 2 and total 3 gives one more load, of page 3, and the next
     * load more finds 3 >= 3 and reports no more data.
     */
    private int userNowPage = 1, userTotalPage = 1;
    //我赞过的
    private List<ResultBean.DataListBean> zanListBeans;
    private int zanNowPage = 1, zanTotalPage = 1;
    //我的评论的动态列表
    private List<ResultBean.DataListBean> commentListBeans;
    private int commentNowPage = 1, commentTotalPage = 1;
    //0=用户动态、1=我赞过的、2=我的评论的动态列表
    private int position = 0;
    @BindView(R.id.llCircle)
    LinearLayout llCircle;
    @BindView(R.id.tvCirclesnum)
    TextView tvCirclesnum;
    @BindView(R.id.llGame)
    LinearLayout llGame;

    /**
     * Holds the binding made in onCreateView so onDestroyView can release it.
     */
    Unbinder unbinder1;

    @Override
    protected int rootLayout() {
        return R.layout.fra_home_mine;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the root view, so binding has to come after it and use that root.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder1 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        // The EventBus registration delivers deleteTieEvent on the main thread. The eventCenter
        // registration delivers EVT_EDITINFO to onEvent.
        EventBus.getDefault().register(this);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_EDITINFO);
        // Shows only the last six characters. Example: for a ten-character userId, subSequence(4,
        // 10) gives characters 5 to 10. A null id, or one of six characters or fewer, leaves the
        // text as the layout set it.
        if (userId!=null&&userId.length()>6){
            tvId.setText("盒游ID："+userId.subSequence(userId.length()-6,userId.length()));
        }
        ivIcon.setOnClickListener(this);
        llDt.setOnClickListener(this);
        llZan.setOnClickListener(this);
        llComment.setOnClickListener(this);
        ivWallet.setOnClickListener(this);
        ivSet.setOnClickListener(this);
        llUser.setOnClickListener(this);
        llAttend.setOnClickListener(this);
        llGame.setOnClickListener(this);
        llBs.setOnClickListener(this);
        llCircle.setOnClickListener(this);

        // The lists are created once and handed to the adapters. After this, code only clears them
        // or adds to them, so each adapter keeps seeing the same object. Assigning a new list here
        // later would leave the adapter showing the old one.
        userListBeans = new ArrayList<>();
        zanListBeans = new ArrayList<>();
        commentListBeans = new ArrayList<>();

        userAdapter = new MineDtAdapter(getContext(), userListBeans);
        zanAdapter = new DtAdapter(getContext(), zanListBeans, 1);
        commentAdapter = new DtAdapter(getContext(), commentListBeans, 2);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // One listener serves all three tabs, and position sends each gesture to the loader and
        // page counter of the tab now shown.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                switch (position) {
                    case 0:
                        // This is the last known page, so paging stops. Otherwise the counter goes
                        // up first and the loader sends the new value as nowPage.
                        if (userNowPage >= userTotalPage) {
                            refreshLayout.setNoMoreData(true);
                        } else {
                            userNowPage++;
                            mydynamiclist();
                        }
                        break;
                    case 1:
                        if (zanNowPage >= zanTotalPage) {
                            refreshLayout.setNoMoreData(true);
                        } else {
                            zanNowPage++;
                            myzandynamiclist();
                        }
                        break;
                    case 2:
                        if (commentNowPage >= commentTotalPage) {
                            refreshLayout.setNoMoreData(true);
                        } else {
                            commentNowPage++;
                            mycommdynamiclist();
                        }
                        break;
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                switch (position) {
                    case 0:
                        // Only this tab's empty text can show; the others are hidden because their
                        // lists are not on screen.
                        tvNoPushData.setVisibility(View.VISIBLE);
                        tvNoZanData.setVisibility(View.GONE);
                        tvNoPlData.setVisibility(View.GONE);
                        // Going back to page 1 makes the loader's onSuccess clear the old rows
                        // before it adds the new ones.
                        userNowPage = 1;
                        mydynamiclist();
                        // Turns load more back on after an earlier pass reported no more data.
                        refreshLayout.setNoMoreData(false);
                        break;
                    case 1:
                        tvNoPushData.setVisibility(View.GONE);
                        tvNoZanData.setVisibility(View.VISIBLE);
                        tvNoPlData.setVisibility(View.GONE);
                        zanNowPage = 1;
                        myzandynamiclist();
                        refreshLayout.setNoMoreData(false);
                        break;
                    case 2:
                        tvNoPushData.setVisibility(View.GONE);
                        tvNoZanData.setVisibility(View.GONE);
                        tvNoPlData.setVisibility(View.VISIBLE);
                        commentNowPage = 1;
                        mycommdynamiclist();
                        refreshLayout.setNoMoreData(false);
                        break;
                }
            }
        });
        // Tab 0 is the default, which matches the starting value of position.
        recyclerView.setAdapter(userAdapter);

        userAdapter.setOnItemClickListener(new MineDtAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int pos) {
                Bundle bundle = new Bundle();
                // Rows with a did open as posts. Rows without one but with an adid open as ads
                // with isAd set. If both are empty, DtDetailFra still opens, with an empty bundle.
                if (!StringUtil.isEmpty(userListBeans.get(pos).did)) {//动态
                    bundle.putString("id", userListBeans.get(pos).did);
                } else if (!StringUtil.isEmpty(userListBeans.get(pos).adid)) {//广告
                    bundle.putString("id", userListBeans.get(pos).adid);
                    bundle.putBoolean("isAd", true);
                }
                ActivitySwitcher.startFragment(getActivity(), DtDetailFra.class, bundle);
            }

            @Override
            public void onVideoClick(int pos) {
                // Hands the video and its cover image to the player and uses a zoom transition.
                // The liked and commented lists repeat this with their own lists.
                Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                intent.putExtra("video",userListBeans.get(pos).videos);
                intent.putExtra("videoImage",userListBeans.get(pos).image);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_zoom_in,R.anim.anim_zoom_out);
            }
        });
        zanAdapter.setOnItemClickListener(new DtAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int pos) {
                Bundle bundle = new Bundle();
                if (!StringUtil.isEmpty(zanListBeans.get(pos).did)) {//动态
                    bundle.putString("id", zanListBeans.get(pos).did);
                } else if (!StringUtil.isEmpty(zanListBeans.get(pos).adid)) {//广告
                    bundle.putString("id", zanListBeans.get(pos).adid);
                    bundle.putBoolean("isAd", true);
                }
                ActivitySwitcher.startFragment(getActivity(), DtDetailFra.class, bundle);
            }

            @Override
            public void onVideoClick(int pos) {
                Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                intent.putExtra("video",zanListBeans.get(pos).videos);
                intent.putExtra("videoImage",zanListBeans.get(pos).image);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_zoom_in,R.anim.anim_zoom_out);
            }
        });
        commentAdapter.setOnItemClickListener(new DtAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int pos) {
                Bundle bundle = new Bundle();
                if (!StringUtil.isEmpty(commentListBeans.get(pos).did)) {//动态
                    bundle.putString("id", commentListBeans.get(pos).did);
                } else if (!StringUtil.isEmpty(commentListBeans.get(pos).adid)) {//广告
                    bundle.putString("id", commentListBeans.get(pos).adid);
                    bundle.putBoolean("isAd", true);
                }
                ActivitySwitcher.startFragment(getActivity(), DtDetailFra.class, bundle);
            }

            @Override
            public void onVideoClick(int pos) {
                Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                intent.putExtra("video",commentListBeans.get(pos).videos);
                intent.putExtra("videoImage",commentListBeans.get(pos).image);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_zoom_in,R.anim.anim_zoom_out);
            }
        });

        // Fires onRefresh while position is 0, so the first load is page 1 of the user's own
        // posts.
        refreshLayout.autoRefresh();
    }

    /**
     * 用户动态
     */
    private void mydynamiclist() {
        // The server reads cmd to pick the query, uid for whose data and nowPage as a decimal
        // string for the page.
        Map map = new HashMap();
        map.put("cmd", "mydynamiclist");
        map.put("uid", userId);
        map.put("nowPage", "" + userNowPage);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Failures stop the spinners. The list keeps its items, and a failed load more
                // steps the page counter back so the same page is requested again.
                if (userNowPage > 1) {
                    userNowPage--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A response for a tab that is no longer shown returns before the spinners are
                // finished, so its rows never enter the list. The new tab's own request then ends
                // the spinners.
                if (position != 0) {
                    return;
                }
                // An empty totalPage keeps the earlier total. A non-empty one must be whole-number
                // text, because otherwise Integer.parseInt throws NumberFormatException.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    userTotalPage = Integer.parseInt(resultBean.getTotalPage());
                }

                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the list instead of extending it. Clearing and notifying first
                // means the adapter never holds positions from the old rows.
                if (userNowPage == 1) {
                    userListBeans.clear();
                    userAdapter.notifyDataSetChanged();
                }

                // A null dataList counts as no rows, so a page-1 response without data leaves the
                // list empty.
                if (resultBean.getDataList() != null) {
                    userListBeans.addAll(resultBean.getDataList());
                }
                // Hiding the list when it is empty leaves that tab's empty-state text visible in
                // its place.
                if (userListBeans.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                }

                userAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // An error answer is handled like a network failure: a load-more page goes back
                // one step so the same page can be asked for again, and page 1 stays at 1.
                if (userNowPage > 1) {
                    userNowPage--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 我赞过的动态
     */
    private void myzandynamiclist() {
        // Same request shape as mydynamiclist, but for liked posts, using zanNowPage and
        // zanTotalPage.
        Map map = new HashMap();
        map.put("cmd", "myzandynamiclist");
        map.put("uid", userId);
        map.put("nowPage", "" + zanNowPage);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            // Only stops the spinners; zanListBeans and zanNowPage stay as they were.
            @Override
            public void onFailure(Request request, Exception e) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Drops the result if the user has switched away from the liked tab, for the same
                // reason as in mydynamiclist.
                if (position != 1) {
                    return;
                }
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    zanTotalPage = Integer.parseInt(resultBean.getTotalPage());
                }

                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the liked list and later pages append, as in mydynamiclist.
                if (zanNowPage == 1) {
                    zanListBeans.clear();
                    zanAdapter.notifyDataSetChanged();
                }

                if (resultBean.getDataList() != null) {
                    zanListBeans.addAll(resultBean.getDataList());
                }
                if (zanListBeans.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                zanAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Only stops the spinners; zanNowPage stays as it was.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 我的评论的动态
     */
    private void mycommdynamiclist() {
        // Same request shape again, for posts the user commented on, using commentNowPage and
        // commentTotalPage.
        Map map = new HashMap();
        map.put("cmd", "mycommdynamiclist");
        map.put("uid", userId);
        map.put("nowPage", "" + commentNowPage);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            // Only stops the spinners; commentListBeans and commentNowPage stay as they were.
            @Override
            public void onFailure(Request request, Exception e) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Drops the result unless the comment tab is still shown.
                if (position != 2) {
                    return;
                }
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    commentTotalPage = Integer.parseInt(resultBean.getTotalPage());
                }

                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the comment list and later pages append, as in the other two
                // loaders.
                if (commentNowPage == 1) {
                    commentListBeans.clear();
                    commentAdapter.notifyDataSetChanged();
                }
                if (resultBean.getDataList() != null) {
                    commentListBeans.addAll(resultBean.getDataList());
                }
                if (commentListBeans.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                commentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Only stops the spinners; commentNowPage stays as it was.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteTieEvent(DeleteTieEvent event) {
        // A null tieId is ignored. Otherwise each list loses at most its first row whose did
        // equals tieId. Ad rows whose did is null never match, because equals is called on tieId.
        if (event.tieId!=null){
            for (int i = 0; i < userListBeans.size(); i++) {
                if (event.tieId.equals(userListBeans.get(i).did)){
                    userListBeans.remove(i);
                    break;
                }
            }
            for (int i = 0; i < zanListBeans.size(); i++) {
                if (event.tieId.equals(zanListBeans.get(i).did)){
                    zanListBeans.remove(i);
                    break;
                }
            }
            for (int i = 0; i < commentListBeans.size(); i++) {
                if (event.tieId.equals(commentListBeans.get(i).did)){
                    commentListBeans.remove(i);
                    break;
                }
            }

            // All three adapters are notified even when nothing was removed, because the deleted
            // post can sit in any of the lists.
            userAdapter.notifyDataSetChanged();
            zanAdapter.notifyDataSetChanged();
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is reloaded every time the fragment resumes, so edits made on other screens
        // show up. Nothing is sent without a user id.
        if (!StringUtil.isEmpty(userId)) {
            getUserInfo();
        }
    }

    private void getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "userinfo");
        params.put("uid", userId);

        // Each failure callback here is empty, so a failed load leaves the header showing its
        // earlier values.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The tvNickname check skips the update once the views are unbound, so a late
                // reply cannot write to null fields.
                if (resultBean.dataobject != null && tvNickname != null) {
                    tvNickname.setText(resultBean.dataobject.nickname);
                    // The avatar address is also stored in AppConsts.userHead and, with the
                    // nickname, in the preferences, so other screens can read the latest value.
                    AppConsts.userHead = resultBean.dataobject.icon;
                    SharePrefUtil.saveString(getContext(), "username", resultBean.dataobject.nickname);
                    SharePrefUtil.saveString(getContext(), "userhead", resultBean.dataobject.icon);
                    PicassoUtil.setImag(getContext(), resultBean.dataobject.icon, ivIcon);
                    // The attention count is the sum of three server fields, for example "3" + "5"
                    // + "2" gives 10. Each field must be integer text, or parseInt throws.
                    int attentionNum = Integer.parseInt(resultBean.dataobject.attennum) + Integer.parseInt(resultBean.dataobject.coverattennum)
                            + Integer.parseInt(resultBean.dataobject.twowayattennum);
                    tvAttennum.setText(attentionNum + "");
                    // These counts come from the server as text and are shown without change.
                    tvGamenum.setText(resultBean.dataobject.gamenum);
                    tvMatchsnum.setText(resultBean.dataobject.matchsnum);
                    tvCirclesnum.setText(resultBean.dataobject.circlesnum);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // A tap on the avatar is caught here and does nothing.
            case R.id.ivIcon:
                break;
            case R.id.ivSet:
                ActivitySwitcher.startFragment(getActivity(), SettingFra.class);
                break;
            case R.id.ivWallet:
                ActivitySwitcher.startFragment(getActivity(), UserWellatFra.class);
                break;
            case R.id.llUser:
                ActivitySwitcher.startFragment(getActivity(), UserInfoFra.class);
                break;
            //我的关注 我的粉丝 我的朋友
            case R.id.llAttend:
                ActivitySwitcher.startFragment(getActivity(), UserFriendFra.class);
                break;
            //我的UG
            case R.id.llGame:
                ActivitySwitcher.startFragment(getActivity(), UserGamesFra.class);
                break;
            //我的比赛
            case R.id.llBs:
                ActivitySwitcher.startFragment(getActivity(), UserMatchFra.class);
                break;
            //我的动态
            case R.id.llDt:
                // Tapping the tab already shown does nothing. Otherwise position changes first, so
                // the listener and onSuccess checks follow the new tab. Then the adapter,
                // indicator and icons are swapped, and autoRefresh reloads page 1.
                if (position != 0) {
                    position = 0;
                    recyclerView.setAdapter(userAdapter);

                    ivDtIndicator.setVisibility(View.VISIBLE);
                    ivZanIndicator.setVisibility(View.INVISIBLE);
                    ivCommentIndicator.setVisibility(View.INVISIBLE);

                    ivDt.setImageResource(R.mipmap.ic_dt_mine_choose);
                    ivZan.setImageResource(R.mipmap.ic_zan_mine);
                    ivComment.setImageResource(R.mipmap.ic_comment_mine);

                    refreshLayout.autoRefresh();
                }
                break;
            //我赞过的
            case R.id.llZan:
                // Switches to the liked tab in the same way: position first, then the icons, the
                // adapter and a page-1 reload.
                if (position != 1) {
                    position = 1;
                    ivDtIndicator.setVisibility(View.INVISIBLE);
                    ivZanIndicator.setVisibility(View.VISIBLE);
                    ivCommentIndicator.setVisibility(View.INVISIBLE);

                    ivDt.setImageResource(R.mipmap.ic_dt_mine);
                    ivZan.setImageResource(R.mipmap.ic_zans_mine);
                    ivComment.setImageResource(R.mipmap.ic_comment_mine);

                    recyclerView.setAdapter(zanAdapter);
                    refreshLayout.autoRefresh();
                }
                break;
            //@我的评论
            case R.id.llComment:
                // Switches to the comment tab in the same way as the other two tabs.
                if (position != 2) {
                    position = 2;
                    recyclerView.setAdapter(commentAdapter);
                    ivDtIndicator.setVisibility(View.INVISIBLE);
                    ivZanIndicator.setVisibility(View.INVISIBLE);
                    ivCommentIndicator.setVisibility(View.VISIBLE);

                    ivDt.setImageResource(R.mipmap.ic_dt_mine);
                    ivZan.setImageResource(R.mipmap.ic_zan_mine);
                    ivComment.setImageResource(R.mipmap.ic_comment_mine_choose);

                    refreshLayout.autoRefresh();
                }
                break;
            //我的俱乐部、
            case R.id.llCircle:
                ActivitySwitcher.startFragment(getActivity(), UserCircleFra.class);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the eventCenter subscriptions so onEvent is no longer called for this fragment.
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_EDITINFO);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_RZSUCCESS);
    }


    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        super.onEvent(event);
        // Only EVT_EDITINFO is handled here; other event types go only to the base class's
        // onEvent.
        switch (event.type) {
            case EVT_EDITINFO://编辑个人信息返回刷新数据
                // The uid is read again from preferences, defaulting to an empty string, before
                // the header is reloaded. This path has no empty check like onResume.
                userId = SharePrefUtil.getString(getContext(), "uid", "");
                getUserInfo();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView; the bound view fields are null
        // after this.
        unbinder1.unbind();
    }
}
