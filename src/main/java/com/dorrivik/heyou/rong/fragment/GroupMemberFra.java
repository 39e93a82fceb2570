/*
 * Shows a group's members, taken from the "bean" argument, in a plain list, and lets the viewer
 * open a member's profile or remove a member from the group. initView reads the "cid" and "bean"
 * arguments inside onCreateView, so both must be set before the view is created. Tapping a row
 * starts UserHomeAct with that member's userid. The row's select action opens a one-item bottom
 * menu whose choice calls kickoutcircles, which posts to the server and, on success, shrinks the
 * same list the adapter renders. setButtonData runs only after the adapter exists, because it may
 * switch the adapter's setQz flag.
 */
package com.dorrivik.heyou.rong.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.dorrivik.heyou.bean.DataObjectBean;
import com.dorrivik.heyou.bean.MemberBean;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.rong.RongUtil;
import com.dorrivik.heyou.rong.adapter.GroupMemberManagerAdapter;
import com.dorrivik.heyou.ui.activity.UserHomeAct;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.view.BottomMenuFra;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 作用：成员管理
 */
public class GroupMemberFra extends TitleFragment {
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.xRecyclerView)
    RecyclerView xRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    Unbinder unbinder;

    /**
     * The adapter is built on this very list object, so removing an entry and calling
     * notifyDataSetChanged is enough to update the rows.
     */
    List<MemberBean> list;
    GroupMemberManagerAdapter adapter;
    /**
     * Group id from the "cid" argument. It is sent with the kick request and passed with the group
     * message.
     */
    private String cid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initView();
        return rootView;
    }

    private void initView() {
        cid = getArguments().getString("cid");
        DataObjectBean bean = (DataObjectBean) getArguments().getSerializable("bean");
        list = new ArrayList<>();
        // memberList may be null. In that case the list stays empty and the no-data layout below
        // is shown.
        if (bean.memberList != null) {
            list.addAll(bean.memberList);
        }
        if (list.size() == 0) {
            llNoData.setVisibility(View.VISIBLE);
        } else {
            llNoData.setVisibility(View.GONE);
        }

        adapter = new GroupMemberManagerAdapter(mContext, list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        xRecyclerView.setLayoutManager(mLayoutManager);
        xRecyclerView.setAdapter(adapter);
        // Both callbacks receive the adapter position and use it directly as an index into list.
        adapter.setOnItemClickListener(new GroupMemberManagerAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle b = new Bundle();
                b.putString("userId", list.get(position).userid);
                ActivitySwitcher.start(getActivity(), UserHomeAct.class, b);
            }

            @Override
            public void OnSelectClick(int position) {

                List<String> items = new ArrayList<>();
                items.add("移出该群");
                // The menu holds a single item, so any pos means removal. The row's position, not
                // pos, is what gets passed on.
                new BottomMenuFra().setItems(items)
                        .setOnItemClick(new BottomMenuFra.OnItemClick() {
                            @Override
                            public void onItemClick(int pos) {
                                kickoutcircles(position);
                            }
                        })
                        .show(getActivity().getSupportFragmentManager(), "Menu");

            }
        });

        // The list is filled once from the arguments and this class has no loading code, so both
        // pull gestures are turned off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        // Must come after the adapter is created, because it calls into the adapter.
        setButtonData(list);
    }

    /**
     * Sends "userid" as a one-element list. The local row is removed, the group told (tip "3") and
     * EVT_DOGROUP sent only after the server reports success.
     */
    private void kickoutcircles(final int position) {

        List<String> user = new ArrayList<>();
        user.add(list.get(position).userid);
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "kickoutcircles");
        params.put("uid", userId);
        params.put("cid", cid);
        params.put("userid", user);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // list.remove returns the removed member, whose username goes into the message.
                // The removal happens before notifyDataSetChanged, so the adapter redraws from the
                // shorter list.
                RongUtil.sendGroupMessage("3", list.remove(position).username, userId, cid);
                adapter.notifyDataSetChanged();
                eventCenter.sendType(EventCenter.EventType.EVT_DOGROUP);
            }

            // A failed request leaves the row in place and sends neither a message nor an event.
            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Walks the rows in order until one has the current userId with state "1". That row triggers
     * setQz(true) and the loop returns at once. With rows [other, "1"], [me, "0"], [me, "1"], only
     * the third row matches. With no match, the adapter flag is left untouched.
     */
    private void setButtonData(List<MemberBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).userid.equals(userId) && list.get(i).state.equals("1")) {
                adapter.setQz(true);
                return;
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs when the view is torn down, so the bound view fields are nulled and no longer point
        // at the destroyed layout.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "成员管理";
    }
}
