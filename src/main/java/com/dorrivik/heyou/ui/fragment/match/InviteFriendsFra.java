/*
 * Lists friends and invitation circles that can be invited into the target given by the "rid"
 * argument, lets the user search them by nickname and pick members, then hands the selection back.
 * initView calls getmyinvitationfriend, whose success clears groupsList, builds a friends group at
 * index 0 and then chains into getGroupData, which appends circle groups. Every selection change
 * runs changeRefresh, which rebuilds userids and the button label. Tapping that button posts an
 * InviteFriendsEvent with userids and rid and finishes the host activity.
 */
package com.dorrivik.heyou.ui.fragment.match;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.adapter.ExpandableAdapter;
import com.dorrivik.heyou.bean.MemberListBean;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.event.InviteFriendsEvent;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.utils.KeyboardUtil;
import com.dorrivik.heyou.utils.ListUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class InviteFriendsFra extends TitleFragment {
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvSelectShow)
    TextView tvSelectShow;
    /**
     * Groups given to the adapter. After a load, index 0 is the friends group when any friends
     * came back, followed by the circle groups.
     */
    private ArrayList<ResultBean.DataListBean> groupsList;
    ExpandableAdapter adapter;

    Unbinder unbinder;

    String nickname = "";

    /**
     * Distinct user ids of every selected member across all groups, rebuilt by changeRefresh. This
     * same list object goes into the posted event.
     */
    List<String> userids = new ArrayList<>();
    String rid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_invite_friends, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        Bundle bundle = getArguments();
        // getArguments must return a bundle, or this line throws. A missing "rid" leaves rid null,
        // and null is then sent in each request and in the event.
        rid = bundle.getString("rid");

        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reloads. Other actions return false so the default editor
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtil.hideKeyboard(act);
                    getmyinvitationfriend();
                    return true;
                }
                return false;
            }
        });

        groupsList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ExpandableAdapter(getActivity(), groupsList);
        adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                ExpandableAdapter expandableAdapter = (ExpandableAdapter) adapter;
                if (expandableAdapter.isExpand(groupPosition)) {
                    expandableAdapter.collapseGroup(groupPosition);
                } else {
                    expandableAdapter.expandGroup(groupPosition);
                }
            }
        });

        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
            }
        });

        adapter.setOnSelectChangeListener(new ExpandableAdapter.onSelectChangeListener() {
            @Override
            public void onSelectChange() {
                changeRefresh();
            }
        });

        recyclerView.setAdapter(adapter);

        // The first load uses the current text of the search box as the nickname filter.
        getmyinvitationfriend();

        tvSelectShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userids is whatever the last changeRefresh built, so it matches the count shown
                // on this button.
                EventBus.getDefault().post(new InviteFriendsEvent(userids, rid));
                act.finishSelf();
            }
        });
    }

    /**
     * Appends to groupsList and never clears it. It relies on getmyinvitationfriend clearing
     * first, so calling it on its own would duplicate the circle groups.
     */
    private void getGroupData() {
        Map<String, Object> param = new HashMap<>();
        param.put("cmd", "getmyallinvitationcircles");
        param.put("uid", userId);
        param.put("rid", rid);
        param.put("nickname", etContent.getText().toString());

        mOkHttpHelper.post_json(getActivity(), Url.THE_SERVER_URL, param, new SpotsCallBack<ResultBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (!ListUtil.isEmpty(resultBean.getDataList())) {
                    groupsList.addAll(resultBean.getDataList());
                }

                // Collapses every group, including the friends group expanded just before. Then
                // only the first group is opened again.
                for (int i = 0; i < groupsList.size(); i++) {
                    groupsList.get(i).setExpand(false);
                }

                adapter.notifyDataSetChanged();
                if (groupsList.size() > 0) {
                    adapter.expandGroup(0);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Same request shape as getGroupData, with a different cmd. It sends the current search text
     * as nickname.
     */
    private void getmyinvitationfriend() {
        Map<String, Object> param = new HashMap<>();
        param.put("cmd", "getmyinvitationfriend");
        param.put("uid", userId);
        param.put("rid", rid);
        param.put("nickname", etContent.getText().toString());

        mOkHttpHelper.post_json(getActivity(), Url.THE_SERVER_URL, param, new SpotsCallBack<ResultBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The view was destroyed while the request was loading.
                if (etContent == null) {
                    return;
                }
                // Clearing and then recounting drops all earlier selections. The rebuilt beans are
                // new objects, so after a new search the label reads 0 even if 3 were selected
                // before.
                groupsList.clear();
                changeRefresh();
                if (!ListUtil.isEmpty(resultBean.getDataList())) {
                    ResultBean bean = new ResultBean();
                    ResultBean.DataListBean dataGroup = bean.new DataListBean();
                    dataGroup.name = "我的好友";

                    List<MemberListBean> memberListBeans = new ArrayList<>();
                    // Copies four fields of each friend into a MemberListBean, so friends share
                    // the member-list shape that the circle groups use.
                    for (int i = 0; i < resultBean.getDataList().size(); i++) {
                        MemberListBean memberBean = new MemberListBean();
                        memberBean.usericon = resultBean.getDataList().get(i).usericon;
                        memberBean.username = resultBean.getDataList().get(i).username;
                        memberBean.userid = resultBean.getDataList().get(i).userid;
                        memberBean.userremarks = resultBean.getDataList().get(i).userremarks;
                        memberListBeans.add(memberBean);
                    }
                    dataGroup.memberList = memberListBeans;
                    groupsList.add(dataGroup);
                    adapter.notifyDataSetChanged();
                    adapter.expandGroup(0);
                }

                // Chained here so circle groups land after the friends group. It runs even when no
                // friends were returned.
                getGroupData();

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 已选中的数量
     */
    private void changeRefresh() {
        // The contains check dedupes users picked in more than one group. For example, one user
        // selected in the friends group and in two circles is counted once.
        userids.clear();
        for (int i = 0; i < groupsList.size(); i++) {
            // Groups with a null memberList add nothing.
            if (groupsList.get(i).memberList == null) {

            } else {
                for (int j = 0; j < groupsList.get(i).memberList.size(); j++) {
                    if (groupsList.get(i).memberList.get(j).isSelect) {
                        if (!userids.contains(groupsList.get(i).memberList.get(j).userid)) {
                            userids.add(groupsList.get(i).memberList.get(j).userid);
                        }

                    }
                }
            }
        }

        tvSelectShow.setText("邀请选中好友(" + userids.size() + "人)");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is why the friend callback checks etContent for
        // null.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "邀请好友";
    }
}
