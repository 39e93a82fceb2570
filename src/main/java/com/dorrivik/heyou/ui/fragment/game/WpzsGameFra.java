/*
 * Shows one user's stats page for a single game. On view creation it reads the "userId" argument,
 * shows the title-bar more icon only when that id equals the inherited userId, and posts a
 * getwangpaizhanshi request; the reply fills the name, area, level icon and label, the hero and
 * mode rows, and two counts. The more icon opens a popup whose entries share the result, re-run
 * the same request, or post deletemygames after a confirm dialog and close the activity on
 * success. View fields are bound in onCreateView and nulled by unbind in onDestroyView, so a reply
 * that arrives late checks a bound view before touching any.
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

public class WpzsGameFra extends TitleFragment implements NaviActivity.NaviRigthImageListener, View.OnClickListener {

    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it once to null the view
     * fields.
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
    @BindView(R.id.llPatterns)
    LinearLayout llPatterns;
    @BindView(R.id.llHero)
    LinearLayout llHero;
    @BindView(R.id.tvHeroNum)
    TextView tvHeroNum;
    @BindView(R.id.tvFashionNum)
    TextView tvFashionNum;

    /**
     * Id of the user whose data is shown, sent as the request's uid, while deletemygames sends the
     * inherited userId instead.
     */
    String uid;
    /**
     * Built on the first showPopupWindow call and reused afterwards; onClick dismisses it, so it
     * exists before any menu entry can fire.
     */
    PopupWindow mPopupWindow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_wpzs_detail, container, false);
        // Binding must come before initView, because the request callback writes to these fields.
        unbinder = ButterKnife.bind(this, rootView);

        initView();

        return rootView;
    }

    private void initView() {
        // Expects the arguments to hold "userId"; a missing key leaves uid null and the equals
        // call below throws.
        uid = getArguments().getString("userId");
        // The more icon is visible only when the shown id equals the inherited userId.
        if (uid.equals(userId)) {
            act.img.setVisibility(View.VISIBLE);
        } else {
            act.img.setVisibility(View.GONE);
        }
        getwangpaizhanshi();
    }

    private void getwangpaizhanshi() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getwangpaizhanshi");
        map.put("uid", uid);
        // Posts a JSON map with cmd and uid to the server URL; the callback below applies the
        // reply to the views.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean rs) {
                DataObjectBean dataobject = rs.dataobject;
                // unbind sets tvName to null, so a reply that arrives after onDestroyView is
                // dropped instead of writing to released views.
                if (dataobject != null && tvName != null) {
                    tvName.setText("ID：" + dataobject.name);
                    tvLargearea.setText("区服：" + dataobject.largearea);
                    // Maps each known level string to its icon and label; a value that matches no
                    // case leaves the previous icon and text in place.
                    switch (dataobject.level) {
                        case "方块":
                            ivLevel.setImageResource(R.mipmap.ic_dw_wpzs_fk);
                            tvLevel.setText("方块");
                            break;
                        case "梅花":
                            ivLevel.setImageResource(R.mipmap.ic_dw_wpzs_mh);
                            tvLevel.setText("梅花");
                            break;
                        case "红桃":
                            ivLevel.setImageResource(R.mipmap.ic_dw_wpzs_ht);
                            tvLevel.setText("红桃");
                            break;
                        case "黑桃":
                            ivLevel.setImageResource(R.mipmap.ic_dw_wpzs_ht);
                            tvLevel.setText("黑桃");
                            break;
                        case "卫兵":
                            ivLevel.setImageResource(R.mipmap.ic_dw_wpzs_wb);
                            tvLevel.setText("卫兵");
                            break;
                        case "骑士":
                            ivLevel.setImageResource(R.mipmap.ic_dw_wpzs_qs);
                            tvLevel.setText("骑士");
                            break;
                        case "主教":
                            ivLevel.setImageResource(R.mipmap.ic_dw_wpzs_zj);
                            tvLevel.setText("主教");
                            break;
                        case "战车":
                            ivLevel.setImageResource(R.mipmap.ic_dw_wpzs_zc);
                            tvLevel.setText("战车");
                            break;
                        case "皇后":
                            ivLevel.setImageResource(R.mipmap.ic_dw_wpzs_hh);
                            tvLevel.setText("皇后");
                            break;
                        case "国王":
                            ivLevel.setImageResource(R.mipmap.ic_dw_wpzs_gw);
                            tvLevel.setText("国王");
                            break;
                    }
                    // Clearing both rows first stops a refresh from appending a second copy of the
                    // hero and mode entries.
                    llHero.removeAllViews();
                    llPatterns.removeAllViews();
                    // At most one hero and two modes are added, each only when its name is
                    // non-empty.
                    if (!StringUtil.isEmpty(dataobject.hname1)) {
                        addHero(dataobject.hname1, dataobject.himage1);
                    }
                    if (!StringUtil.isEmpty(dataobject.pattern1)) {
                        addPattern(dataobject.pattern1);
                    }
                    if (!StringUtil.isEmpty(dataobject.pattern2)) {
                        addPattern(dataobject.pattern2);
                    }
                    // heronum and fashionnum are passed to setText exactly as they arrive in the
                    // bean.
                    tvHeroNum.setText(dataobject.heronum);
                    tvFashionNum.setText(dataobject.fashionnum);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Inflates one hero row with no parent, sets the name with a trailing space, loads the image
     * from the given URL through PicassoUtil and appends the row to llHero.
     */
    private void addHero(String name, String imageUrl) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hero, null);
        ImageView ivImage = view.findViewById(R.id.ivImage);
        TextView tvName = view.findViewById(R.id.tvName);
        tvName.setText(name + " ");
        PicassoUtil.setImag(mContext, imageUrl, ivImage);
        llHero.addView(view);
    }

    /**
     * Works like addHero, but builds the image URL from the mode name: for name "X" it loads
     * Url.IP + "/boxgame/game/王牌战士/模式/X.jpg".
     */
    private void addPattern(String name) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ms_ddzzq, null);
        ImageView ivImage = view.findViewById(R.id.ivImage);
        TextView tvName = view.findViewById(R.id.tvName);
        tvName.setText(name + " ");
        PicassoUtil.setImag(mContext, Url.IP + "/boxgame/game/王牌战士/模式/" + name + ".jpg", ivImage);
        llPatterns.addView(view);
    }

    /**
     * Sends the inherited userId with type "16"; on success it shows a toast and closes the
     * hosting activity through act.finishSelf.
     */
    private void deletemygames() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "deletemygames");
        map.put("uid", userId);
        map.put("type", "16");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean rs) {
                ToastUtil.show("解绑成功！");
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Inflates a new menu view and sets its listeners on every call, but the PopupWindow is built
     * only once, as a focusable window, and is shown below the title-bar icon.
     */
    private void showPopupWindow() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_game, null);
        view.findViewById(R.id.tvShare).setOnClickListener(this);
        view.findViewById(R.id.tvRefresh).setOnClickListener(this);
        view.findViewById(R.id.tvJb).setOnClickListener(this);
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        mPopupWindow.showAsDropDown(act.img);
    }

    /**
     * Title-bar icon callback from NaviRigthImageListener; it opens the menu popup.
     */
    @Override
    public void onRightClicked(View v) {
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        // Each branch dismisses the popup first, so the menu closes before sharing, refreshing or
        // the confirm dialog appears.
        switch (v.getId()) {
            case R.id.tvShare:
                mPopupWindow.dismiss();
                // Fills the static share fields in AppConsts just before ShareFra is shown; the
                // image URL is set to an empty string.
                AppConsts.SHAREDES = "原来我这么强，不服等你来战";
                AppConsts.SHAREURL = AppConsts.SHAREDEFAULTURL;
                AppConsts.SHARETITLE = "我的【王牌战士】战绩，快来比试";
                AppConsts.SHAREIMAGEURL = "";
                new ShareFra().show(getActivity().getSupportFragmentManager(), "Menu");
                break;
            case R.id.tvRefresh:
                mPopupWindow.dismiss();
                getwangpaizhanshi();
                break;
            case R.id.tvJb:
                mPopupWindow.dismiss();
                // Only the right button acts, by calling deletemygames; the left button's callback
                // is empty.
                NormalDialog dialog = new NormalDialog(mContext, "确定要解绑该游戏？", "取消", "确定", true);
                dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                    @Override
                    public void OnLeftClick() {

                    }

                    @Override
                    public void OnRightClick() {
                        deletemygames();
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls every bound view; calling it a second time throws IllegalStateException.
        unbinder.unbind();
    }

    /**
     * rightImg and getTitleName supply the title-bar icon and title text used by TitleFragment.
     */
    @Override
    public int rightImg() {
        return R.mipmap.ic_more_item;
    }

    @Override
    public String getTitleName() {
        return "王牌战士数据";
    }
}
