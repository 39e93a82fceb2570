/*
 * Shows the user's friend lists as four swipeable tabs, with count labels above them and a search
 * box. initView fills the pager with three follow-list pages and then either a blacklist page or,
 * when the "type" argument is "1", a circle list page. The fourth count label follows the same
 * choice. Searching posts a FriendsSearchEvent carrying the selected tab index, which the page
 * listener keeps up to date. Counts are fetched from the server when the view is created and again
 * whenever an EVT_DoFriend event arrives.
 */
package com.dorrivik.heyou.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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

import com.flyco.tablayout.SlidingTabLayout;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.adapter.MFragmentStatePagerAdapter;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.event.FriendsSearchEvent;
import com.dorrivik.heyou.http.BaseCallback;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.utils.StringUtil;
import com.dorrivik.heyou.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户端我的好友
 */

public class UserFriendFra extends TitleFragment {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.tab)
    SlidingTabLayout tab;
    @BindView(R.id.tvAttennum)
    TextView tvAttennum;
    @BindView(R.id.tvCoverattennum)
    TextView tvCoverattennum;
    @BindView(R.id.tvTwowayattennum)
    TextView tvTwowayattennum;
    @BindView(R.id.tvBlacknum)
    TextView tvBlacknum;
    /**
     * Set in onCreateView and released in onDestroyView, where unbinding clears every bound view
     * field.
     */
    Unbinder unbinder;
    /**
     * Holds the last submitted search text; it is still empty when the child page arguments are
     * built, so each page starts unfiltered.
     */
    private String keywords = "";
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the selected pager page; it starts at 0, the page shown first.
     */
    private int currentPosition = 0;
    /**
     * Read from the fragment arguments; "1" makes the fourth tab and the fourth count show circles
     * instead of the blacklist.
     */
    private String type = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_user_friend, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Registering here makes onEvent receive EVT_DoFriend, which refreshes the counts.
        type = getArguments().getString("type");
        eventCenter.registEvent(this, EventCenter.EventType.EVT_DoFriend);
        etSearch.requestFocus();
        etSearch.setText(keywords);
        // Titles are matched to pages by index, so this array and the fragments list must keep the
        // same order and length.
        String[] mTitle = {"我关注的", "关注我的", "互相关注", "黑名单"};
        if (null != type && type.equals("1")) {
            mTitle = new String[]{"我关注的", "关注我的", "互相关注", "圈子"};
        }

        // Each list page gets a "type" string equal to its tab index, from "0" to "3".
        AttendListFra fra1 = new AttendListFra();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keywords);
        bundle.putString("type", "0");
        fra1.setArguments(bundle);

        AttendListFra fra2 = new AttendListFra();
        Bundle bundle2 = new Bundle();
        bundle2.putString("keyword", keywords);
        bundle2.putString("type", "1");
        fra2.setArguments(bundle2);

        AttendListFra fra3 = new AttendListFra();
        Bundle bundle3 = new Bundle();
        bundle3.putString("keyword", keywords);
        bundle3.putString("type", "2");
        fra3.setArguments(bundle3);


        AttendListFra fra4 = new AttendListFra();
        Bundle bundle4 = new Bundle();
        bundle4.putString("keyword", keywords);
        bundle4.putString("type", "3");
        fra4.setArguments(bundle4);

        // Both candidates for the fourth page are built, but only one is added below.
        UserCircleListFra fra5 = new UserCircleListFra();
        fragments.add(fra1);
        fragments.add(fra2);
        fragments.add(fra3);

        if (null != type && type.equals("1")) {
            fragments.add(fra5);
        } else {
            fragments.add(fra4);
        }

        // The child fragment manager ties the pages' lifecycle to this fragment.
        viewPager.setAdapter(new MFragmentStatePagerAdapter(getChildFragmentManager(), fragments, mTitle));
        tab.setViewPager(viewPager, mTitle);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; it returns true even when empty input just
                // shows a toast, and other actions return false so they get default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!StringUtil.isEmpty(etSearch.getText().toString().trim())) {
                        keywords = etSearch.getText().toString().trim();
                        // Subscribers receive the current tab index with the trimmed text, for
                        // example 2 while the third page is showing.
                        EventBus.getDefault().post(new FriendsSearchEvent(currentPosition, keywords));
                    } else {
                        ToastUtil.show("搜索内容不能为空");
                    }
                    return true;
                }
                return false;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Kept so that a later search is tagged with the page now showing.
                currentPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        getUserInfo();
    }

    /**
     * Posts a "userinfo" command with the user id and writes the returned counts into the four
     * labels; the failure and error callbacks leave the labels unchanged.
     */
    private void getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "userinfo");
        map.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean result) {
                // The reply can arrive after onDestroyView, when unbinding has set the views to
                // null; checking tvAttennum covers all four labels because they are cleared
                // together.
                if (null != result.dataobject && null != tvAttennum) {
                    tvAttennum.setText(result.dataobject.attennum);
                    tvCoverattennum.setText(result.dataobject.coverattennum);
                    tvTwowayattennum.setText(result.dataobject.twowayattennum);
                    // Mirrors the tab choice in initView: with type "1" the fourth label shows
                    // circlesnum, otherwise blacknum.
                    if (null != type && type.equals("1")) {
                        tvBlacknum.setText(result.dataobject.circlesnum);
                    } else {
                        tvBlacknum.setText(result.dataobject.blacknum);
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        super.onEvent(event);
        // Other event types get only the superclass handling above.
        if (event.type.equals(EventCenter.EventType.EVT_DoFriend)) {
            getUserInfo();
        }
    }

    @Override
    public String getTitleName() {
        return "我的好友";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
