/*
 * Shows one circle's details and members and lets the current user join it, chat in it, leave it,
 * dissolve it, edit it or invite people to it. The circle id and type arrive as fragment
 * arguments. initView wires the member strip and the action button, then getCirclesDetail posts a
 * "circlesdetail" request. Its reply fills the header, the member list, the caller's display name
 * and role, and, through setButtonData, the button label. The button handler and the title-bar
 * menu both read that state, so they depend on the reply having arrived. Leave, dissolve, join and
 * invite each post their own command to the same server URL; EventCenter events close the screen
 * or reload the details.
 */
package com.dorrivik.heyou.ui.fragment.match;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.MemberBean;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.event.InviteFriendsEvent;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.rong.RongUtil;
import com.dorrivik.heyou.rong.adapter.GroupMemberAdapter;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.activity.UserHomeAct;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.utils.ListUtil;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.StringUtil;
import com.dorrivik.heyou.utils.ToastUtil;
import com.dorrivik.heyou.view.AddCircleDialog;
import com.dorrivik.heyou.view.AddCircleSuccessDialog;
import com.dorrivik.heyou.view.BottomMenuFra;
import com.dorrivik.heyou.view.NormalDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 圈子详情
 */

public class CircleDetailFra extends TitleFragment implements NaviActivity.NaviRigthImageListener {

    /**
     * These view fields are filled by ButterKnife in onCreateView and cleared by unbinder.unbind()
     * in onDestroyView.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivIcon)
    CircleImageView ivIcon;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvMemberNum)
    TextView tvMemberNum;
    @BindView(R.id.tvIntroduction)
    TextView tvIntroduction;
    @BindView(R.id.tvApply)
    TextView tvApply;
    Unbinder unbinder;

    /**
     * list is the adapter's backing list. It is created once and later cleared and refilled in
     * place, so the adapter keeps the same reference.
     */
    GroupMemberAdapter adapter;
    List<MemberBean> list;
    /**
     * Set to true when the detail reply lists the current user as a member, then handed to the
     * adapter.
     */
    private boolean isAdd = false;
    /**
     * cid and type start from the arguments, and type is then overwritten by the detail reply.
     * icon and usertype are only filled from the reply, so they stay null until it arrives.
     */
    String cid;
    String icon;
    String type;
    String usertype;

