/*
 * Shows the installed version name with links to a market details page, a feature page, the user
 * agreement and an update check. A tap on the check posts a versionupdate request. If the server's
 * num is higher than the local version code, the APK address is kept in updataAddress and
 * write-storage permission is requested under code 1003. MPermissions, fed by
 * onRequestPermissionsResult, then calls pmsLocationSuccess, which starts the download, or
 * pmsLocationError, which shows a toast. Views are bound in onCreateView and released in
 * onDestroyView.
 */
package com.dorrivik.heyou.ui.fragment.system;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.ui.fragment.WebFra;
import com.dorrivik.heyou.utils.AppUtils;
import com.dorrivik.heyou.utils.ToastUtil;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 版本信息
 */

public class VersionInfoFra extends TitleFragment implements View.OnClickListener{
    Unbinder unbinder;

    /**
     * APK address from the last update check that found a newer version; it stays null until then,
     * and updata reads it only after the permission is granted.
     */
    String updataAddress;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvVersionInfo)
    TextView tvVersionInfo;
    @BindView(R.id.tvPf)
    TextView tvPf;
    @BindView(R.id.tvGnjs)
    TextView tvGnjs;
    @BindView(R.id.tvVersionCheck)
    TextView tvVersionCheck;
    @BindView(R.id.tvXy)
    TextView tvXy;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_version_info, container, false);
        // Binding must come before initView, which sets text and listeners on the bound views; the
        // unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        act.hindNaviBar();

        initView();
        return rootView;
    }

    private void initView() {
        tvVersionInfo.setText("v " + AppUtils.getVersionName(mContext));
        tvXy.setOnClickListener(this);
        tvVersionCheck.setOnClickListener(this);
        tvPf.setOnClickListener(this);
        tvGnjs.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    private void getVersionData() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "versionupdate");

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // The server's num is parsed and compared with the installed version code. Worked
                // case: num "12" against version code 11 gives 12 > 11, so the update path runs;
                // num "11", or a null num, shows the up-to-date toast instead.
                if(bean.dataobject.num!=null && Integer.parseInt(bean.dataobject.num)
                        > AppUtils.getVersionCode(getContext())){
                    updataAddress = bean.dataobject.apkurl;
                    // The download waits for the permission result, so updata is reached only
                    // through pmsLocationSuccess.
                    checkPmsLocation();
                }else{
                    ToastUtil.show("当前已是最新版本！");
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    //升级
    private void updata() {
        // With an empty or null address nothing is downloaded and no message appears.
        if (!TextUtils.isEmpty(updataAddress)) {
            // setShowDownloadingDialog(false) leaves progress to the notification built here,
            // whose text says a download is under way.
            AllenVersionChecker.getInstance().downloadOnly(
                    UIData.create().setDownloadUrl(updataAddress)
                            .setTitle("提示")
                            .setContent("是否立即更新"))
                    .setNotificationBuilder(NotificationBuilder.create()
                            .setRingtone(true)
                            .setIcon(R.mipmap.ic_logo)
                            .setTicker("版本更新")
                            .setContentTitle("版本更新")
                            .setContentText("正在下载....")
                    )
                    .setShowDownloadingDialog(false).executeMission(getContext());
        }
    }

    private void checkPmsLocation() {
        // Same code as the @PermissionGrant and @PermissionDenied values below and the proxy's
        // switch; changing one alone breaks the routing.
        int locationCode = 1003;
        MPermissions.requestPermissions(this, locationCode, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        updata();
    }

    @PermissionDenied(1003)
    public void pmsLocationError() {
        ToastUtil.show("权限被拒绝，无法使用改功能！");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding to MPermissions is what makes the annotated success or error method run;
        // without it the request gets no answer.
        MPermissions.onRequestPermissionsResult(VersionInfoFra.this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; a second unbind throws, so this must run once per view.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivClose:
                act.finishSelf();
                break;
            case R.id.tvPf://评分
                //跳转应用市场
                try {
                    // When no app handles market links, startActivity throws and the catch shows a
                    // toast instead of crashing.
                    Uri uri = Uri.parse("market://details?id=com.dorrivik.heyou");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.show("您的手机未安装应用市场");
                    e.printStackTrace();
                }
                break;
            case R.id.tvGnjs://功能介绍
                ActivitySwitcher.startFragment(act,GnjsFra.class);
                break;
            case R.id.tvXy://用户协议
                Bundle bd = new Bundle();
                bd.putString("url", Url.YHXY);
                bd.putString("title","用户协议");
                ActivitySwitcher.startFragment(act, WebFra.class, bd);
                break;
            case R.id.tvVersionCheck://版本检测
                getVersionData();
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "";
    }
}
