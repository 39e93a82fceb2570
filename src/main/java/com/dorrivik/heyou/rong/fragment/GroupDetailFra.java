/*
 * Shows the details screen of the group chat whose id arrives as the cid argument, and lets the
 * current user act on it. When the view is created, it binds the views and reads the local mute
 * and pin states from the Rong IM client. It then posts a circlesdetail request. The reply fills
 * the member strip and the user's own nickname, decides which management rows appear, and sets the
 * label of tvApply. That label later decides what a tap on tvApply does. EVT_DOGROUP events from
 * EventCenter trigger a reload, and InviteFriendsEvent posts on EventBus send invitations.
 */
package com.dorrivik.heyou.rong.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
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
import com.dorrivik.heyou.event.InviteFriendsEvent;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.rong.RongUtil;
import com.dorrivik.heyou.rong.adapter.GroupMemberAdapter;
import com.dorrivik.heyou.ui.activity.UserHomeAct;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.ui.fragment.match.InviteCircleFriendsFra;
import com.dorrivik.heyou.ui.fragment.match.InviteFriendsFra;
import com.dorrivik.heyou.utils.ListUtil;
import com.dorrivik.heyou.utils.StringUtil;
import com.dorrivik.heyou.utils.ToastUtil;
import com.dorrivik.heyou.view.AddCircleSuccessDialog;
import com.dorrivik.heyou.view.NormalDialog;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:群聊
 */

