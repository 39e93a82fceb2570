/*
 * Loads one user's game profile from the server and fills this detail screen with their name,
 * server area, rank icon, up to three heroes and up to two positions. initView reads the "userId"
 * argument and shows the title bar's right image only when it equals the inherited userId, then
 * sends the request. That image opens a popup, and its three items share onClick to unbind the
 * game after a confirm dialog, reload the data, or share. ButterKnife sets the view fields in
 * onCreateView and clears them in onDestroyView, so the response callback checks one of them for
 * null before writing to the views.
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

/**游戏绑定详情
 */
public class YxlmGameFra extends TitleFragment implements NaviActivity.NaviRigthImageListener, View.OnClickListener {
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvLargearea)
    TextView tvLargearea;
    @BindView(R.id.ivLevel)
    ImageView ivLevel;
    @BindView(R.id.tvLevel)
    TextView tvLevel;
    @BindView(R.id.llHero)
    LinearLayout llHero;
    @BindView(R.id.ivPosition1)
    ImageView ivPosition1;
    @BindView(R.id.tvPosition1)
    TextView tvPosition1;
    @BindView(R.id.ivPosition2)
    ImageView ivPosition2;
    @BindView(R.id.tvPosition2)
    TextView tvPosition2;
    @BindView(R.id.llPositions2)
    LinearLayout llPositions2;

    /**
     * Built on the first showPopupWindow call and reused after that; every onClick branch
     * dismisses it before acting.
     */
    PopupWindow mPopupWindow;
    /**
     * Id of the user whose profile is shown, read from the arguments; unlike userId, it is what
     * the fetch request sends.
     */
    String uid;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_yxlm_detail, container, false);

        // Binding must follow the inflate, because it looks up the view ids in rootView; the
        // returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        initView();

        return rootView;
    }

    Unbinder unbinder;

    private void initView() {
        // The arguments must carry a non-null "userId" string, because uid.equals is called on it
        // right away.
        uid=getArguments().getString("userId");
        // Only the profile's owner gets the more-menu image, so only the owner can reach the
        // unbind item.
        if(uid.equals(userId)){
            act.img.setVisibility(View.VISIBLE);
        }else {
            act.img.setVisibility(View.GONE);
        }

        getyingxionglianmeng();

    }

    /**
     * Posts cmd "getyingxionglianmeng" with uid and, on success, writes the returned fields into
     * the bound views; onError is empty, so a failed request leaves the screen as it was.
     */
    private void getyingxionglianmeng() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getyingxionglianmeng");
        map.put("uid",uid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The views have been unbound if the screen was left before the response arrived.
                if (tvName == null) {
                    return;
                }
                // A response with no dataobject changes nothing on screen.
                DataObjectBean dataobject = resultBean.dataobject;
                if (dataobject != null) {
                    tvName.setText("ID："+dataobject.name);
                    tvLargearea.setText("区服："+dataobject.arname);

                    // Each known level string picks a rank icon and the same label; a level
                    // matching no case leaves the previous icon and text in place.
                    switch (dataobject.level) {
                        case "黑铁":
                            ivLevel.setImageResource(R.mipmap.ic_dw_yxlm_ht);
                            tvLevel.setText("黑铁");
                            break;
                        case "白银":
                            ivLevel.setImageResource(R.mipmap.ic_dw_yxlm_by);
                            tvLevel.setText("白银");
                            break;
                        case "青铜":
                            ivLevel.setImageResource(R.mipmap.ic_dw_yxlm_qt);
                            tvLevel.setText("青铜");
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

                    // The list is cleared first so a refresh replaces the heroes instead of
                    // appending a second copy.
                    llHero.removeAllViews();
                    // The three hero slots are checked in order, and a slot is added only when its
                    // name is non-empty; for example, names "A", "", "C" give two rows, A then C.
                    if (!StringUtil.isEmpty(dataobject.hname1)) {
                        addHero(dataobject.hname1, dataobject.himage1);
                    }
                    if (!StringUtil.isEmpty(dataobject.hname2)) {
                        addHero(dataobject.hname2, dataobject.himage2);
                    }
                    if (!StringUtil.isEmpty(dataobject.hname3)) {
                        addHero(dataobject.hname3, dataobject.himage3);
                    }

                    // When positions1 is empty, the first position row keeps whatever text and
                    // icon it had before.
                    if (!StringUtil.isEmpty(dataobject.positions1)) {
                        tvPosition1.setText(dataobject.positions1);
                        setPosition(dataobject.positions1, ivPosition1);
                    }

                    // The second position row is shown only when positions2 is set; INVISIBLE
                    // rather than GONE keeps its space in the layout.
                    if (!StringUtil.isEmpty(dataobject.positions2)) {
                        tvPosition2.setText(dataobject.positions2);
                        llPositions2.setVisibility(View.VISIBLE);
                        setPosition(dataobject.positions2, ivPosition2);
                    }else {
                        llPositions2.setVisibility(View.INVISIBLE);
                    }

                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Inflates one item_hero row with no parent and appends it to llHero; the local tvName hides
     * the field of the same name, and the label gets a trailing space.
     */
    private void addHero(String name, String imgurl) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hero, null);
        ImageView ivImage = (ImageView) view.findViewById(R.id.ivImage);
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        tvName.setText(name + " ");
        PicassoUtil.setImag(mContext, imgurl, ivImage);
        llHero.addView(view);
    }

    /**
     * Maps a position label to its icon; a label matching no case leaves the ImageView's image
     * unchanged.
     */
    private void setPosition(String position, ImageView iv) {
        switch (position) {
            case "上路":
                iv.setImageResource(R.mipmap.ic_wz_sl);
                break;
            case "下路":
                iv.setImageResource(R.mipmap.ic_wz_hx);
                break;
            case "打野":
                iv.setImageResource(R.mipmap.ic_wz_dy);
                break;
            case "中路":
                iv.setImageResource(R.mipmap.ic_wz_zl);
                break;
            case "辅助":
                iv.setImageResource(R.mipmap.ic_wz_fz);
                break;
        }
    }


    /**
     * 解除绑定
     */
    private void deletemygames() {

        // Sends the signed-in userId, not uid, with type "2"; on success it shows a toast and
        // closes the activity through act.finishSelf.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "deletemygames");
        map.put("uid", userId);
        map.put("type", "2");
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
     * Each call inflates the menu layout and wires its three items to onClick, but the PopupWindow
     * is built only on the first call, from that first layout; it is focusable and drops down
     * below the title bar's right image.
     */
    private void showPopupWindow() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_game, null);
        View tvShare = view.findViewById(R.id.tvShare);
        View tvRefresh = view.findViewById(R.id.tvRefresh);
        View tvJb = view.findViewById(R.id.tvJb);
        tvShare.setOnClickListener(this);
        tvRefresh.setOnClickListener(this);
        tvJb.setOnClickListener(this);
        if (null == mPopupWindow) {
            mPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        }

        mPopupWindow.showAsDropDown(act.img);
    }

    /**
     * Called through NaviActivity's right-image listener when the title bar's right image is
     * tapped.
     */
    @Override
    public void onRightClicked(View v) {
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        // Handles the three popup items by view id; any other id does nothing.
        switch (v.getId()) {
            case R.id.tvJb:
                mPopupWindow.dismiss();
                // Only the right button ("确定") goes on to deletemygames; the left button just
                // closes the dialog.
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
            case R.id.tvRefresh:
                mPopupWindow.dismiss();
                // Refresh runs the same fetch again, which rebuilds the hero list from scratch.
                getyingxionglianmeng();
                break;
            case R.id.tvShare:
                mPopupWindow.dismiss();
                // Writes the static AppConsts share fields, replacing any values set by other
                // screens, and then shows ShareFra under the tag "Menu".
                AppConsts.SHAREDES = "原来我这么强，不服等你来战";
                AppConsts.SHAREURL = AppConsts.SHAREDEFAULTURL;
                AppConsts.SHARETITLE = "我的【英雄联盟】战绩，快来比试";
                AppConsts.SHAREIMAGEURL = "";
                new ShareFra().show(getActivity().getSupportFragmentManager(), "Menu");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "英雄联盟数据";
    }

    @Override
    public int rightImg() {
        return R.mipmap.ic_more_item;
    }
}
