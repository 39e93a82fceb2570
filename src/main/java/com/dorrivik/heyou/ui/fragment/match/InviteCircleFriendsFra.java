/*
 * Lets the user pick friends to invite, shown as expandable groups of members, with a search box
 * that filters by nickname. Loading is two chained requests: getmyinvitationcirclesfriend clears
 * groupsList and adds one group built from the friend list, then calls getGroupData, which appends
 * the circle member groups and expands the first group. Selection changes from the adapter call
 * changeRefresh, which rebuilds userids and the button label. Tapping that label posts an
 * InviteFriendsEvent with the selected ids and cid through EventBus and closes the screen.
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

/**
 * Invite friends
 */
public class InviteCircleFriendsFra extends TitleFragment {

    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;
    @BindView(R.id.tvSelectShow)
    TextView tvSelectShow;

    /**
     * Read from the fragment arguments and sent with both requests and the posted event.
     */
    String cid;
    /**
     * The adapter is built over this list; both requests write into it.
     */
    private ArrayList<ResultBean.DataListBean> groupsList;
    ExpandableAdapter adapter;
    String nickname = "";


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_invite_friends, container, false);
        // Views must be bound before initView uses them; unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;

    }

    private void initView() {
        // Requires arguments with a "cid" entry; a null Bundle would throw here.
        cid = getArguments().getString("cid");
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                // The search key reloads both groups with the current text and consumes the
                // action; other actions return false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtil.hideKeyboard(act);
                    getmyinvitationcirclesfriend();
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
            public void onHeaderClick(final GroupedRecyclerViewAdapter adapter, final BaseViewHolder holder, final int groupPosition) {
                // Tapping a group header toggles that group between expanded and collapsed.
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
            public void onChildClick(final GroupedRecyclerViewAdapter adapter, final BaseViewHolder holder, final int groupPosition, final int childPosition) {

            }
        });
        // Every selection change recounts the selected ids and updates the label.
        adapter.setOnSelectChangeListener(new ExpandableAdapter.onSelectChangeListener() {
            @Override
            public void onSelectChange() {
                changeRefresh();
            }
        });
        recyclerView.setAdapter(adapter);
        // First load uses the search box's current text, normally empty.
        getmyinvitationcirclesfriend();

        tvSelectShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Sends userids as last rebuilt by changeRefresh.
                EventBus.getDefault().post(new InviteFriendsEvent(userids, cid));

                act.finishSelf();
            }
        });


    }

    /**
     * Second step of loading: appends the circle member groups without clearing, so it relies on
     * getmyinvitationcirclesfriend having cleared groupsList just before.
     */
    private void getGroupData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("cmd", "getmyallinvitationcirclesmember");
        map.put("uid", userId);
        map.put("cid", cid);
        map.put("nickname", etContent.getText().toString());

        mOkHttpHelper.post_json(getActivity(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getActivity()) {

            @Override
            public void onSuccess(final Response response, final ResultBean resultBean) {

                if (!ListUtil.isEmpty(resultBean.getDataList())) {

                    groupsList.addAll(resultBean.getDataList());

                }
                // All groups start collapsed and only the first is expanded; that is the friends
                // group when one was added, otherwise the first member group.
                for (int i = 0; i < groupsList.size(); i++) {
                    groupsList.get(i).setExpand(false);
                }
                adapter.notifyDataSetChanged();
                if (groupsList.size() > 0) {
                    adapter.expandGroup(0);
                }
            }

            @Override
            public void onError(final Response response, final int errorCode, final Exception e) {

            }
        });
    }

    /**
     * First step of loading: fetches friends matching the nickname text and wraps them in a single
     * group placed at the front of the list.
     */
    private void getmyinvitationcirclesfriend() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("cmd", "getmyinvitationcirclesfriend");
        map.put("uid", userId);
        map.put("cid", cid);
        map.put("nickname", etContent.getText().toString());

        mOkHttpHelper.post_json(getActivity(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getActivity()) {

            @Override
            public void onSuccess(final Response response, final ResultBean resultBean) {
                // Clearing and recounting first resets the label to zero before the new data
                // arrives.
                groupsList.clear();
                changeRefresh();
                if (!ListUtil.isEmpty(resultBean.getDataList())) {
                    // DataListBean is an inner class, so it needs a ResultBean instance to be
                    // created.
                    ResultBean.DataListBean dataListBeans = new ResultBean().new DataListBean();
                    dataListBeans.name = "\u6211\u7684\u597d\u53cb";
                    List<MemberListBean> memberListBeans = new ArrayList<>();
                    // Copies icon, name, id and remarks of each friend into a member entry for the
                    // group.
                    for (int i = 0; i < resultBean.getDataList().size(); i++) {
                        MemberListBean memberListBean = new MemberListBean();
                        memberListBean.usericon = resultBean.getDataList().get(i).usericon;
                        memberListBean.username = resultBean.getDataList().get(i).username;
                        memberListBean.userid = resultBean.getDataList().get(i).userid;
                        memberListBean.userremarks = resultBean.getDataList().get(i).userremarks;
                        memberListBeans.add(memberListBean);
                    }
                    dataListBeans.memberList = memberListBeans;
                    groupsList.add(dataListBeans);

                }
                // Chains the member-group request after every successful reply, even with no
                // friends; on error the chain stops and the list keeps its cleared state.
                getGroupData();
            }

            @Override
            public void onError(final Response response, final int errorCode, final Exception e) {

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views once the view is destroyed.
        unbinder.unbind();
    }

    /**
     * Ids of the selected friends
     */
    List<String> userids = new ArrayList<>();

    /**
     * Collects the ids of all selected members across every group, skipping groups with no member
     * list and ids already collected. Example: A selected in two groups and B in one gives userids
     * [A, B] and a count of 2.
     */
    private void changeRefresh() {
        userids.clear();
        for (int i = 0; i < groupsList.size(); i++) {
            if (groupsList.get(i).memberList != null) {
                for (int j = 0; j < groupsList.get(i).memberList.size(); j++) {
                    if (groupsList.get(i).memberList.get(j).isSelect) {
                        if (!userids.contains(groupsList.get(i).memberList.get(j).userid)) {
                            userids.add(groupsList.get(i).memberList.get(j).userid);
                        }
                    }
                }
            }

        }
        // The label shows the number of distinct selected users.
        tvSelectShow.setText("\u9080\u8bf7\u9009\u4e2d\u597d\u53cb(" + userids.size() + "\u4eba)");
    }

    @Override
    public String getTitleName() {
        return "\u9080\u8bf7\u597d\u53cb";
    }
}
