/*
 * Shows one user's game profile fetched from the server: name, rank badge and label, up to three
 * hero entries, and up to two position images. onCreateView binds the views, reads the viewed
 * user's id from the arguments, and starts the request whose callback fills the views. The title
 * bar's right image opens a popup menu with share, refresh and unbind, and that image is made
 * visible only when the viewed user is the logged-in user. Unbinding posts a delete request for
 * the logged-in user and closes the activity on success. onDestroyView nulls the bound view
 * fields, and the response callback checks for that before touching them.
 */
package com.dorrivik.heyou.ui.fragment.game;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.heyou.AppConsts;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.DataObjectBean;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.StringUtil;
import com.dorrivik.heyou.utils.ToastUtil;
import com.dorrivik.heyou.view.NormalDialog;
import com.dorrivik.heyou.view.ShareFra;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 守望先锋数据详情
 */

public class SwxfGameFra extends TitleFragment implements NaviActivity.NaviRigthImageListener, View.OnClickListener {

    /**
     * Held so onDestroyView can release the bindings made in onCreateView.
     */
    Unbinder unbinder;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.ivLevel)
    ImageView ivLevel;
    @BindView(R.id.tvLevel)
    TextView tvLevel;
    @BindView(R.id.llHero)
    LinearLayout llHero;
    @BindView(R.id.ivPositions1)
    ImageView ivPositions1;
    @BindView(R.id.ivPositions2)
    ImageView ivPositions2;

    /**
     * Created on the first menu open and reused afterwards.
     */
    PopupWindow mPopupWindow;

    /**
     * Id of the user whose data is shown, read from the "userId" argument; it is compared with the
     * inherited userId to decide whether the menu icon shows.
     */
    String uid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_swxf_detail, container, false);
        // Binding must happen before initView, because the request started there fills these
        // fields in its callback.
        unbinder = ButterKnife.bind(this, rootView);

        initView();
        return rootView;
    }

    private void initView() {
        uid = getArguments().getString("userId");
        // The right icon, and with it the menu holding the unbind action, is shown only on the
        // logged-in user's own profile.
        if (uid.equals(userId)) {
            act.img.setVisibility(View.VISIBLE);
        } else {
            act.img.setVisibility(View.GONE);
        }

        getshouwangxianfeng();
    }

    private void getshouwangxianfeng() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getshouwangxianfeng");
        map.put("uid", uid);
        // post_json sends the map to the common server URL, with cmd selecting the operation; the
        // callback may run after the view is gone.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                DataObjectBean mObjbean = resultBean.dataobject;

                // tvName is null once unbind has run in onDestroyView, so a late response is
                // dropped instead of writing to cleared fields.
                if (mObjbean == null || tvName == null) {
                    return;
                }

                tvName.setText("ID：" + mObjbean.name);
                // Each of the seven known rank strings picks its badge drawable and sets the same
                // string as the label; any other value leaves the badge and label as they were.
                switch (mObjbean.level) {
                    case "青铜":
                        ivLevel.setImageResource(R.mipmap.ic_dw_swxf_qt);
                        tvLevel.setText("青铜");
                        break;

                    case "白银":
                        ivLevel.setImageResource(R.mipmap.ic_dw_swxf_by);
                        tvLevel.setText("白银");
                        break;

                    case "黄金":
                        ivLevel.setImageResource(R.mipmap.ic_dw_swxf_hj);
                        tvLevel.setText("黄金");
                        break;

                    case "铂金":
                        ivLevel.setImageResource(R.mipmap.ic_dw_swxf_bj);
                        tvLevel.setText("铂金");
                        break;

                    case "钻石":
                        ivLevel.setImageResource(R.mipmap.ic_dw_swxf_zs);
                        tvLevel.setText("钻石");
                        break;

                    case "大师":
                        ivLevel.setImageResource(R.mipmap.ic_dw_swxf_ds);
                        tvLevel.setText("大师");
                        break;

                    case "宗师":
                        ivLevel.setImageResource(R.mipmap.ic_dw_swxf_zongs);
                        tvLevel.setText("宗师");
                        break;
                }

                // Cleared first so a refresh replaces the hero rows rather than appending to them.
                llHero.removeAllViews();
                // Heroes are added in order 1 to 3, and a slot with an empty name is skipped, so
                // only filled slots get a row.
                if (!StringUtil.isEmpty(mObjbean.hname1)) {
                    addHero(mObjbean.hname1, mObjbean.himage1);
                }
                if (!StringUtil.isEmpty(mObjbean.hname2)) {
                    addHero(mObjbean.hname2, mObjbean.himage2);
                }
                if (!StringUtil.isEmpty(mObjbean.hname3)) {
                    addHero(mObjbean.hname3, mObjbean.himage3);
                }

                // The image URL is built from the server base, a fixed folder and the position
                // value plus ".jpg"; for a value "p" it ends in "/p.jpg". An empty value hides the
                // view so no earlier image stays on screen.
                if (!StringUtil.isEmpty(mObjbean.positions1)) {
                    ivPositions1.setVisibility(View.VISIBLE);
                    PicassoUtil.setImag(mContext, Url.IP + "/boxgame/game/守望先锋/位置/" + mObjbean.positions1 + ".jpg", ivPositions1);
                } else {
                    ivPositions1.setVisibility(View.GONE);
                }

                if (!StringUtil.isEmpty(mObjbean.positions2)) {
                    ivPositions2.setVisibility(View.VISIBLE);
                    PicassoUtil.setImag(mContext, Url.IP + "/boxgame/game/守望先锋/位置/" + mObjbean.positions2 + ".jpg", ivPositions2);
                } else {
                    ivPositions2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Inflates one hero row, sets its name, loads the image from path into it, and appends it to
     * llHero.
     */
    private void addHero(String name, String path) {
        // With a null parent the row's root layout parameters are not applied, and llHero supplies
        // default ones when the row is added.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_hero, null);
        ImageView ivImage = (ImageView) inflate.findViewById(R.id.ivImage);
        TextView tvName = (TextView) inflate.findViewById(R.id.tvName);

        tvName.setText(name + " ");
        PicassoUtil.setImag(mContext, path, ivImage);
        llHero.addView(inflate);
    }

    /**
     * Removes the game binding for the logged-in userId, not for uid, sending type "7". On success
     * it shows a toast and finishes the hosting activity.
     */
    private void deletemygames() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "deletemygames");
        map.put("uid", userId);
        map.put("type", "7");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("解绑成功！");
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Listeners on all three entries go to onClick, which tells them apart by view id.
     */
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_game, null);
        View tvJb = contentView.findViewById(R.id.tvJb);
        View tvShare = contentView.findViewById(R.id.tvShare);
        View tvRefresh = contentView.findViewById(R.id.tvRefresh);

        tvShare.setOnClickListener(this);

        tvRefresh.setOnClickListener(this);

        tvJb.setOnClickListener(this);

        // Built only once; it is focusable, and each call anchors it below the title bar's right
        // image.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        }
        mPopupWindow.showAsDropDown(act.img);
    }

    /**
     * Called by NaviActivity when its right image is tapped.
     */
    @Override
    public void onRightClicked(View v) {
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvShare:
                // Each branch dismisses the popup first, so it is not left open behind any dialog
                // that follows.
                mPopupWindow.dismiss();

                // Share text, link and title are written to static AppConsts fields, and the image
                // URL is cleared, before ShareFra is shown.
                AppConsts.SHAREDES = "原来我这么强，不服等你来战";
                AppConsts.SHAREURL = AppConsts.SHAREDEFAULTURL;
                AppConsts.SHARETITLE = "我的【守望先锋】战绩，快来比试";
                AppConsts.SHAREIMAGEURL = "";
                android.support.v4.app.FragmentManager fm = getActivity().getSupportFragmentManager();
                ShareFra opm = new ShareFra();
                opm.show(fm, "Menu");
                break;

            case R.id.tvRefresh:
                mPopupWindow.dismiss();

                // Refresh reruns the same request; its callback rebuilds the hero rows and
                // position images.
                getshouwangxianfeng();
                break;

            case R.id.tvJb:
                mPopupWindow.dismiss();

                // Unbinding proceeds only after the right-hand confirm button; the left button has
                // no action.
                final NormalDialog dialogUtils = new NormalDialog(mContext, "确定要解绑该游戏？", "取消", "确定", true);
                dialogUtils.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                    @Override
                    public void OnLeftClick() {

                    }

                    @Override
                    public void OnRightClick() {
                        deletemygames();
                    }
                });
                dialogUtils.show();
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "守望先锋数据";
    }

    @Override
    public int rightImg() {
        // Icon for the title bar's right image, whose click reaches onRightClicked.
        return R.mipmap.ic_more_item;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, which the response callback checks.
        unbinder.unbind();
    }
}