    /**
     * Name sent with the leave and dissolve group messages: the member's membername if non-empty,
     * else the username. It stays null if the user is not in the member list.
     */
    private String userName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come before initView, because initView uses the bound views at once.
        rootView = inflater.inflate(R.layout.fra_circle_detail, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Both events are handled in onEvent(HcbEvent). The EventBus registration below is paired
        // with the unregister in onDestroyView.
        eventCenter.registEvent(this ,EventCenter.EventType.EVT_GROUPDISSMISS);
        eventCenter.registEvent(this ,EventCenter.EventType.EVT_DOGROUP);
        EventBus.getDefault ().register (this);
        // The arguments must be present; CircleFra supplies both the "cid" and "type" keys.
        cid = getArguments().getString("cid");
        type = getArguments().getString("type");
        list = new ArrayList<>();
        adapter = new GroupMemberAdapter(mContext, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Members are shown as a single horizontal strip.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // The request is sent after the adapter is attached, so the reply can refill the list in
        // place.
        getCirclesDetail();

        adapter.setOnItemClickListener(new GroupMemberAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                // The slot after the last member is the invite entry
                if (position == list.size()) {
                    bundle.putString("cid", cid);
                    ActivitySwitcher.startFragment(act, InviteCircleFriendsFra.class, bundle);
                } else {
                    // Any other position is a member row and opens that member's home page by
                    // userid.
                    bundle.putString("userId", list.get(position).userid);
                    ActivitySwitcher.start(getContext(), UserHomeAct.class, bundle);
                }
            }
        });

        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is chosen from the label text that setButtonData writes. A label
                // containing "解散" or "退出" asks for confirmation first, and "发起群聊" opens the group
                // conversation directly. Any other label, such as "申请加入", shows the join dialog.
                if (tvApply.getText().toString().contains("解散")) {
                    // The prompt is "确定" followed by the label itself. Only the right button acts;
                    // the left one just closes the dialog.
                    NormalDialog normalDialog = new NormalDialog(mContext, "确定" + tvApply.getText().toString(), "取消", "确定", true);
                    normalDialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnLeftClick() {

                        }

                        @Override
                        public void OnRightClick() {
                            dissolutioncircles();
                        }
                    });

                    normalDialog.show();
                } else if (tvApply.getText().toString().contains("退出")){
                    NormalDialog normalDialog = new NormalDialog(mContext, "确定" + tvApply.getText().toString(), "取消", "确定", true);
                    normalDialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnLeftClick() {

                        }

                        @Override
                        public void OnRightClick() {
                            outcircles();
                        }
                    });
                    normalDialog.show();
                } else if (tvApply.getText().toString().equals("发起群聊")) {
                    // Uses the displayed circle name and the type taken from the detail reply.
                    RongUtil.startGroupConversation(mContext, cid, tvName.getText().toString(), type);
                } else {
                    // The join dialog shows the name, the member-count text and the icon URL, all
                    // taken from the last detail reply.
                    AddCircleDialog addCircleDialog = new AddCircleDialog(mContext, tvName.getText().toString(), tvMemberNum.getText().toString(), icon, true);
                    addCircleDialog.setOnButtonClickListener(new AddCircleDialog.OnButtonClick() {
                        @Override
                        public void OnLeftClick() {

                        }

                        @Override
                        public void OnRightClick() {
                            applyaddcircles();
                        }
                    });
                    addCircleDialog.show();
                }
            }
        });
    }

    private void getCirclesDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "circlesdetail");
        map.put("uid", userId);
        map.put("cid", cid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Without dataobject nothing on screen changes, including the button label.
                if (resultBean.dataobject != null) {
                    tvName.setText(resultBean.dataobject.name);
                    tvIntroduction.setText(resultBean.dataobject.introduction);
                    // For example, membernum 12 is shown as "12 名成员".
                    tvMemberNum.setText(resultBean.dataobject.membernum + " 名成员");
                    PicassoUtil.setImag(mContext, resultBean.dataobject.icon, ivIcon);

                    // icon and type are kept for the join, join-success and group-chat calls.
                    icon = resultBean.dataobject.icon;
                    type = resultBean.dataobject.type;
                    // The list is cleared and the adapter notified first, so a reply without
                    // memberList leaves an empty strip rather than stale members.
                    list.clear();
                    adapter.notifyDataSetChanged();
                    if (resultBean.dataobject.memberList != null) {
                        list.addAll(resultBean.dataobject.memberList);
                        adapter.notifyDataSetChanged();
                        // Scans every member. A userid match marks the user as joined and picks
                        // the display name, preferring membername over username. For example,
                        // username "u1" with an empty membername gives "u1".
                        for (int i = 0; i < resultBean.dataobject.memberList.size(); i++) {
                            if (resultBean.dataobject.memberList.get(i).userid.equals(userId)) {
                                isAdd = true;
                            }
                            if (resultBean.dataobject.memberList.get(i).userid.equals(userId)) {
                                userName = resultBean.dataobject.memberList.get(i).username;
                                if(!StringUtil.isEmpty(resultBean.dataobject.memberList.get(i).membername)){
                                    userName = resultBean.dataobject.memberList.get(i).membername;
                                }
                            }
                        }

                        adapter.setIsAdd(isAdd);

                        // The button label and menu-image visibility are set only when a user id
                        // is known and the reply carried a member list.
                        if(userId != null){
                            setButtonData(list);
                        }
                    }
                }
            }

            // Failures are ignored here, so the screen keeps what it last showed.
            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Walks the members in order and stops at the first whose userid equals userId. A match sets
     * the label to "发起群聊", shows the title-bar menu image and stores that member's usertype, which
     * onRightClicked uses to build its menu.
     */
    private void setButtonData(List<MemberBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).userid.equals(userId) && list.get(i).state.equals("1")) {
                tvApply.setText("发起群聊");
                act.img.setVisibility(View.VISIBLE);

                usertype = list.get(i).usertype;
                break;
            } else if (list.get(i).userid.equals(userId)) {
                tvApply.setText("发起群聊");
                act.img.setVisibility(View.VISIBLE);

                usertype = list.get(i).usertype;
                break;
            } else {
                // Each non-matching member before a match resets the label to "申请加入" and hides the
                // image. For example, members [A, me] end on "发起群聊", [A, B] end on "申请加入", and an
                // empty list leaves the label untouched.
                tvApply.setText("申请加入");
                act.img.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posts "applyaddcircles". Any success callback shows the success dialog with the current
     * name, count, icon and type, and its right button closes the screen.
     */
    private void applyaddcircles() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "applyaddcircles");
        map.put("uid", userId);
        map.put("cid", cid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                AddCircleSuccessDialog addCircleSuccessDialog = new AddCircleSuccessDialog(mContext, tvName.getText().toString(), tvMemberNum.getText().toString(), icon, type, true);
                addCircleSuccessDialog.setOnButtonClickListener(new AddCircleSuccessDialog.OnButtonClick() {
                    @Override
                    public void OnRightClick() {
                        act.finishSelf();
                    }
                });
                addCircleSuccessDialog.show();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * The group message with code "2" is sent before "outcircles" is posted, so it goes out before
     * the server's answer is known. On success, the server's resultNote is shown and the screen
     * closes.
     */
    private void outcircles() {
        RongUtil.sendGroupMessage("2", userName, userId, cid);
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "outcircles");
        map.put("uid", userId);
        map.put("cid", cid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show(resultBean.resultNote);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Works like outcircles, but sends message code "4" and posts "dissolutioncircles".
     */
    private void dissolutioncircles() {
        RongUtil.sendGroupMessage("4", userName, userId, cid);
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "dissolutioncircles");
        map.put("uid", userId);
        map.put("cid", cid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show(resultBean.resultNote);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in initView, so each view creation registers this fragment once.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onRightClicked(View view) {
        List<String> items = new ArrayList<>();

        // Builds the menu from usertype set by setButtonData. "0" gives leave only, "1" gives edit
        // plus leave, and "2" gives edit plus dissolve. Any other value gives an empty menu.
        switch (usertype) {
            case "0":
                items.add("退出此群");
                break;

            case "1":
                items.add("编辑群信息");
                items.add("退出此群");
                break;

            case "2":
                items.add("编辑群信息");
                items.add("解散此群");
                break;
        }

        new BottomMenuFra().setItems(items)
                .setOnItemClick(new BottomMenuFra.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        // The action is picked by item text, so these case labels must match the
                        // strings added above.
                        String itemName = items.get(position);
                        switch (itemName) {
                            case "编辑群信息":
                                Bundle bundle = new Bundle();
                                bundle.putString("cid", cid);
                                ActivitySwitcher.startFragment(act, EditCircleFra.class, bundle);
                                break;
                            case "退出此群":
                                NormalDialog normalDialog = new NormalDialog(mContext, "确定退出此群？", "取消", "确定", true);
                                normalDialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                    @Override
                                    public void OnLeftClick() {

                                    }

                                    @Override
                                    public void OnRightClick() {
                                        outcircles();
                                    }
                                });
                                normalDialog.show();
                                break;
                            case "解散此群":
                                NormalDialog normalDialog_dis = new NormalDialog(mContext, "确定解散此群？", "取消", "确定", true);
                                normalDialog_dis.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                    @Override
                                    public void OnLeftClick() {

                                    }

                                    @Override
                                    public void OnRightClick() {
                                        dissolutioncircles();
                                    }
                                });
                                normalDialog_dis.show();
                                break;
                        }
                    }
                })
                .show(getActivity().getSupportFragmentManager(), "Menu");
    }

    /**
     * Delivered on the main thread. Only a non-empty userid list sends the invite request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InviteFriendsEvent event) {
        if(!ListUtil.isEmpty(event.userid)){
            invitationcircles(event.userid, event.rid);
        }
    }

    /**
     * The cid parameter shadows the field, so the circle id comes from the event's rid. The whole
     * userid list is posted as a single "userid" value, and success just shows a toast.
     */
    private void invitationcircles(List<String> userid, String cid) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "invitationcircles");
        map.put("uid", userId);
        map.put("cid", cid);
        map.put("userid", userid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("邀请已发出");
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public String getTitleName() {
        return "详情";
    }

    @Override
    public int rightImg() {
        return R.mipmap.ic_more_item;
    }

    /**
     * A dismissal event closes the screen. EVT_DOGROUP reloads the details, which refreshes the
     * members, the display name and the button label.
     */
    @Override
    public void onEvent(EventCenter.HcbEvent evt) {
        super.onEvent(evt);
        switch (evt.type) {
            case EVT_GROUPDISSMISS:
                act.finishSelf();
                break;
            case EVT_DOGROUP:
                getCirclesDetail();
                break;
        }
    }
}
