/*
 * Shows the phone number saved in shared preferences and sends a new one to the server with cmd
 * bindphone and the user id. Only when the server reports success is the preference overwritten
 * and the screen closed. On an error the screen stays open and the stored number is unchanged.
 */
package com.dorrivik.heyou.ui.fragment.system;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.utils.SharePrefUtil;
import com.dorrivik.heyou.utils.StringUtil;
import com.dorrivik.heyou.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 登录手机: shows the phone the user signs in with and changes it.
 */
public class BindPhoneFra extends TitleFragment {

    /**
     * These views are found by id in onCreateView rather than through ButterKnife, so nothing
     * needs unbinding.
     */
    TextView tvPhone;
    EditText etPhone;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_bind_phone, container, false);
        tvPhone = rootView.findViewById(R.id.tvPhone);
        etPhone = rootView.findViewById(R.id.etPhone);
        // The saved number is read once when the view is created; with nothing saved, the label
        // shows alone.
        tvPhone.setText("当前手机号：" + SharePrefUtil.getString(mContext, "phone", ""));
        rootView.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindphone();
            }
        });
        return rootView;
    }

    private void bindphone() {
        // phone is final so that the success callback saves exactly the number that was sent, even
        // if the field is edited meanwhile.
        final String phone = etPhone.getText().toString().trim();
        // Only emptiness is checked here; any format checks are left to the server.
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.show("请输入新的手机号");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "bindphone");
        map.put("uid", userId);
        map.put("phone", phone);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The preference is updated after the server accepts the number, so the next
                // opening of this screen shows it.
                SharePrefUtil.saveString(mContext, "phone", phone);
                ToastUtil.show("修改成功");
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public String getTitleName() {
        return "登录手机";
    }
}
