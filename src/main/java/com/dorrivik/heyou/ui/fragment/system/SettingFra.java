/*
 * Shows the settings menu: each of eleven rows gets a click listener, and one switch on the row id
 * decides the action. Most rows open another screen through ActivitySwitcher.startFragment. The
 * rest act in place: they clear the cache, open the app-store page, fill the shared AppConsts
 * share fields and show ShareFra, or sign the user out and open the login screen.
 */
package com.dorrivik.heyou.ui.fragment.system;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.heyou.AppConsts;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.ui.fragment.login.LoginFra;
import com.dorrivik.heyou.utils.DataCleanManager;
import com.dorrivik.heyou.utils.SharePrefUtil;
import com.dorrivik.heyou.utils.ToastUtil;
import com.dorrivik.heyou.view.ShareFra;
import com.umeng.analytics.MobclickAgent;

/*
* 设置
* */
public class SettingFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.tvTzsz)
    TextView tvTzsz;
    @BindView(R.id.tvYssz)
    TextView tvYssz;
    @BindView(R.id.tvYjfk)
    TextView tvYjfk;
    @BindView(R.id.tvLxkf)
    TextView tvLxkf;
    @BindView(R.id.tvBbxx)
    TextView tvBbxx;
    @BindView(R.id.tvYhyy)
    TextView tvYhyy;
    @BindView(R.id.tvQchc)
    TextView tvQchc;
    @BindView(R.id.tvDf)
    TextView tvDf;
    @BindView(R.id.tvShare)
    TextView tvShare;
    @BindView(R.id.tvDlsj)
    TextView tvDlsj;
    @BindView(R.id.tvTcdl)
    TextView tvTcdl;

    Unbinder unbinder;
    private String updataAddress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fra_setting, container, false);
        // The bind must come before initView, which reads every bound view.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        tvTzsz.setOnClickListener(this);
        tvYssz.setOnClickListener(this);
        tvYjfk.setOnClickListener(this);
        tvLxkf.setOnClickListener(this);
        tvBbxx.setOnClickListener(this);
        tvYhyy.setOnClickListener(this);
        tvQchc.setOnClickListener(this);
        tvDf.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvDlsj.setOnClickListener(this);
        tvTcdl.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears all eleven bound views after the base teardown; a second unbind throws.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.tvTzsz://通知设置
                ActivitySwitcher.startFragment(act, NotificationSetFra.class);
                break;
            case R.id.tvYssz://隐私设置
                ActivitySwitcher.startFragment(act, YxSetFra.class);
                break;
            case R.id.tvYjfk://意见反馈
                ActivitySwitcher.startFragment(act, FeedbackFra.class);
                break;
            case R.id.tvLxkf://联系客服
                ActivitySwitcher.startFragment(act, LxkfFra.class);
                break;
            case R.id.tvBbxx://版本信息
                ActivitySwitcher.startFragment(act, VersionInfoFra.class);
                break;
            case R.id.tvYhyy://用户协议
                ActivitySwitcher.startFragment(act, XytkFra.class);
                break;
            case R.id.tvQchc://清空缓存
                ToastUtil.show("清空缓存成功！");
                DataCleanManager.clearAllCache(mContext);
                break;
            case R.id.tvDf://五星好评 且打分
                try {
                    // A market: URI opens this app's store listing in whichever app handles it;
                    // with none installed, startActivity throws ActivityNotFoundException, which
                    // the catch turns into a toast.
                    Uri uri = Uri.parse("market://details?id=com.dorrivik.heyou");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK lets the store open in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception ex) {
                    ToastUtil.show("您的手机未安装应用市场");
                    ex.printStackTrace();
                }
                break;
            case R.id.tvShare://分享给朋友

                // These four static AppConsts fields are overwritten before ShareFra is shown,
                // with the default description and link, a fixed title and the user's head image.
                AppConsts.SHAREDES = AppConsts.SHAREDEFAULTDES;
                AppConsts.SHAREURL = AppConsts.SHAREDEFAULTURL;
                AppConsts.SHARETITLE = "推荐一个免费约玩的电竞社交平台";
                AppConsts.SHAREIMAGEURL = AppConsts.userHead;
                // Shown through the activity's support fragment manager under the tag "Menu".
                new ShareFra().show(getActivity().getSupportFragmentManager(), "Menu");
                break;
            case R.id.tvDlsj://登录手机
                ActivitySwitcher.startFragment(act, BindPhoneFra.class);
                break;
            case R.id.tvTcdl://退出登录
                // Sign-out ends the analytics profile, overwrites the stored uid and phone with
                // empty strings rather than removing them, broadcasts EVT_LOGOUT, and only then
                // opens the login screen.
                MobclickAgent.onProfileSignOff();
                SharePrefUtil.saveString(mContext, "uid", "");
                SharePrefUtil.saveString(mContext, "phone", "");
                eventCenter.sendType(EventCenter.EventType.EVT_LOGOUT);
                ActivitySwitcher.startFragment(act, LoginFra.class);
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "设置";
    }
}