public class GroupDetailFra extends TitleFragment implements View.OnClickListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tvSeeMore)
    TextView tvSeeMore;
    @BindView(R.id.tvIntroduction)
    TextView tvIntroduction;
    @BindView(R.id.tvSwzd)
    TextView tvSwzd;
    @BindView(R.id.switchZd)
    Switch switchZd;
    @BindView(R.id.tvXxmdr)
    TextView tvXxmdr;
    @BindView(R.id.switchMdr)
    Switch switchMdr;
    @BindView(R.id.tvQklt)
    TextView tvQklt;
    @BindView(R.id.tvApply)
    TextView tvApply;
    @BindView(R.id.tvCygl)
    TextView tvCygl;
    /**
     * The last circlesdetail payload. It stays null until the first successful reply, and it is
     * what the llZrq, llQgly, tvCygl and tvSeeMore screens receive.
     */
    DataObjectBean dataObjectBean;

    @BindView(R.id.tvQnc)
    TextView tvQnc;
    @BindView(R.id.llQnc)
    LinearLayout llQnc;
    @BindView(R.id.tvGlyName)
    TextView tvGlyName;
    @BindView(R.id.llQgly)
    LinearLayout llQgly;

    @BindView(R.id.llZrq)
    LinearLayout llZrq;

    /**
     * Kept so onDestroyView can release the bound views; after that, every bound view field is
     * null.
     */
    Unbinder unbinder;

    GroupMemberAdapter adapter;
    /**
     * Members shown in the strip. It is assigned once per initView and afterwards only cleared and
     * refilled in place, so the reference handed to the adapter stays current.
     */
    List<MemberBean> list;
    /**
     * Group id from the arguments. It serves both as the Rong GROUP target id and as the cid of
     * the server requests, except for invitations, which use the event's rid.
     */
    String cid;
    /**
     * icon, membernum and name are cached from the detail reply only to fill
     * AddCircleSuccessDialog after an apply succeeds; they are null before that reply.
     */
    String icon;
    String membernum;
    String name;

    /**
     * Overwritten from the arguments in initView. The arguments must therefore carry 'type', since
     * the member click handler calls equals on it to pick the invite screen.
     */
    String type = "0";//0普通 1圈子

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_group_detail, container, false);
        // Binding must come before initView, which uses the bound switches and text views straight
        // away.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {

        // The class's own onEvent acts only on EVT_DOGROUP; every event is first passed to the
        // superclass.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_GROUPDISSMISS);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_DOGROUP);
        // getArguments() is dereferenced directly, so the fragment must be started with a Bundle.
        type = getArguments().getString("type");
        cid = getArguments().getString("cid");

        // Lets the @Subscribe method at the end receive InviteFriendsEvent; it is paired with the
        // unregister in onDestroyView.
        EventBus.getDefault().register(this);

        // Checked means muted: the switch state maps directly to the boolean passed to
        // setConversationNotificationStatus, which matches the DO_NOT_DISTURB read below.
        switchMdr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    RongUtil.setConversationNotificationStatus(Conversation.ConversationType.GROUP, cid, true);
                } else {
                    RongUtil.setConversationNotificationStatus(Conversation.ConversationType.GROUP, cid, false);
                }
            }
        });

        switchZd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checked pins the group conversation; unchecked unpins it.
                    RongUtil.setConversationToTop(Conversation.ConversationType.GROUP, cid, true);
                } else {
                    RongUtil.setConversationToTop(Conversation.ConversationType.GROUP, cid, false);
                }
            }
        });

        tvSeeMore.setOnClickListener(this);

        tvCygl.setOnClickListener(this);
        tvQklt.setOnClickListener(this);
        tvApply.setOnClickListener(this);

        llQnc.setOnClickListener(this);
        llQgly.setOnClickListener(this);
        llZrq.setOnClickListener(this);

        //新消息提醒状态
        RongIMClient.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, cid, new
                RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus status) {
                        // The read is asynchronous and may finish after onDestroyView has nulled
                        // the bound views, hence the null check.
                        if (switchMdr == null) {
                            return;
                        }
                        // Any status other than DO_NOT_DISTURB shows the switch off. Because the
                        // listener was attached first, a setChecked that changes the state also
                        // runs it and writes the same status back.
                        if (status.equals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB)) {
                            switchMdr.setChecked(true);
                        } else {
                            switchMdr.setChecked(false);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
        //置顶
        RongIMClient.getInstance().getConversation(Conversation.ConversationType.GROUP, cid, new
                RongIMClient.ResultCallback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        // A group with no local conversation yields null here; the switch then
                        // keeps its layout default.
                        if (conversation == null) {
                            return;
                        }
                        if (conversation.isTop()) {
                            switchZd.setChecked(true);
                        } else {
                            switchZd.setChecked(false);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });

        list = new ArrayList<>();
        adapter = new GroupMemberAdapter(mContext, list);
        // With adding enabled, the click handler below treats the position just past the last
        // member as the invite entry.
        adapter.setIsAdd(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GroupMemberAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                // Example with 3 members: positions 0 to 2 open that member's UserHomeAct, and
                // position 3 opens an invite screen. Type '0' uses InviteFriendsFra with the id
                // under 'rid'; any other type uses InviteCircleFriendsFra with the id under 'cid'.
                if (position == list.size()) {
                    if (type.equals("0")) {
                        bundle.putString("rid", cid);
                        ActivitySwitcher.startFragment(act, InviteFriendsFra.class, bundle);
                    } else {
                        bundle.putString("cid", cid);
                        ActivitySwitcher.startFragment(act, InviteCircleFriendsFra.class, bundle);

                    }

                } else {
                    bundle.putString("userId", list.get(position).userid);
                    ActivitySwitcher.start(getContext(), UserHomeAct.class, bundle);
                }
            }
        });


        // Called last so the adapter, list and listeners already exist when the reply arrives.
        getCirclesDetail();

    }

    /**
     * Posts cmd circlesdetail for the current user and this group, then rebuilds state from the
     * reply. It runs on first show and again on each EVT_DOGROUP. Each memberList entry must have
     * a non-null userid, state and usertype, because equals is called on them.
     */
    private void getCirclesDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "circlesdetail");
        params.put("uid", userId);
        params.put("cid", cid);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>
                (getContext()) {


            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A reply without dataobject leaves every view and field unchanged.
                if (resultBean.dataobject != null) {
                    dataObjectBean = resultBean.dataobject;
                    // The null check sits in the loop condition, so a missing memberList simply
                    // skips the loop.
                    for (int i = 0; dataObjectBean.memberList != null && i < dataObjectBean.memberList.size(); i++) {
                        // The current user with state '1' makes tvCygl, llQgly and llZrq visible;
                        // nothing in this class hides them again.
                        if (dataObjectBean.memberList.get(i).userid.equals(userId) && dataObjectBean.memberList.get(i).state.equals("1")) {
                            tvCygl.setVisibility(View.VISIBLE);
                            llQgly.setVisibility(View.VISIBLE);
                            llZrq.setVisibility(View.VISIBLE);
                        }
                        if (dataObjectBean.memberList.get(i).userid.equals(userId)) {
                            tvQnc.setText(dataObjectBean.memberList.get(i).membername);
                        }
                        // userName prefers a non-empty group nickname over the account name. It is
                        // the name later passed to RongUtil.sendGroupMessage when quitting or
                        // dissolving, and it stays null if the user is not in the list.
                        if (dataObjectBean.memberList.get(i).userid.equals(userId)) {
                            userName = dataObjectBean.memberList.get(i).username;
                            if (!StringUtil.isEmpty(dataObjectBean.memberList.get(i).membername)) {
                                userName = dataObjectBean.memberList.get(i).membername;
                            }

                        }
                        if (dataObjectBean.memberList.get(i).usertype.equals("1")) {
                            tvGlyName.setText("");
                        }

                        // Pushes a display name into the Rong group user cache for every member,
                        // chosen in the order membername, then userremarks, then username. For
                        // example, a member with an empty membername and remarks 'Ann' is cached
                        // as 'Ann'.
                        if (!StringUtil.isEmpty(dataObjectBean.memberList.get(i).membername)) {
                            RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(cid, dataObjectBean.memberList.get(i).userid, dataObjectBean.memberList.get(i).membername));
                        } else if (!StringUtil.isEmpty(dataObjectBean.memberList.get(i).userremarks)) {
                            RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(cid, dataObjectBean.memberList.get(i).userid, dataObjectBean.memberList.get(i).userremarks));
                        } else {
                            RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(cid, dataObjectBean.memberList.get(i).userid, dataObjectBean.memberList.get(i).username));
                        }
                    }
                    tvIntroduction.setText(resultBean.dataobject.introduction);

                    icon = resultBean.dataobject.icon;
                    membernum = resultBean.dataobject.membernum;
                    name = resultBean.dataobject.name;

                    // The list is emptied and the adapter notified before refilling, so a reply
                    // with a null memberList leaves the strip empty.
                    list.clear();
                    adapter.notifyDataSetChanged();
                    if (resultBean.dataobject.memberList != null) {
                        list.addAll(resultBean.dataobject.memberList);
                        adapter.notifyDataSetChanged();

                        // More than four members shows tvSeeMore: 5 members show it, 4 hide it.
                        if (list.size() > 4) {
                            tvSeeMore.setVisibility(View.VISIBLE);
                        } else {
                            tvSeeMore.setVisibility(View.GONE);
                        }

                        // tvApply is labelled only when a user id is known and the member list is
                        // present; otherwise it keeps its previous text.
                        if (userId != null) {
                            setButtonData(list, resultBean.dataobject.isjoin);
                        }
                    }
                }
            }

            // Failures are silent; the screen keeps whatever the last successful reply set.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Sets tvApply's label, which onClick later reads to pick an action. A member matching userId
     * ends the scan: state '1' gives the dissolve label and calls setQz(true), and any other state
     * gives the quit label. Each non-matching member before that sets the label from isjoin ('0',
     * '1' or '2'), so that label lasts only if the user is absent. Example: the user at index 2
     * gets isjoin labels at 0 and 1, then quit. isjoin must be non-null, since a switch on a null
     * String throws.
     */
    private void setButtonData(List<MemberBean> list, String isjoin) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).userid.equals(userId) && list.get(i).state.equals("1")) {
                tvApply.setText("解散群聊");
                adapter.setQz(true);
                return;
            } else if (list.get(i).userid.equals(userId)) {
                tvApply.setText("退出群聊");
                return;
            } else {
                switch (isjoin) {
                    case "0":
                        tvApply.setText("已申请");

                        break;
                    case "1":
                        tvApply.setText("退出群聊");

                        break;
                    case "2":
                        tvApply.setText("申请加入");
                        break;
                }
            }
        }
    }

    /**
     * Name sent with the Rong group notices; it is filled by getCirclesDetail.
     */
    private String userName;

    /**
     * 退出群聊
     */
    private void outcircles() {
        // The Rong notice with code '2' goes out before the server request, so it is sent whatever
        // the request's outcome.
        RongUtil.sendGroupMessage("2", userName, userId, cid);

        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "outcircles");
        params.put("uid", userId);
        params.put("cid", cid);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>
                (getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // On success, the server's resultNote is shown and the hosting activity is closed.
                ToastUtil.show(resultBean.resultNote);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    /**
     * 解散群聊
     */
    private void dissolutioncircles() {
        // Order of steps: notice with code '4', removal of the local GROUP conversation, an
        // EVT_GROUPDISSMISS broadcast to EventCenter listeners, then the server request. The first
        // three happen even if the request later fails.
        RongUtil.sendGroupMessage("4", userName, userId, cid);

        RongUtil.removeConversation(Conversation.ConversationType.GROUP, cid);

        eventCenter.sendType(EventCenter.EventType.EVT_GROUPDISSMISS);

        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "dissolutioncircles");
        params.put("uid", userId);
        params.put("cid", cid);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>
                (getContext()) {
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
     * 申请加入
     */
    private void applyaddcircles() {
        // Asks the server to add the current user; unlike quitting and dissolving, there is no
        // confirm dialog and no Rong notice.
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "applyaddcircles");
        params.put("uid", userId);
        params.put("cid", cid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>
                (getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The dialog is filled from the name, membernum and icon cached by the last detail
                // reply; its right button closes the activity.
                new AddCircleSuccessDialog(mContext, name, membernum, icon, type, true).setOnButtonClickListener(new AddCircleSuccessDialog.OnButtonClick() {
                    @Override
                    public void OnRightClick() {
                        act.finishSelf();
                    }
                }).show();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    /**
     * Sends invitations for the ids picked on an invite screen. The rid from the event, not this
     * fragment's cid, becomes the request's cid, and the id list goes into the params as a List.
     */
    private void invitationcircles(List<String> userlist, String rid) {

        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "invitationcircles");
        params.put("uid", userId);
        params.put("cid", rid);
        params.put("userid", userlist);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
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
    public void onEvent(EventCenter.HcbEvent event) {
        super.onEvent(event);
        // EVT_DOGROUP triggers a full reload of the detail.
        if (event.type == EventCenter.EventType.EVT_DOGROUP) {
            getCirclesDetail();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the register in initView, so invitations stop being handled once the view is
        // gone; unbind then nulls every bound view field.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();

    }

    @Override
    public void onClick(View v) {
        // A fresh Bundle per click carries the arguments for whichever screen is opened.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.llZrq:
                // dataObjectBean is null until the detail reply arrives, so a tap before then
                // passes null.
                bundle.putSerializable("bean", dataObjectBean);
                ActivitySwitcher.startFragment(act, ZrGroupFra.class, bundle);
                break;
            case R.id.llQgly:
                bundle.putSerializable("bean", dataObjectBean);
                ActivitySwitcher.startFragment(act, SelectGroupGlyFra.class, bundle);
                break;
            case R.id.llQnc:
                bundle.putString("cid", cid);
                ActivitySwitcher.startFragment(act, SetGroupUserNameFra.class, bundle);
                break;
            case R.id.tvQklt:
                // Clears the local GROUP history. The toast appears only when the callback reports
                // TRUE, and errors are ignored.
                RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, cid, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        if (Boolean.TRUE.equals(result)) {
                            ToastUtil.show("清除聊天记录成功");
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
                break;
            case R.id.tvApply:
                NormalDialog normalDialog;
                // The action follows tvApply's current label as set by setButtonData. The dissolve
                // and quit labels ask for confirmation in a NormalDialog titled '确定' plus the
                // label. The apply label calls applyaddcircles at once, and the applied label does
                // nothing.
                if (tvApply.getText().toString().contains("解散")) {
                    normalDialog = new NormalDialog(mContext, "确定" + tvApply.getText().toString(), "取消", "确定", true);
                    normalDialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnLeftClick() {

                        }

                        @Override
                        public void OnRightClick() {
                            // The left button's handler is empty; only the right one runs the
                            // action.
                            dissolutioncircles();
                        }
                    });
                    normalDialog.show();

                } else if (tvApply.getText().toString().contains("退出")) {
                    normalDialog = new NormalDialog(mContext, "确定" + tvApply.getText().toString(), "取消", "确定", true);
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

                } else if (tvApply.getText().toString().equals("申请加入")) {
                    applyaddcircles();
                }
                break;
            case R.id.tvCygl:
            // Both the tvCygl row and tvSeeMore open the same member screen with cid and the
            // latest detail bean.
            case R.id.tvSeeMore:
                bundle.putString("cid", cid);
                bundle.putSerializable("bean", dataObjectBean);
                ActivitySwitcher.startFragment(act, GroupMemberFra.class, bundle);
                break;
        }
    }

    @Override
    public String getTitleName() {
        // Fixed title shown by TitleFragment for this screen.
        return "详情";
    }

    /**
     * EventBus delivers this on the main thread. An id list that ListUtil.isEmpty reports as empty
     * is dropped before any request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InviteFriendsEvent event) {
        if (!ListUtil.isEmpty(event.userid)) {
            invitationcircles(event.userid, event.rid);
        }
    }


}
