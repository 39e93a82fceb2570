/*
 * Shows one match's detail screen and its team list, and sends the user's team actions to the
 * server. Opening the view binds the widgets, registers for events, wires up the team adapter and
 * fetches the detail using the mid argument. The response fills the header, refills the shared
 * team list in place and decides whether the right-hand menu icon is shown. Several actions post a
 * JSON command with the user id and then fetch the detail again, while submission and the
 * passer-by toggle patch one cached team instead. Member-kick and invite requests come back from
 * other screens as EventBus events.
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

import com.dorrivik.heyou.AppConsts;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.DataObjectBean;
import com.dorrivik.heyou.bean.RanksListBean;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.event.EditMemberEvent;
import com.dorrivik.heyou.event.InviteFriendsEvent;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.ui.fragment.match.adapter.MatchTeamAdapter;
import com.dorrivik.heyou.utils.ListUtil;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.ShareUtil;
import com.dorrivik.heyou.utils.StringUtil;
import com.dorrivik.heyou.utils.TimeUtil;
import com.dorrivik.heyou.utils.ToastUtil;
import com.dorrivik.heyou.view.BottomMenuFra;
import com.dorrivik.heyou.view.NormalDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own click listener for the create-team button and as the navigation activity's
 * right-image listener, supplying both that icon and its click handling.
 */
