/*
 * Shows one user's game profile. initView reads the target id from the fragment arguments, decides
 * whether the top-right menu image is visible, and requests the profile with a JSON post whose cmd
 * is getwangzherongyao. The success callback fills in the name, region, rank icon, up to three
 * hero rows, one or two position icons and the hero and skin counts. Tapping the right image opens
 * a popup with share, refresh and unbind. Refresh repeats the same request; unbind posts
 * deletemygames for the inherited userId and finishes the host on success. ButterKnife binds the
 * view fields in onCreateView, and onDestroyView releases them.
 */
package com.dorrivik.heyou.ui.fragment.game;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * 王者荣耀数据
 */

public class WzryGameFra extends TitleFragment implements NaviActivity.NaviRigthImageListener, View.OnClickListener {


    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it, which sets every
     * bound view field below back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvLargearea)
    TextView tvLargearea;
    @BindView(R.id.ivLevel)
    ImageView ivLevel;
    @BindView(R.id.tvLevel)
    TextView tvLevel;
    /**
     * Container that gets one inflated hero row per non-empty hero name; it is cleared before each
     * fill.
     */
    @BindView(R.id.llHero)
    LinearLayout llHero;
    @BindView(R.id.tvHeroNum)
    TextView tvHeroNum;
    @BindView(R.id.tvSkinNum)
    TextView tvSkinNum;
    @BindView(R.id.ivPosition1)
    ImageView ivPosition1;
    @BindView(R.id.tvPosition1)
    TextView tvPosition1;
    @BindView(R.id.ivPosition2)
    ImageView ivPosition2;
    @BindView(R.id.tvPosition2)
    TextView tvPosition2;
    /**
     * Row holding the second position; it is made INVISIBLE, so it keeps its space, when the reply
     * has no second position.
     */
    @BindView(R.id.llPositions2)
    LinearLayout llPositions2;


    /**
     * Built on the first menu tap and reused after that; onClick dismisses it before acting, so it
     * exists whenever a popup item is clicked.
     */
    PopupWindow mPopupWindow;
    /**
     * Id of the profile being shown, taken from the userId argument; the unbind request uses the
     * inherited userId instead.
     */
    String uid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates fra_wzry_detail without attaching it; rootView is the inherited field handed
        // back to the framework.
        rootView = inflater.inflate(R.layout.fra_wzry_detail, container, false);
        // Binding has to come before initView, because the request callback writes to these view
        // fields.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The arguments must hold a userId string, since equals is called on it on the next line.
        uid = getArguments().getString("userId");
        // The menu image shows only when the viewed id equals the inherited userId, so share,
        // refresh and unbind are offered just for the user's own profile.
        if (uid.equals(userId)) {
            act.img.setVisibility(View.VISIBLE);
        } else {
            act.img.setVisibility(View.GONE);
        }
        getwangzherongyao();
    }

    private void getwangzherongyao() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getwangzherongyao");
        map.put("uid", uid);
        // Posts the map as JSON to the server URL; SpotsCallBack hands the parsed ResultBean to
        // onSuccess.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                DataObjectBean dataobject = bean.dataobject;
                // A null tvName means unbind already ran before the reply arrived, so the whole
                // fill is skipped.
                if (dataobject != null && tvName != null) {
                    tvName.setText("ID：" + dataobject.name);
                    tvLargearea.setText("区服：" + dataobject.largearea);
                    // Maps the rank text to an icon and a label; a value not listed here leaves
                    // the previous icon and label as they were.
                    switch (dataobject.level) {
                        case "青铜":
                            ivLevel.setImageResource(R.mipmap.ic_dw_wzry_qt);
                            tvLevel.setText("青铜");
                            break;
                        case "白银":
                            ivLevel.setImageResource(R.mipmap.ic_dw_wzry_by);
                            tvLevel.setText("白银");
                            break;
                        case "黄金":
                            ivLevel.setImageResource(R.mipmap.ic_dw_wzry_hj);
                            tvLevel.setText("黄金");
                            break;
                        case "铂金":
                            ivLevel.setImageResource(R.mipmap.ic_dw_wzry_bj);
                            tvLevel.setText("铂金");
                            break;
                        case "钻石":
                            ivLevel.setImageResource(R.mipmap.ic_dw_wzry_zs);
                            tvLevel.setText("钻石");
                            break;
                        case "星耀":
                            ivLevel.setImageResource(R.mipmap.ic_dw_wzry_xy);
                            tvLevel.setText("星耀");
                            break;
                        case "最强王者":
                            ivLevel.setImageResource(R.mipmap.ic_dw_wzry_wz);
                            tvLevel.setText("最强王者");
                            break;

                    }
                    // Old rows go first, so a refresh replaces them instead of appending. For
                    // example, with hname1 and hname3 set and hname2 empty, the result is two rows
                    // in that order.
                    llHero.removeAllViews();
                    if (!StringUtil.isEmpty(dataobject.hname1)) {
                        addHero(dataobject.hname1, dataobject.himage1);
                    }
                    if (!StringUtil.isEmpty(dataobject.hname2)) {
                        addHero(dataobject.hname2, dataobject.himage2);
                    }
                    if (!StringUtil.isEmpty(dataobject.hname3)) {
                        addHero(dataobject.hname3, dataobject.himage3);
                    }
                    // With no first position, the text and icon keep whatever they showed before.
                    if (!StringUtil.isEmpty(dataobject.positions1)) {
                        tvPosition1.setText(dataobject.positions1);
                        setPosition(dataobject.positions1, ivPosition1);
                    }

                    if (!StringUtil.isEmpty(dataobject.positions2)) {
                        tvPosition2.setText(dataobject.positions2);
                        llPositions2.setVisibility(View.VISIBLE);
                        setPosition(dataobject.positions2, ivPosition2);
                    } else {
                        llPositions2.setVisibility(View.INVISIBLE);
                    }
                    // Concatenating a space makes the argument a String whatever type the count
                    // has, so setText never reads it as a resource id.
                    tvHeroNum.setText(dataobject.heronum + " ");
                    tvSkinNum.setText(dataobject.skinnum + " ");
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Sends cmd deletemygames with type 1 and the inherited userId, not the viewed uid. On success
     * it shows a toast and closes the host through act.finishSelf.
     */
    private void deletemygames() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "deletemygames");
        map.put("uid", userId);
        map.put("type", "1");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                ToastUtil.show("解绑成功！");
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }


    /**
     * Inflates one item_hero row with no parent, sets its name with a trailing space, loads the
     * image through PicassoUtil and appends the row to llHero. The local tvName hides the bound
     * field of the same name.
     */
    private void addHero(String heroName, String heroImage) {
        View heroView = LayoutInflater.from(mContext).inflate(R.layout.item_hero, null);
        ImageView ivImage = (ImageView) heroView.findViewById(R.id.ivImage);
        TextView tvName = (TextView) heroView.findViewById(R.id.tvName);
        tvName.setText(heroName + " ");
        PicassoUtil.setImag(mContext, heroImage, ivImage);
        llHero.addView(heroView);
    }


    /**
     * Sets the icon for one of five position names; any other name leaves the image unchanged.
     */
    private void setPosition(String position, ImageView imageView) {
        switch (position) {
            case "上路":
                imageView.setImageResource(R.mipmap.ic_wz_sl);
                break;
            case "中路":
                imageView.setImageResource(R.mipmap.ic_wz_zl);
                break;
            case "打野":
                imageView.setImageResource(R.mipmap.ic_wz_dy);
                break;
            case "核心":
                imageView.setImageResource(R.mipmap.ic_wz_hx);
                break;
            case "辅助":
                imageView.setImageResource(R.mipmap.ic_wz_fz);
                break;

        }
    }


    /**
     * Each of the three items routes its click to onClick; the window is anchored under act.img,
     * the image whose visibility initView set.
     */
    private void showPopupWindow() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_game, null);
        view.findViewById(R.id.tvShare).setOnClickListener(this);
        view.findViewById(R.id.tvRefresh).setOnClickListener(this);
        view.findViewById(R.id.tvJb).setOnClickListener(this);
        if (mPopupWindow == null) {
            // The fourth argument, true, makes the window focusable.
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        mPopupWindow.showAsDropDown(act.img);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown; a network reply that arrives later finds tvName null and
        // skips the update.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "王者荣耀数据";
    }

    /**
     * Icon the host shows on the right; taps on it come back through onRightClicked.
     */
    @Override
    public int rightImg() {
        return R.mipmap.ic_more_item;
    }

    @Override
    public void onRightClicked(View view) {
        showPopupWindow();
    }


    /**
     * Every branch dismisses the popup first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvShare:
                mPopupWindow.dismiss();
                // Fills the static AppConsts share fields, with the image URL set to empty text,
                // then opens ShareFra in the activity's fragment manager under the tag Menu.
                AppConsts.SHAREDES = "原来我这么强，不服等你来战";
                AppConsts.SHAREURL = AppConsts.SHAREDEFAULTURL;
                AppConsts.SHARETITLE = "我的【王者荣耀】战绩，快来比试";
                AppConsts.SHAREIMAGEURL = "";
                new ShareFra().show(getActivity().getSupportFragmentManager(), "Menu");
                break;
            case R.id.tvRefresh:
                mPopupWindow.dismiss();
                getwangzherongyao();
                break;
            case R.id.tvJb:
                mPopupWindow.dismiss();
                // Unbinding needs confirmation: only the right button, 确定, calls deletemygames,
                // and the left handler is empty.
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
}
