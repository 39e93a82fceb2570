/*
 * Settings screen for one private conversation, identified by the "id" argument. Two switches
 * write do-not-disturb and pin-to-top through RongUtil. Their starting states are read
 * asynchronously from RongIMClient after the listeners are attached. One row clears the chat
 * history through RongIM. Another opens InputFra with request code 0, and onActivityResult sends
 * the text that comes back to the server as a remark.
 */
package com.dorrivik.heyou.rong.fragment;

import android.content.Intent;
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
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.rong.RongUtil;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.ui.fragment.system.InputFra;
import com.dorrivik.heyou.utils.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 作用：私聊设置
 */
public class PrivateChatSetFra extends TitleFragment implements View.OnClickListener {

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
    @BindView(R.id.tvSetName)
    TextView tvSetName;

    Unbinder unbinder;

    /**
     * The other user's id. It names the PRIVATE conversation in every Rong call and is sent as
     * "taid" with the remark.
     */
    private String targetId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_chat_set, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initView();
        return rootView;
    }

    private void initView() {
        targetId = getArguments().getString("id");

        // Passes the switch's checked state straight to RongUtil. The load below checks this
        // switch when the status is DO_NOT_DISTURB. The listener is attached before that load, so
        // the setChecked call there also fires it and writes the loaded value back through
        // RongUtil.
        switchMdr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    RongUtil.setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, targetId, true);
                } else {
                    RongUtil.setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, targetId, false);
                }
            }
        });

        // Same pattern for pinning. The conversation load below sets this switch from isTop(),
        // which also fires this listener.
        switchZd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    RongUtil.setConversationToTop(Conversation.ConversationType.PRIVATE, targetId, true);
                } else {
                    RongUtil.setConversationToTop(Conversation.ConversationType.PRIVATE, targetId, false);
                }
            }
        });

        RongIMClient.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // The result may arrive after onDestroyView has nulled the bound views. This check
                // stops setChecked from running on a missing switch.
                if (switchMdr == null) {
                    return;
                }
                if (conversationNotificationStatus.equals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB)) {
                    switchMdr.setChecked(true);
                } else {
                    switchMdr.setChecked(false);
                }
            }

            // On error the switch keeps its layout default.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

        RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // With a null conversation the pin switch keeps its layout default.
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
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

        tvQklt.setOnClickListener(this);
        tvSetName.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "设置";
    }

    @Override
    public void onClick(View view) {
        // Only the set-name branch builds a Bundle; the clear-history branch needs none.
        Bundle b;
        switch (view.getId()) {
            case R.id.tvQklt:
                // The toast appears only once the clear reports success.
                RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Boolean>() {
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
            case R.id.tvSetName:
                b = new Bundle();
                b.putInt("type", 3);
                // Request code 0 is the value onActivityResult checks before sending a remark.
                ActivitySwitcher.startFrgForResult(act, InputFra.class, b, 0);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early when no Intent came back, because the content extra is read from it.
        if (data == null) {
            return;
        }
        // Only requestCode 0 together with resultCode 1 triggers the upload. Any other combination
        // is ignored even when data is present.
        if (requestCode == 0 && resultCode == 1) {
            adduserremarks(data.getStringExtra("content"));
        }
    }

    /**
     * Posts cmd "adduserremarks" with the current uid, the target id and the entered text. Only on
     * success does it show a toast and call act.finishSelf(). On error nothing is shown and the
     * screen stays open.
     */
    private void adduserremarks(String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "adduserremarks");
        params.put("uid", userId);
        params.put("taid", targetId);
        params.put("remarks", content);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("设置成功！");
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }
}