public class MatchDetailFra extends TitleFragment implements View.OnClickListener, NaviActivity.NaviRigthImageListener {
    @BindView(R.id.ivIcon)
    RoundedImageView ivIcon;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvBeginTime)
    TextView tvBeginTime;
    @BindView(R.id.tvSignUpEndTime)
    TextView tvSignUpEndTime;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvExplainDesc)
    TextView tvExplainDesc;
    @BindView(R.id.tvSeeMore)
    TextView tvSeeMore;
    @BindView(R.id.lvTeams)
    RecyclerView lvTeams;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.tvCreateTeam)
    TextView tvCreateTeam;
    /**
     * Match id read from the fragment arguments and sent as mid with the detail, create-team and
     * delete commands.
     */
    private String mid;
    /**
     * The adapter holds this same list instance, so it must be changed in place with clear and
     * addAll, not reassigned, or the adapter keeps showing the old list.
     */
    List<RanksListBean> ranksListBeans;
    MatchTeamAdapter adapter;
    /**
     * Match type from the last detail response. It is null until that response arrives, and only
     * the value "2" adds the passer-by toggle to a team's menu.
     */
    private String type;
    /**
     * Icon URL of the match from the last detail response, used as the image when sharing to
     * WeChat.
     */
    private String shareIcon;
    private String usercid;

    @Override
    public int rightImg() {
        // Drawable for the navigation bar's right image. The image starts hidden and is shown only
        // to the match creator once the detail arrives.
        return R.mipmap.ic_more_item;
    }

    @Override
    public void onRightClicked(View v) {
        // The menu has a single entry (cancel match), so the index given to onItemClick is not
        // inspected.
        List<String> items = new ArrayList<>();
        items.add("取消比赛");
        new BottomMenuFra().setItems(items).setOnItemClick(new BottomMenuFra.OnItemClick() {
            @Override
            public void onItemClick(final int index) {
                // A confirmation dialog sits between the menu and the delete request, and only its
                // right button sends deletematchs.
                NormalDialog dialog = new NormalDialog(getContext(), "确定要取消比赛？", "取消", "确定", true);
                dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                    @Override
                    public void OnLeftClick() {

                    }

                    @Override
                    public void OnRightClick() {
                        deletematchs();
                    }
                });
                dialog.show();
            }
        }).show(getActivity().getSupportFragmentManager(), "Menu");
    }

    /**
     * Set in onCreateView and released in onDestroyView, which sets the bound view fields back to
     * null.
     */
    Unbinder unbinder;

    @Override
    public String getTitleName() {
        return "赛事报名";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_match_detail, container, false);
        // Binding must happen before initView, because initView reads the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Stays hidden until matchsdetail finds that the response's userid equals the current
        // user.
        act.img.setVisibility(View.GONE);
        EventBus.getDefault().register(this);
        // The caller must put the match id under the key mid in the fragment arguments.
        mid = getArguments().getString("mid");
        tvSeeMore.setOnClickListener(this);
        tvCreateTeam.setOnClickListener(this);
        ranksListBeans = new ArrayList<>();
        adapter = new MatchTeamAdapter(mContext, ranksListBeans);
        lvTeams.setLayoutManager(new LinearLayoutManager(mContext));
        lvTeams.setAdapter(adapter);
        // Each callback gets an adapter position and reads that team from ranksListBeans at click
        // time, so the list must match what the adapter is showing.
        adapter.setOnClickListener(new MatchTeamAdapter.OnClickListener() {
            @Override
            public void OnAddClick(final int position) {
                // An isjoin of "0" means the user is not in this team, so the dialog offers
                // joining. Any other value offers leaving.
                if (ranksListBeans.get(position).isjoin.equals("0")) {
                    NormalDialog dialog = new NormalDialog(mContext, "确定加入队伍", "取消", "确定", true);
                    dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnLeftClick() {

                        }

                        @Override
                        public void OnRightClick() {
                            addranksmembermatchs(ranksListBeans.get(position).rid);
                        }
                    });
                    dialog.show();
                } else {
                    NormalDialog dialog = new NormalDialog(mContext, "确定退出队伍", "取消", "确定", true);
                    dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnLeftClick() {

                        }

                        @Override
                        public void OnRightClick() {
                            outranksmembermatchs(ranksListBeans.get(position).rid);
                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void OnMoreClick(final int position) {
                // Only a team whose state is "0" gets the full management menu. A null or other
                // state, such as "1" after submission, gets only the dissolve entry.
                if (ranksListBeans.get(position).state != null && ranksListBeans.get(position).state.equals("0")) {
                    final List<String> items = new ArrayList<>();
                    items.add("提交参赛");
                    items.add("队伍成员管理");
                    if (type != null) {
                        if (type.equals("2")) {
                            // A team type of "0" means passers-by are not allowed, so the entry
                            // offered switches them on. Any other value offers switching them off.
                            if (ranksListBeans.get(position).type.equals("0")) {
                                items.add("允许路人参加");
                            } else {
                                items.add("不允许路人参加");
                            }
                        }
                    }
                    items.add("邀请平台好友");
                    items.add("邀请微信好友");
                    new BottomMenuFra().setItems(items).setOnItemClick(new BottomMenuFra.OnItemClick() {
                        @Override
                        public void onItemClick(int index) {
                            final Bundle bundle = new Bundle();
                            // The selection is matched by its label text, so each case string must
                            // stay identical to the text added to items above.
                            switch (items.get(index)) {
                                case "提交参赛":
                                    // With fewer than six members, for example four, the user must
                                    // confirm before submission. Six or more submit directly.
                                    if (ranksListBeans.get(position).ranksmemberList.size() < 6) {
                                        NormalDialog dialog = new NormalDialog(mContext, "当前参赛人数不足6人，是否提交参赛？", "取消", "确定", true);
                                        dialog.show();
                                        dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                            @Override
                                            public void OnLeftClick() {

                                            }

                                            @Override
                                            public void OnRightClick() {
                                                submissionmatchs(position);
                                            }
                                        });
                                    } else {
                                        submissionmatchs(position);
                                    }
                                    break;
                                case "队伍成员管理":
                                    // Passes the whole team bean. Member removals come back as an
                                    // EditMemberEvent, handled in onEvent below.
                                    bundle.putSerializable("bean", ranksListBeans.get(position));
                                    ActivitySwitcher.startFragment(act, EditTeamMemberFra.class, bundle);
                                    break;
                                case "允许路人参加":
                                    passerbyjoin(position, "1");
                                    break;
                                case "不允许路人参加":
                                    passerbyjoin(position, "0");
                                    break;
                                case "邀请平台好友":
                                    // Friends picked on that screen come back as an
                                    // InviteFriendsEvent that carries this rid.
                                    bundle.putString("rid", ranksListBeans.get(position).rid);
                                    ActivitySwitcher.startFragment(act, InviteFriendsFra.class, bundle);
                                    break;
                                case "邀请微信好友":
                                    // Uses shareIcon from the last detail response, which is still
                                    // null if that response has not arrived.
                                    ShareUtil.getInstance().share(act, AppConsts.SHAREURL, "快加入我的比赛，一起杀出个黎明吧！", AppConsts.SHAREDEFAULTDES, shareIcon, SHARE_MEDIA.WEIXIN);
                                    break;
                            }
                        }
                    }).show(getActivity().getSupportFragmentManager(), "Menu");
                } else {
                    List<String> items = new ArrayList<>();
                    items.add("解散队伍");
                    new BottomMenuFra().setItems(items).setOnItemClick(new BottomMenuFra.OnItemClick() {
                        @Override
                        public void onItemClick(int index) {
                            new NormalDialog(mContext, "确定要解散队伍吗？", "取消", "确定", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnLeftClick() {

                                }

                                @Override
                                public void OnRightClick() {
                                    dissolutionranks(ranksListBeans.get(position).rid);
                                }
                            }).show();
                        }
                    }).show(getActivity().getSupportFragmentManager(), "Menu");
                }
            }
        });
        // Loads the detail only after the adapter and listeners are in place, because the response
        // writes straight into the adapter.
        matchsdetail();
    }

    /**
     * Fetches the match and its teams. This is also the refresh step called after team creation,
     * joining, leaving, dissolving and kicking.
     */
    private void matchsdetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "matchsdetail");
        params.put("uid", userId);
        params.put("mid", mid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // A response that arrives after onDestroyView finds the views unbound (null) and
                // is dropped before anything is written to them.
                if (tvName == null) {
                    return;
                }
                DataObjectBean dataobject = bean.dataobject;
                if (dataobject != null) {
                    shareIcon = dataobject.icon;
                    tvName.setText(dataobject.name);
                    tvUserName.setText("创建人：" + dataobject.username);
                    // A non-empty remark replaces the creator's name set on the line above.
                    if (!StringUtil.isEmpty(dataobject.userremarks)) {
                        tvUserName.setText("创建人：" + dataobject.userremarks);
                    }
                    tvBeginTime.setText("开始时间：" + dataobject.begintime);
                    tvSignUpEndTime.setText("截止时间：" + dataobject.signupendtime);
                    PicassoUtil.setImag(mContext, dataobject.icon, ivIcon);
                    tvExplainDesc.setText(dataobject.explaindesc);
                    type = dataobject.type;
                    // The adapter also gets the match type. usercid is pushed only when non-empty,
                    // so an empty value leaves the adapter's earlier one in place.
                    adapter.setType(dataobject.type);
                    if (!StringUtil.isEmpty(dataobject.usercid)) {
                        adapter.setUsercid(dataobject.usercid);
                    }
                    // Clearing first means a response with no ranksList shows an empty team list
                    // rather than the old teams.
                    ranksListBeans.clear();
                    if (dataobject.ranksList != null) {
                        ranksListBeans.addAll(dataobject.ranksList);
                    }
                    adapter.notifyDataSetChanged();
                    setState(dataobject.begintime, dataobject.signupendtime);
                    // The more-menu icon is shown only to the match's creator. userId must be
                    // non-null here.
                    if (userId.equals(dataobject.userid)) {
                        act.img.setVisibility(View.VISIBLE);
                    } else {
                        act.img.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Picks the status label by comparing the current time with both times converted to
     * milliseconds. Start is checked first: with signup end at 09:00 and start at 10:00, the label
     * is started at 10:30, closed at 09:30 and signing up at 08:30.
     */
    private void setState(String timeStampString, String signupendtime) {
        try {
            long begintime = Long.parseLong(TimeUtil.dateToStamp(timeStampString));
            long endtime = Long.parseLong(TimeUtil.dateToStamp(signupendtime));
            long currtime = System.currentTimeMillis();
            if (currtime > begintime) {
                tvState.setText("已开始");
            } else if (currtime > endtime) {
                tvState.setText("已截止");
            } else {
                tvState.setText("报名中");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent when the button shows the create-team label, then reloads the detail so the new team
     * appears.
     */
    private void addranksmatchs() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "addranksmatchs");
        params.put("uid", userId);
        params.put("mid", mid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                matchsdetail();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Sent after the join confirmation, then reloads so the row's join state refreshes.
     */
    private void addranksmembermatchs(String rid) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "addranksmembermatchs");
        params.put("uid", userId);
        params.put("rid", rid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                matchsdetail();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Sent after the leave confirmation, then reloads.
     */
    private void outranksmembermatchs(String rid) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "outranksmembermatchs");
        params.put("uid", userId);
        params.put("rid", rid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                matchsdetail();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Sent after the dissolve confirmation, then reloads the team list.
     */
    private void dissolutionranks(String rid) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "dissolutionranks");
        params.put("uid", userId);
        params.put("rid", rid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                matchsdetail();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * On success only the cached bean's state becomes "1", with no reload and no adapter
     * notification. The team's next more-menu therefore shows only the dissolve entry.
     */
    private void submissionmatchs(final int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "submissionmatchs");
        params.put("uid", userId);
        params.put("rid", ranksListBeans.get(position).rid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                ranksListBeans.get(position).state = "1";
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Sends the chosen member ids as the taids list for team rid, then reloads.
     */
    private void kickoutranksmember(List<String> taids, String rid) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "kickoutranksmember");
        params.put("uid", userId);
        params.put("rid", rid);
        params.put("taids", taids);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                matchsdetail();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * The parameter userId hides the field, so the sender's id is taken explicitly from the
     * fragment while the invitees go under userid.
     */
    private void invitationmatchs(List<String> userId, String rid) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "invitationmatchs");
        params.put("uid", MatchDetailFra.this.userId);
        params.put("rid", rid);
        params.put("userid", userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // The only feedback is the server's result note. The team list is not reloaded.
                ToastUtil.show(bean.resultNote);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * A type of "1" allows passers-by and "0" forbids them. On success the value is written to the
     * cached team, so the toggle label flips without a reload.
     */
    private void passerbyjoin(final int position, final String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "passerbyjoin");
        params.put("uid", userId);
        params.put("rid", ranksListBeans.get(position).rid);
        params.put("type", type);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                ranksListBeans.get(position).type = type;
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void deletematchs() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "deletematchs");
        params.put("uid", userId);
        params.put("mid", mid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // Hands control to the host's finishSelf once the match is deleted.
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Delivered on the main thread because it leads to a request and UI updates. A taids list that
     * ListUtil reports as empty sends nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditMemberEvent event) {
        if (!ListUtil.isEmpty(event.taids)) {
            // The event's cid is sent as the team id rid.
            kickoutranksmember(event.taids, event.cid);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InviteFriendsEvent event) {
        // Sends invitations only when ListUtil reports at least one picked user.
        if (!ListUtil.isEmpty(event.userid)) {
            invitationmatchs(event.userid, event.rid);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCreateTeam:
                // The action depends on the button's current label, either create team or cancel
                // match. Any other label does nothing.
                switch (tvCreateTeam.getText().toString()) {
                    case "新建队伍参赛":
                        addranksmatchs();
                        break;
                    case "取消比赛":
                        NormalDialog dialog = new NormalDialog(getContext(), "确定要取消比赛？", "取消", "确定", true);
                        dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnLeftClick() {

                            }

                            @Override
                            public void OnRightClick() {
                                deletematchs();
                            }
                        });
                        dialog.show();
                        break;
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings and nulls the view fields that late network callbacks
        // check.
        unbinder.unbind();
    }
}
