/*
 * Shows a customer-contact screen whose phone, WeChat and QQ values come from one server request
 * made when the view is created. Until that reply arrives, or if it carries no dataobject, the
 * three strings stay null and each tap shows a "not available" toast. WeChat and QQ taps copy the
 * value to the system clipboard. A phone tap requests CALL_PHONE under code 1004, and the number
 * is dialled only when the grant comes back through the permission proxy.
 */
package com.dorrivik.heyou.ui.fragment.system;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.utils.StringUtil;
import com.dorrivik.heyou.utils.TellUtil;
import com.dorrivik.heyou.utils.ToastUtil;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/*
 * 联系客服
 * */
public class LxkfFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvWx)
    TextView tvWx;
    @BindView(R.id.tvQQ)
    TextView tvQQ;

    Unbinder unbinder;

    String phone, weixin, qq;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fra_lxkf, container, false);
        // Binding must finish before initView, which sets listeners on the bound views; the
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        tvPhone.setOnClickListener(this);
        tvWx.setOnClickListener(this);
        tvQQ.setOnClickListener(this);

        getCustomersMessage();
    }

    private void getCustomersMessage() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "customersmessage");

        // The reply only writes the three strings and never touches the views; on an error or a
        // null dataobject, the earlier values are kept.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map,
                new SpotsCallBack<ResultBean>(getContext()) {
                    @Override
                    public void onSuccess(Response response, ResultBean bean) {
                        if (bean.dataobject != null) {
                            phone = bean.dataobject.phone;
                            weixin = bean.dataobject.weixin;
                            qq = bean.dataobject.qq;
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                    }
                });
    }


    @PermissionGrant(1004)
    public void pmsLocationSuccess() {
        // The phone is checked with StringUtil.isEmpty, while WeChat and QQ are only checked for
        // null, so an empty WeChat value is still copied.
        if (!StringUtil.isEmpty(phone)) {
            TellUtil.tell(mContext, phone);
        } else
            ToastUtil.show("暂无联系电话！");
    }

    private void checkPmsLocation() {
        // Code 1004 must match the @PermissionGrant value above and the check in the proxy, or a
        // grant never dials.
        MPermissions.requestPermissions(this, 1004, Manifest.permission.CALL_PHONE);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views after the base teardown; a second unbind throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvWx:
                if (weixin != null) {
                    copy(weixin);
                    ToastUtil.show("复制成功！");
                } else ToastUtil.show("暂无微信号！");
                break;
            case R.id.tvQQ:
                if (qq != null) {
                    copy(qq);
                    ToastUtil.show("复制成功！");
                } else ToastUtil.show("暂无QQ号！");
                break;
            case R.id.tvPhone:
                checkPmsLocation();
                break;
        }
    }

    /**
     * Returns true once the clip is set, and false if anything throws, such as act or the
     * clipboard service being null.
     */
    private boolean copy(String copyStr) {
        try {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", copyStr);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    @Override
    public String getTitleName() {
        return "联系客服";
    }
}
