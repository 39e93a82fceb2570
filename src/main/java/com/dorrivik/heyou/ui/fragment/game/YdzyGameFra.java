/*
 * Shows one user's game record fetched from the server and offers share, refresh and unbind
 * actions from a popup menu on the title bar's right image. When the view is created, the fragment
 * reads the target user id, decides whether the menu image is visible, and posts a request whose
 * success callback fills the name, area, level and up to three card-group rows. The menu is only
 * visible for the logged-in user's own record, so unbinding always deletes that user's entry and
 * then closes the hosting activity. Views come from the generated binding and are nulled in
 * onDestroyView, so late network callbacks must check for that.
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
import com.dorrivik.heyou.utils.StringUtil;
import com.dorrivik.heyou.utils.ToastUtil;
import com.dorrivik.heyou.view.NormalDialog;
import com.dorrivik.heyou.view.ShareFra;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class YdzyGameFra extends TitleFragment implements NaviActivity.NaviRigthImageListener, View.OnClickListener {

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvLargearea)
    TextView tvLargearea;
    @BindView(R.id.ivLevel)
    ImageView ivLevel;
    @BindView(R.id.tvLevel)
    TextView tvLevel;
    @BindView(R.id.tvCardGroup1)
    TextView tvCardGroup1;
    @BindView(R.id.llCardGroup1)
    LinearLayout llCardGroup1;
    @BindView(R.id.tvCardGroup2)
    TextView tvCardGroup2;
    @BindView(R.id.llCardGroup2)
    LinearLayout llCardGroup2;
    @BindView(R.id.tvCardGroup3)
    TextView tvCardGroup3;
    @BindView(R.id.llCardGroup3)
    LinearLayout llCardGroup3;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; it owns the view
     * references above.
     */
    Unbinder unbinder;
    /**
     * Created on the first menu tap and reused for later taps.
     */
    PopupWindow mPopupWindow;
    /**
     * Id of the user whose record is shown, taken from the fragment arguments; it can differ from
     * the inherited logged-in userId.
     */
    String uid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_ydzy_detail, container, false);
        // Binding must happen before initView, because the request callback writes into the bound
        // views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }


    private void initView() {
        uid = getArguments().getString("userId");
        // The menu image, and with it the share, refresh and unbind actions, is offered only when
        // the viewed record belongs to the logged-in user.
        if (uid.equals(userId)) {
            act.img.setVisibility(View.VISIBLE);
        } else {
            act.img.setVisibility(View.GONE);
        }
        getyundingzhiyi();
    }

    /**
     * Posts a JSON command for the viewed uid and fills the views from result.dataobject; it is
     * called on view creation and again from the refresh action.
     */
    private void getyundingzhiyi() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getyundingzhiyi");
        map.put("uid", uid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                DataObjectBean dataobject = result.dataobject;
                // tvName doubles as a check that the views are still bound, since unbind sets
                // every bound field to null and the response can arrive after the view is
                // destroyed.
                if (dataobject != null && tvName != null) {
                    tvName.setText("ID：" + dataobject.name);
                    tvLargearea.setText("区服：" + dataobject.arname);
                    // Each known level string sets a matching image and echoes the same text into
                    // tvLevel; any other value leaves both views as they were.
                    switch (dataobject.level) {
                        case "黑铁":
                            ivLevel.setImageResource(R.mipmap.ic_dw_yxlm_ht);
                            tvLevel.setText("黑铁");
                            break;
                        case "青铜":
                            ivLevel.setImageResource(R.mipmap.ic_dw_yxlm_qt);
                            tvLevel.setText("青铜");
                            break;
                        case "白银":
                            ivLevel.setImageResource(R.mipmap.ic_dw_yxlm_by);
                            tvLevel.setText("白银");
                            break;
                        case "黄金":
                            ivLevel.setImageResource(R.mipmap.ic_dw_yxlm_hj);
                            tvLevel.setText("黄金");
                            break;
                        case "铂金":
                            ivLevel.setImageResource(R.mipmap.ic_dw_yxlm_bj);
                            tvLevel.setText("铂金");
                            break;
                        case "钻石":
                            ivLevel.setImageResource(R.mipmap.ic_dw_yxlm_zs);
                            tvLevel.setText("钻石");
                            break;
                        case "超凡大师":
                            ivLevel.setImageResource(R.mipmap.ic_dw_yxlm_ds);
                            tvLevel.setText("超凡大师");
                            break;
                        case "傲视宗师":
                            ivLevel.setImageResource(R.mipmap.ic_dw_yxlm_zs);
                            tvLevel.setText("傲视宗师");
                            break;
                        case "最强王者":
                            ivLevel.setImageResource(R.mipmap.ic_dw_yxlm_wz);
                            tvLevel.setText("最强王者");
                            break;
                    }
                    // An empty card-group value hides its row with INVISIBLE rather than GONE, so
                    // rows 2 and 3 keep their place on screen. For example, if cardgroup1 is empty
                    // and cardgroup2 is not, row 1 is blank space and row 2 still shows in its own
                    // slot.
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
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Sends the delete command for the logged-in userId rather than the viewed uid, with type "8".
     * This matches the case initView allows, where the menu appears only when both ids are equal.
     */
    private void deletemygames() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "deletemygames");
        map.put("uid", userId);
        map.put("type", "8");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                ToastUtil.show("解绑成功！");
                // The screen closes only on success; on error the callback does nothing and the
                // user stays on the page.
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    private void showPopupWindow() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_game, null);
        view.findViewById(R.id.tvShare).setOnClickListener(this);
        view.findViewById(R.id.tvRefresh).setOnClickListener(this);
        view.findViewById(R.id.tvJb).setOnClickListener(this);
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // The popup drops down below the title bar's right image, which is the view whose tap
        // reaches onRightClicked.
        mPopupWindow.showAsDropDown(act.img);
    }

    @Override
    public void onRightClicked(View v) {
        showPopupWindow();
    }

    /**
     * Each branch first dismisses the popup, then runs its action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvShare:
                mPopupWindow.dismiss();
                // The static share fields are global, so they are filled in just before the share
                // sheet opens, replacing whatever values were set earlier.
                AppConsts.SHAREDES = "原来我这么强，不服等你来战";
                AppConsts.SHAREURL = AppConsts.SHAREDEFAULTURL;
                AppConsts.SHARETITLE = "我的【云顶之弈】战绩，快来比试";
                AppConsts.SHAREIMAGEURL = "";
                ShareFra fra = new ShareFra();
                fra.show(getActivity().getSupportFragmentManager(), "Menu");
                break;
            case R.id.tvRefresh:
                mPopupWindow.dismiss();
                getyundingzhiyi();
                break;
            case R.id.tvJb:
                mPopupWindow.dismiss();
                // Unbinding is destructive, so it goes through a confirm dialog; only the right
                // button calls deletemygames, and the left button just closes the dialog.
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
        // This nulls every bound view, which is what the tvName check in the request callback
        // relies on.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "云顶之弈数据";
    }

    @Override
    public int rightImg() {
        return R.mipmap.ic_more_item;
    }
}
