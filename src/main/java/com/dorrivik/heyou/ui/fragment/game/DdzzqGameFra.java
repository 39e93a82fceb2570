/*
 * Shows one user's game profile for this auto-chess title and lets the profile's owner refresh,
 * share or unbind it. onCreateView inflates the layout, binds the view fields and calls initView.
 * initView reads the viewed user's id from the arguments, shows the title bar's right image only
 * when that id matches the signed-in userId, and starts the first getduoduo request. The response
 * fills the name, server, level, card groups and pattern rows. Tapping the right image opens a
 * popup whose items route through onClick to sharing, another getduoduo, or a confirmed
 * deletemygames that closes the screen; bound views are cleared in onDestroyView, so late
 * callbacks check them before use.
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
 * 多多自走棋数据界面
 */
public class DdzzqGameFra extends TitleFragment implements NaviActivity.NaviRigthImageListener,
        View.OnClickListener {


    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.tvLargearea)
    TextView tvLargearea;

    @BindView(R.id.ivLevel)
    ImageView ivLevel;

    @BindView(R.id.tvLevel)
    TextView tvLevel;

    @BindView(R.id.tvCardGroup2)
    TextView tvCardGroup2;

    @BindView(R.id.llCardGroup2)
    LinearLayout llCardGroup2;

    @BindView(R.id.tvCardGroup3)
    TextView tvCardGroup3;

    @BindView(R.id.llCardGroup3)
    LinearLayout llCardGroup3;

    @BindView(R.id.llPatterns)
    LinearLayout llPatterns;

    @BindView(R.id.tvCardGroup1)
    TextView tvCardGroup1;

    @BindView(R.id.llCardGroup1)
    LinearLayout llCardGroup1;

    /**
     * Holds the binding made in onCreateView; onDestroyView releases it, after which every bound
     * view field is null.
     */
    Unbinder unbinder;

    /**
     * Id of the user whose profile is shown, read from the "userId" argument; it is compared with
     * the inherited userId to decide ownership and sent as "uid" by getduoduo.
     */
    private String uid;
    /**
     * Built on the first showPopupWindow call and reused afterwards; onClick dismisses it, and its
     * items can only be tapped once it has been shown.
     */
    PopupWindow mPopupWindow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_ddzzq_detail, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initView();

        return rootView;
    }

    private void initView() {
        uid = getArguments().getString("userId");

        // Only the owner gets the more-menu image, whose items include unbinding; deletemygames
        // sends the signed-in userId, not uid.
        if (uid.equals(userId)) {
            act.img.setVisibility(View.VISIBLE);
        } else {
            act.img.setVisibility(View.GONE);
        }

        getduoduo();
    }


    private void getduoduo() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getduoduo");
        map.put("uid", uid);
        // The request runs asynchronously, so this callback may arrive after onDestroyView has set
        // the bound fields to null.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                DataObjectBean dataobject = bean.dataobject;
                // tvName serves as the check that views are still bound; if dataobject is missing
                // or the views are gone, nothing is updated.
                if (dataobject != null && tvName != null) {
                    tvName.setText("ID：" + dataobject.name);
                    tvLargearea.setText("区服：" + dataobject.largearea);
                    // Six level strings each pick an icon and set the same text as the label; any
                    // other value matches no case and leaves the icon and label as they were, from
                    // the layout or an earlier refresh.
                    switch (dataobject.level) {
                        case "士兵":
                            ivLevel.setImageResource(R.mipmap.ic_dw_ddzzq_sb);
                            tvLevel.setText("士兵");
                            break;
                        case "骑士":
                            ivLevel.setImageResource(R.mipmap.ic_dw_ddzzq_qs);
                            tvLevel.setText("骑士");
                            break;
                        case "主教":
                            ivLevel.setImageResource(R.mipmap.ic_dw_ddzzq_zj);
                            tvLevel.setText("主教");
                            break;
                        case "堡垒":
                            ivLevel.setImageResource(R.mipmap.ic_dw_ddzzq_bl);
                            tvLevel.setText("堡垒");
                            break;
                        case "国王":
                            ivLevel.setImageResource(R.mipmap.ic_dw_ddzzq_gw);
                            tvLevel.setText("国王");
                            break;
                        case "王后":
                            ivLevel.setImageResource(R.mipmap.ic_dw_ddzzq_wh);
                            tvLevel.setText("王后");
                            break;
                    }

                    // Empty groups use INVISIBLE rather than GONE, so the row keeps its space and
                    // the other groups do not shift.
                    if (!StringUtil.isEmpty(dataobject.cardgroup1)) {
                        llCardGroup1.setVisibility(View.VISIBLE);
                        tvCardGroup1.setText(dataobject.cardgroup1);
                    } else {
                        llCardGroup1.setVisibility(View.INVISIBLE);
                    }

                    if (!StringUtil.isEmpty(dataobject.cardgroup2)) {
                        llCardGroup2.setVisibility(View.VISIBLE);
                        tvCardGroup2.setText(dataobject.cardgroup2);
                    } else {
                        llCardGroup2.setVisibility(View.INVISIBLE);
                    }

                    if (!StringUtil.isEmpty(dataobject.cardgroup3)) {
                        llCardGroup3.setVisibility(View.VISIBLE);
                        tvCardGroup3.setText(dataobject.cardgroup3);
                    } else {
                        llCardGroup3.setVisibility(View.INVISIBLE);
                    }

                    // Cleared first so a refresh replaces the rows instead of appending; with both
                    // patterns set two rows are added, and with neither the container stays empty.
                    llPatterns.removeAllViews();
                    if (!StringUtil.isEmpty(dataobject.pattern1)) {
                        addPattern(dataobject.pattern1);
                    }

                    if (!StringUtil.isEmpty(dataobject.pattern2)) {
                        addPattern(dataobject.pattern2);
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Adds one row to llPatterns holding the pattern name and an image loaded through PicassoUtil.
     * The URL is Url.IP, then a fixed path, then the pattern, then ".jpg", so a pattern "A" ends
     * in "/A.jpg". The row is inflated without a parent and then attached to llPatterns.
     */
    private void addPattern(String pattern) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ms_ddzzq, null);
        ImageView ivImage = view.findViewById(R.id.ivImage);
        TextView tvName = view.findViewById(R.id.tvName);
        tvName.setText(pattern + " ");

        PicassoUtil.setImag(mContext, Url.IP+"/boxgame/game/多多自走棋/模式/" + (pattern) + ".jpg", ivImage);

        llPatterns.addView((view));
    }

    /**
     * Asks the server to remove game type "9" for the signed-in user; on success it shows a toast
     * and closes the hosting screen through act.finishSelf(). onError is empty, so a failed
     * request leaves the screen open with no message.
     */
    private void deletemygames() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "deletemygames");
        map.put("uid", userId);
        map.put("type", "9");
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
     * Each call inflates a new menu view and wires its three items to onClick, but the window is
     * built only on the first call, so it keeps showing the view inflated then. It drops down
     * anchored to the title bar's right image.
     */
    private void showPopupWindow() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_game, null);
        view.findViewById(R.id.tvShare).setOnClickListener(this);
        view.findViewById(R.id.tvRefresh).setOnClickListener(this);
        view.findViewById(R.id.tvJb).setOnClickListener(this);
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }

        mPopupWindow.showAsDropDown(act.img);
    }


    /**
     * Called through NaviActivity.NaviRigthImageListener when the right image is tapped; it opens
     * the menu.
     */
    @Override
    public void onRightClicked(View v) {
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvShare:
                // Every branch dismisses the menu before acting. The four static AppConsts share
                // fields are assigned before ShareFra is shown.
                mPopupWindow.dismiss();
                AppConsts.SHAREDES = "原来我这么强，不服等你来战";
                AppConsts.SHAREURL = AppConsts.SHAREDEFAULTURL;
                AppConsts.SHARETITLE = "我的【多多自走棋】战绩，快来比试";
                AppConsts.SHAREIMAGEURL = "";
                new ShareFra().show(getActivity().getSupportFragmentManager(), "Menu");

                break;
            case R.id.tvRefresh:
                mPopupWindow.dismiss();
                // Refresh reuses the same request, which rebuilds the pattern rows from scratch.
                getduoduo();
                break;
            case R.id.tvJb:
                mPopupWindow.dismiss();

                // Unbinding needs confirmation: only the right button calls deletemygames, and the
                // left one does nothing here.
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
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings, nulling the view fields that the response callback checks.
        unbinder.unbind();
    }

    /**
     * Supplies the screen title.
     */
    @Override
    public String getTitleName() {
        return "多多自走棋数据";
    }

    /**
     * Icon for the right image, whose tap reaches onRightClicked and opens the menu.
     */
    @Override
    public int rightImg() {
        return R.mipmap.ic_more_item;
    }
}
