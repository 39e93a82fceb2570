/*
 * Lets the user turn four notification settings on or off, stored on the server as "1" or "0".
 * When the view is created, listeners are attached to the four switches, and then one request
 * loads the current states into them. Each later user toggle records its switch's value in the
 * matching string field. It then posts an update carrying every state recorded so far. The string
 * fields are filled only by toggles, never by the loaded reply.
 */
package com.dorrivik.heyou.ui.fragment.system;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/*
* 通知设置
* */
public class NotificationSetFra extends TitleFragment {

    @BindView(R.id.tvSltz)
    TextView tvSltz;
    @BindView(R.id.switchSl)
    Switch switchSl;
    @BindView(R.id.tvBstz)
    TextView tvBstz;
    @BindView(R.id.switchBs)
    Switch switchBs;
    @BindView(R.id.tvRemindMe)
    TextView tvRemindMe;
    @BindView(R.id.switchRemindMe)
    Switch switchRemindMe;
    @BindView(R.id.tvAttentMe)
    TextView tvAttentMe;
    @BindView(R.id.switchAttentMe)
    Switch switchAttentMe;

    Unbinder unbinder;

    /**
     * Each stays null until the user toggles its switch, and a null state is left out of the
     * update request.
     */
    String privatestate, matchsstate, mentionstate, followstate;
    //switch初始状态
    boolean isPrivatestate = true, isMatchsstate = true, isMentionstate = true, isFollowstate = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fra_set_notification, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initView();

        return rootView;
    }

    private void initView() {
        // While the server reply applies its states, a change event on each switch only sets its
        // flag and sends nothing, to absorb the setChecked from the reply. setChecked fires this
        // listener only when the checked state actually changes, so the reply sets all flags
        // itself afterwards. Every other change sends one update.
        switchSl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (!isPrivatestate) {
                    isPrivatestate = true;
                    return;
                }

                // On maps to "1" and off to "0", the same encoding the load reply is compared
                // against.
                if (isChecked)
                    privatestate = "1";
                else privatestate = "0";

                // Sends all recorded states, not only this switch's.
                updateUserNoticestate();
            }
        });

        // Same pattern as the first switch, for matchsstate.
        switchBs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (!isMatchsstate) {
                    isMatchsstate = true;
                    return;
                }

                if (isChecked)
                    matchsstate = "1";
                else matchsstate = "0";

                updateUserNoticestate();
            }
        });

        // Same pattern, for mentionstate.
        switchRemindMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (!isMentionstate) {
                    isMentionstate = true;
                    return;
                }

                if (isChecked)
                    mentionstate = "1";
                else mentionstate = "0";

                updateUserNoticestate();
            }
        });

        // Same pattern, for followstate.
        switchAttentMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (!isFollowstate) {
                    isFollowstate = true;
                    return;
                }

                if (isChecked)
                    followstate = "1";
                else followstate = "0";

                updateUserNoticestate();
            }
        });

        getUsernoticeState();
    }

    private void getUsernoticeState() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "usernoticestate");
        // userId comes from the parent class and identifies whose settings are read.
        map.put("uid", userId);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map,
                new SpotsCallBack<ResultBean>(getContext()) {
                    @Override
                    public void onSuccess(Response response, ResultBean bean) {
                        // With no dataobject, the switches keep their layout state and the flags
                        // are not touched.
                        if (bean.dataobject != null) {
                            isPrivatestate = isMatchsstate = isMentionstate = isFollowstate = false;
                            // Anything but exactly "1", including null, unchecks the switch; for
                            // example, "0" and a missing field both show off.
                            if (bean.dataobject.privatestate != null && bean.dataobject.privatestate.equals("1"))
                                switchSl.setChecked(true);
                            else switchSl.setChecked(false);
                            if (bean.dataobject.matchsstate != null && bean.dataobject.matchsstate.equals("1"))
                                switchBs.setChecked(true);
                            else switchBs.setChecked(false);
                            if (bean.dataobject.mentionstate != null && bean.dataobject.mentionstate.equals("1"))
                                switchRemindMe.setChecked(true);
                            else switchRemindMe.setChecked(false);
                            if (bean.dataobject.followstate != null && bean.dataobject.followstate.equals("1"))
                                switchAttentMe.setChecked(true);
                            else switchAttentMe.setChecked(false);
                            isPrivatestate = isMatchsstate = isMentionstate = isFollowstate = true;
                        }
                    }

                    // A failed load leaves the switches as laid out, and later toggles still post
                    // updates.
                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                    }
                });
    }

    /**
     * Builds the update from the recorded strings. If the user first turns off the second switch,
     * the map holds cmd, uid and matchsstate "0". Turning the first one on afterwards sends
     * privatestate "1" and matchsstate "0" together.
     */
    private void updateUserNoticestate() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "updateusernoticestate");
        map.put("uid", userId);
        if (privatestate != null) map.put("privatestate", privatestate);
        if (matchsstate != null) map.put("matchsstate", matchsstate);
        if (mentionstate != null) map.put("mentionstate", mentionstate);
        if (followstate != null) map.put("followstate", followstate);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map,
                new SpotsCallBack<ResultBean>(getContext()) {
                    @Override
                    public void onSuccess(Response response, ResultBean bean) {
                        // The toast is shown for any successful reply, without reading the bean.
                        ToastUtil.show("设置成功！");
                    }

                    // On failure nothing reverts: the switch stays where it was moved and its
                    // string keeps the new value, so the next update sends it again.
                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the eight bound views; unbinding twice throws.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "通知设置";
    }
}
