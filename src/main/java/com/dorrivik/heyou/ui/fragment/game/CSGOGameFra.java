/*
 * Shows one user's CSGO statistics: the layout is inflated and bound, then a CSGOdata request
 * fetches the stats and fills the profile, overall, weapon and map views. A loading dialog covers
 * each fetch and is dismissed on success, failure or error. The title bar's right image opens a
 * popup with share, refresh and unbind actions. That image is visible only when the viewed user id
 * equals the inherited userId, and unbind posts deletemygames for that user, then closes the
 * activity on success. Bound views are released in onDestroyView, so callbacks that arrive later
 * find them null.
 */
package com.dorrivik.heyou.ui.fragment.game;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.tu.loadingdialog.LoadingDailog;
import com.dorrivik.heyou.AppConsts;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.DataObjectBean;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.http.BaseCallback;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.ToastUtil;
import com.dorrivik.heyou.view.NormalDialog;
import com.dorrivik.heyou.view.ShareFra;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Serves both as the navigation activity's right-image listener, which opens the popup, and as the
 * click listener for the popup's three entries.
 */
public class CSGOGameFra extends TitleFragment implements NaviActivity.NaviRigthImageListener, View.OnClickListener {
    @BindView(R.id.ivImage)
    CircleImageView ivImage;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvSteamId)
    TextView tvSteamId;
    @BindView(R.id.ivDw)
    ImageView ivDw;
    @BindView(R.id.tvTotalkills)
    TextView tvTotalkills;
    @BindView(R.id.tvTotalmvps)
    TextView tvTotalmvps;
    @BindView(R.id.tvKda)
    TextView tvKda;
    @BindView(R.id.tvAvermvps)
    TextView tvAvermvps;
    @BindView(R.id.tvWinpro)
    TextView tvWinpro;

    @BindView(R.id.tvAverkills)
    TextView tvAverkills;
    @BindView(R.id.tvAverdeaths)
    TextView tvAverdeaths;
    @BindView(R.id.tvHitpro)
    TextView tvHitpro;
    @BindView(R.id.tvBlowuppro)
    TextView tvBlowuppro;
    @BindView(R.id.tvAverhurt)
    TextView tvAverhurt;

    @BindView(R.id.tvGunname)
    TextView tvGunname;
    @BindView(R.id.tvTotalkillsGun)
    TextView tvTotalkillsGun;
    @BindView(R.id.tvAccuracy)
    TextView tvAccuracy;

    @BindView(R.id.tvMapname)
    TextView tvMapname;
    @BindView(R.id.tvMatchesnum)
    TextView tvMatchesnum;
    @BindView(R.id.tvwinpro)
    TextView tvwinpro;
    /**
     * Handle returned by bind in onCreateView; calling unbind on it in onDestroyView sets every
     * bound field back to null.
     */
    Unbinder unbinder;

    /**
     * Created on the first popup request and reused on every later one.
     */
    PopupWindow mPopupWindow;

    LoadingDailog.Builder loadBuilder;
    /**
     * Built once in initView and reused by every refresh; CSGOdata shows it only when it is not
     * already showing.
     */
    private LoadingDailog mDialog;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_csgo_detail, container, false);
        // Binding must happen before initView, because the fetch it starts writes to these fields
        // in its callback.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * Id of the user whose stats are shown, read from the "userId" argument and compared with the
     * inherited userId of the current user.
     */
    String uid;
    private void initView() {
        uid = getArguments().getString("userId");
        // The right image, and with it the popup holding unbind, is shown only when viewing one's
        // own stats.
        if (uid.equals(userId)){
            act.img.setVisibility(View.VISIBLE);
        }else {
            act.img.setVisibility(View.GONE);
        }
        loadBuilder=new LoadingDailog.Builder(mContext)
                .setMessage("首次同步数据较慢请耐心等待 ...")
                .setCancelable(true)
                .setCancelOutside(true);
        mDialog=loadBuilder.create();
        CSGOdata();
    }

    //- cmd  							命令（CSGOdata）
