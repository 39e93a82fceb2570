/*
 * Lets a circle's owner hand the circle to another member. The circle detail from the arguments
 * supplies the member list minus the current user, and SelectQzAdapter keeps the chosen row in
 * selectPosition. The adapter's item click opens that member's home page. The done button asks for
 * confirmation and then posts transfercircles; on success it sends a type-5 group notice naming
 * the new owner, asks the group screens to reload through EVT_DOGROUP and closes the screen.
 */
package com.dorrivik.heyou.rong.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.actlink.NaviRightListener;
import com.dorrivik.heyou.bean.DataObjectBean;
import com.dorrivik.heyou.bean.MemberBean;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.rong.RongUtil;
import com.dorrivik.heyou.rong.adapter.SelectQzAdapter;
import com.dorrivik.heyou.ui.activity.UserHomeAct;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.utils.StringUtil;
import com.dorrivik.heyou.utils.ToastUtil;
import com.dorrivik.heyou.view.NormalDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 转让群: the owner picks one member of the circle ("bean": the circle detail) as the new owner.
 * On success the group is told ("已成为新群主") and the group screens reload (EVT_DOGROUP).
 */
public class ZrGroupFra extends TitleFragment implements NaviRightListener {

    DataObjectBean bean;
    /**
     * Holds only the other members, so adapter positions index this list, not bean.memberList.
     */
    List<MemberBean> members;
    SelectQzAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_zr_group, container, false);
        bean = (DataObjectBean) getArguments().getSerializable("bean");
        members = new ArrayList<>();
        // A missing bean or member list leaves the list empty, so no one can be chosen.
        if (bean != null && bean.memberList != null) {
            for (MemberBean member : bean.memberList) {
                // The owner cannot hand the circle to himself.
                if (!member.userid.equals(userId)) {
                    members.add(member);
                }
            }
        }
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        adapter = new SelectQzAdapter(mContext, members);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SelectQzAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                // Opens the profile of the member at that position in the filtered list.
                bundle.putString("userId", members.get(position).userid);
                ActivitySwitcher.start(act, UserHomeAct.class, bundle);
            }
        });
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "转让群";
    }

    @Override
    public int rightText() {
        return R.string.done;
    }

    @Override
    public void onRightClicked(View v) {
        // A selectPosition of -1 means no row is chosen yet, so nothing is sent.
        if (adapter.selectPosition == -1) {
            ToastUtil.show("请选择新群主");
            return;
        }
        final MemberBean member = members.get(adapter.selectPosition);
        // Prefers the member's group nickname and falls back to the user name, e.g. membername ""
        // and username "A" give "A".
        final String name = StringUtil.isEmpty(member.membername) ? member.username : member.membername;
        new NormalDialog(mContext, "确定将群主转让给" + name + "？", "取消", "确定", true)
                .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                    @Override
                    public void OnLeftClick() {
                    }

                    @Override
                    public void OnRightClick() {
                        // Only the right button sends the transfer; the left one does nothing
                        // here.
                        transfercircles(member.userid, name);
                    }
                }).show();
    }

    private void transfercircles(String taid, final String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "transfercircles");
        map.put("uid", userId);
        map.put("cid", bean.cid);
        // uid is the current owner and taid the member taking over.
        map.put("taid", taid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Type "5" is the new-owner notice, sent to the group chat of bean.cid with the
                // same name the confirmation showed.
                RongUtil.sendGroupMessage("5", name, userId, bean.cid);
                ToastUtil.show("转让成功");
                eventCenter.sendType(EventCenter.EventType.EVT_DOGROUP);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }
}
