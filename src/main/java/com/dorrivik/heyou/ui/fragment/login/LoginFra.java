/*
 * Signs in with only a phone number. login() checks the field and posts a "login" command as JSON.
 * On success it saves the phone, nickname and avatar to shared preferences, then branches on an
 * empty nickname: either the user goes on to finish the profile, or goes straight to the main
 * screen. Only the known-user branch stores the uid and broadcasts the login event.
 */
package com.dorrivik.heyou.ui.fragment.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.activity.MainActivity;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.utils.SharePrefUtil;
import com.dorrivik.heyou.utils.StringUtil;
import com.dorrivik.heyou.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 登录: sign-in with the phone number (the backend's sign-in stand-in, no SMS). A user without a
 * nickname is new and completes the profile in PerfectInformationFra; a known user is stored
 * and goes to MainActivity.
 */
public class LoginFra extends TitleFragment implements View.OnClickListener {

    /**
     * Set in onCreateView and read by login() on each tap of the sign-in text.
     */
    EditText etPhone;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_login, container, false);
        etPhone = rootView.findViewById(R.id.etPhone);
        rootView.findViewById(R.id.tvLogin).setOnClickListener(this);
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "登录";
    }

    @Override
    public void onClick(View v) {
        // Only the sign-in text is given this listener in onCreateView, so this check is the
        // single route into login().
        if (v.getId() == R.id.tvLogin) {
            login();
        }
    }

    private void login() {
        // Trimmed, so an input of only spaces counts as empty and stops at the toast below without
        // sending a request.
        final String phone = etPhone.getText().toString().trim();
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "login");
        map.put("phone", phone);
        // The request is asynchronous; everything after it happens in the callback, which receives
        // the reply parsed as a ResultBean.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // With no data object the callback stops quietly: nothing is saved and the login
                // screen stays open.
                if (resultBean.dataobject == null) {
                    return;
                }
                String uid = resultBean.dataobject.userid;
                // These three values are saved for new and known users alike, before the branch
                // below.
                SharePrefUtil.saveString(mContext, "phone", phone);
                SharePrefUtil.saveString(mContext, "username", resultBean.dataobject.nickname);
                SharePrefUtil.saveString(mContext, "userhead", resultBean.dataobject.icon);
                if (StringUtil.isEmpty(resultBean.dataobject.nickname)) {
                    // New user: PerfectInformationFra stores the uid once the profile is sent.
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", uid);
                    ActivitySwitcher.startFragment(act, PerfectInformationFra.class, bundle);
                    act.finishSelf();
                } else {
                    // The uid is written only here, for a user who already has a nickname.
                    SharePrefUtil.saveString(mContext, "uid", uid);
                    ActivitySwitcher.start(act, MainActivity.class);
                    act.finishSelf();
                    // Sent after the main screen is started and this one finished, so listeners
                    // learn of the login once the switch is under way.
                    eventCenter.sendType(EventCenter.EventType.EVT_LOGIN);
                }
            }

            // An error reply leaves the screen as it is, with the typed phone number still in the
            // field for another try.
            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }
}