//- uid         #用户id
    private void CSGOdata() {
       // Prevents a second show call when a refresh starts while the dialog is still up.
       if (!mDialog.isShowing()){
           mDialog.show();
       }
        Map<String,Object> params = new HashMap<>();
        params.put("cmd", "CSGOdata");
        params.put("uid", uid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                mDialog.dismiss();
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                mDialog.dismiss();
                DataObjectBean dataObjectBean = resultBean.dataobject;
                // Fields are nulled by unbind after onDestroyView, so checking tvName skips
                // writing to views of a screen that has already gone away.
                if (dataObjectBean != null && tvName != null){
                    tvName.setText(dataObjectBean.name);
                    tvSteamId.setText("Steam ID:" + dataObjectBean.steamid);
                    PicassoUtil.setImag(mContext, dataObjectBean.image, ivImage);
                    tvTotalkills.setText(dataObjectBean.totalkills);
                    tvTotalmvps.setText(dataObjectBean.totalmvps);
                    tvKda.setText(dataObjectBean.kda);
                    tvAvermvps.setText(dataObjectBean.avermvps);
                    tvWinpro.setText(dataObjectBean.winpro);
                    tvAverkills.setText(dataObjectBean.averkills);
                    tvAverdeaths.setText(dataObjectBean.averdeaths);
                    tvHitpro.setText(dataObjectBean.hitpro);
                    tvBlowuppro.setText(dataObjectBean.blowuppro);
                    tvAverhurt.setText(dataObjectBean.averhurt);

                    // The weapon and map sections are optional; when one is absent, its views keep
                    // what they showed before, such as values from an earlier refresh.
                    if (dataObjectBean.gundetail != null){
                        tvGunname.setText(dataObjectBean.gundetail.gunname);
                        tvTotalkillsGun.setText(dataObjectBean.gundetail.totalkills);
                        tvAccuracy.setText(dataObjectBean.gundetail.accuracy);
                    }

                    if (dataObjectBean.mapsdetail != null){
                        tvMapname.setText(dataObjectBean.mapsdetail.mapname);
                        tvMatchesnum.setText(dataObjectBean.mapsdetail.matchesnum);
                        tvwinpro.setText(dataObjectBean.mapsdetail.winpro);
                    }

                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                mDialog.dismiss();

            }
        });
    }

    /**
     * Sends the inherited userId of the current user rather than uid, together with type "6".
     * Errors are ignored here, so the screen simply stays open.
     */
    private void deletemygames() {
        final Map<String, Object> params = new HashMap<>();
        params.put("cmd", "deletemygames");
        params.put("uid", userId);
        params.put("type", "6");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("解绑成功！");
                // On success the hosting activity is closed, since the bound game no longer
                // exists.
                act.finishSelf();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void showPopupWindow() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_game, null);
        layout.findViewById(R.id.tvShare).setOnClickListener(this);
        layout.findViewById(R.id.tvRefresh).setOnClickListener(this);
        layout.findViewById(R.id.tvJb).setOnClickListener(this);
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // The popup drops down beneath the title bar's right image.
        mPopupWindow.showAsDropDown(act.img);
    }

    @Override
    public void onRightClicked(View v) {
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvShare:
                mPopupWindow.dismiss();
                // Share content is passed through static AppConsts fields rather than arguments,
                // so it is assigned before ShareFra is shown; the image URL is set to empty.
                AppConsts.SHAREDES = "原来我这么强，不服等你来战";
                AppConsts.SHAREURL = AppConsts.SHAREDEFAULTURL;
                AppConsts.SHARETITLE = "我的【CSGO】战绩，快来比试";
                AppConsts.SHAREIMAGEURL = "";
                new ShareFra().show(getActivity().getSupportFragmentManager(), "Menu");
                break;
            case R.id.tvRefresh:
                mPopupWindow.dismiss();
                CSGOdata();
                break;
            case R.id.tvJb:
                mPopupWindow.dismiss();
                // Unbinding needs confirmation: only the right button calls deletemygames, and the
                // left button has no action here.
                NormalDialog dialog = new NormalDialog(mContext, "确定要解绑该游戏？", "取消", "确定", true);
                dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                    @Override
                    public void OnRightClick() {
                        deletemygames();
                    }

                    @Override
                    public void OnLeftClick() {

                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "CSGO数据";
    }

    @Override
    public int rightImg() {
        // Icon for the right image, whose click opens the popup.
        return R.mipmap.ic_more_item;
    }
}
