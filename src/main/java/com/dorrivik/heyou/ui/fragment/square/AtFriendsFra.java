/*
 * Lets the user pick friends to mention and sends the choice back through EventBus. On creation it
 * binds the views, loads the myatlist reply as one "我的好友" group and expands it. A keyboard search
 * rebuilds that group from getmyGoodfriend results for the typed text, then appends the myatlist
 * entries that carry member lists. Group headers toggle open and shut, and each selection change
 * rebuilds userids and userNames from all groups. Tapping tvSelectShow posts those two lists in an
 * AtFriendsEvent and calls act.finishSelf().
 */
package com.dorrivik.heyou.ui.fragment.square;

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
import com.dorrivik.heyou.event.AtFriendsEvent;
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

public class AtFriendsFra extends TitleFragment {

    String nickname = "";
    /**
     * Ids of the selected members, each at most once, in group order then member order.
     * changeRefresh rebuilds it, and it is posted as it stands when the choice is confirmed.
     */
    List<String> userids = new ArrayList<>();
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    ExpandableAdapter adapter;
    @BindView(R.id.tvSelectShow)
    TextView tvSelectShow;
    Unbinder unbinder;
    /**
     * The same list object is given to adapter at creation. Every request callback edits it and
     * then calls notifyDataSetChanged.
     */
    private ArrayList<ResultBean.DataListBean> groupsList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_invite_friends, container, false);
        // Binding must come before initView, which uses etContent, recyclerView and tvSelectShow.
        // unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a reload. Returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtil.hideKeyboard(act);
                    // The keyword is set before the request, so it is already in place when the
                    // reply's notifyDataSetChanged rebinds the rows.
                    adapter.setKeyWord(etContent.getText().toString());
                    getmyinvitationfriend();
                    return true;
                }
                return false;
            }
        });
        groupsList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // adapter must exist before myatlist runs, because that callback notifies it and expands
        // group 0.
        adapter = new ExpandableAdapter(getActivity(), groupsList);

        // 分组点击事件
        adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                // The cast holds because this listener is only registered on an ExpandableAdapter.
                ExpandableAdapter expandableAdapter = (ExpandableAdapter) adapter;
                if (expandableAdapter.isExpand(groupPosition)) {
                    expandableAdapter.collapseGroup(groupPosition);
                } else {
                    expandableAdapter.expandGroup(groupPosition);
                }
            }
        });

        // 子项点击事件
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {

            }
        });

        // 选择
        adapter.setOnSelectChangeListener(new ExpandableAdapter.onSelectChangeListener() {
            @Override
            public void onSelectChange() {
                // Each change triggers a full recount over all groups rather than an update for
                // the one item.
                changeRefresh();
            }
        });

        recyclerView.setAdapter(adapter);
        myatlist();
        tvSelectShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lists are posted as they are now. If no selection change has happened, both
                // are empty.
                EventBus.getDefault().post(new AtFriendsEvent(userids, userNames));
                act.finishSelf();
            }
        });
    }

    /**
     * Appends the myatlist entries that are groups, with a member list, to groupsList without
     * clearing it first, then marks every group, old and new, as collapsed.
     */
    private void getGroupData() {
        // Same request as myatlist: cmd myatlist, the uid, and etContent's current text as
        // nickname.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "myatlist");
        map.put("uid", userId);
        map.put("nickname", etContent.getText().toString());
        mOkHttpHelper.post_json(getActivity(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (!ListUtil.isEmpty(resultBean.getDataList())) {
                    // A person entry has no member list and is no group, so it is not added.
                    for (ResultBean.DataListBean group : resultBean.getDataList()) {
                        if (group.memberList != null) {
                            groupsList.add(group);
                        }
                    }
                }
                // The reset also covers the "我的好友" group that getmyinvitationfriend put first, so
                // after a search no group is marked expanded.
                for (int i = 0; i < groupsList.size(); i++) {
                    groupsList.get(i).setExpand(false);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    private void myatlist() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "myatlist");
        map.put("uid", userId);
        map.put("nickname", etContent.getText().toString());
        mOkHttpHelper.post_json(getActivity(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                // Clearing first means a repeated load replaces the groups instead of adding to
                // them.
                groupsList.clear();

                if (!ListUtil.isEmpty(resultBean.getDataList())) {
                    // DataListBean is an inner class, so it needs an enclosing ResultBean
                    // instance, hence the throwaway new ResultBean().
                    ResultBean.DataListBean data = new ResultBean().new DataListBean();
                    data.name = "我的好友";
                    List<MemberListBean> memberListBeans = new ArrayList<>();
                    // Each returned entry becomes one member carrying its icon, name, id and
                    // remarks. A reply of three entries gives a group of three members.
                    for (int i = 0; i < resultBean.getDataList().size(); i++) {
                        MemberListBean memberListBean = new MemberListBean();
                        memberListBean.usericon = resultBean.getDataList().get(i).usericon;
                        memberListBean.username = resultBean.getDataList().get(i).username;
                        memberListBean.userid = resultBean.getDataList().get(i).userid;
                        memberListBean.userremarks = resultBean.getDataList().get(i).userremarks;
                        memberListBeans.add(memberListBean);
                    }
                    data.memberList = memberListBeans;
                    groupsList.add(data);
                }
                adapter.notifyDataSetChanged();
                // Expands the group at index 0 so its members show without a tap on the header.
                adapter.expandGroup(0);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    /**
     * Names that line up with userids index for index. changeRefresh always adds to both together,
     * so the two lists keep the same length.
     */
    List<String> userNames = new ArrayList<>();

    /**
     * Posts cmd getmyGoodfriend, type 2 and etContent's text as content. On success it replaces
     * groupsList with one "我的好友" group built from the reply, then calls getGroupData.
     */
    private void getmyinvitationfriend() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getmyGoodfriend");
        map.put("uid", userId);
        map.put("type", "2");
        map.put("content", etContent.getText().toString());
        mOkHttpHelper.post_json(getActivity(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                groupsList.clear();
                if (!ListUtil.isEmpty(resultBean.getDataList())) {
                    ResultBean.DataListBean data = new ResultBean().new DataListBean();
                    data.name = "我的好友";
                    List<MemberListBean> memberListBeans = new ArrayList<>();
                    for (int i = 0; i < resultBean.getDataList().size(); i++) {
                        MemberListBean memberListBean = new MemberListBean();
                        memberListBean.usericon = resultBean.getDataList().get(i).usericon;
                        memberListBean.username = resultBean.getDataList().get(i).username;
                        memberListBean.userid = resultBean.getDataList().get(i).userid;
                        memberListBean.userremarks = resultBean.getDataList().get(i).userremarks;
                        memberListBeans.add(memberListBean);
                    }
                    data.memberList = memberListBeans;
                    groupsList.add(data);
                }
                adapter.notifyDataSetChanged();
                // getGroupData runs only after this reply has cleared and refilled groupsList, so
                // its groups land after the friend group, if there is one. A failed request leaves
                // the list as it was and skips this step.
                getGroupData();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    /**
     * Clears both lists, then walks every group's members in order, keeping each selected userid
     * once, from its first occurrence. If A and B are ticked among the friends and B is also
     * ticked in another group, the result is userids [A, B] with their names in the same order.
     */
    private void changeRefresh() {
        userids.clear();
        userNames.clear();
        for (int i = 0; i < groupsList.size(); i++) {
            // A group whose memberList is null is skipped rather than dereferenced.
            if (groupsList.get(i).memberList != null)
                for (int j = 0; j < groupsList.get(i).memberList.size(); j++) {
                    if (groupsList.get(i).memberList.get(j).isSelect) {
                        if (!userids.contains(groupsList.get(i).memberList.get(j).userid)) {
                            userids.add(groupsList.get(i).memberList.get(j).userid);
                            userNames.add(groupsList.get(i).memberList.get(j).username);
                        }
                    }
                }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; after this etContent, recyclerView and
        // tvSelectShow are null.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "@好友";
    }
}
