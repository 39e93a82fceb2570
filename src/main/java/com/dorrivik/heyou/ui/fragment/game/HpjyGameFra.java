/*
 * Shows one user's game profile: it reads the profile owner's id from the arguments and shows the
 * title-bar menu icon only when that id matches the signed-in userId. It then posts a
 * gethepingjingying request, and the reply fills the name, region, rank icon, weapon image and two
 * rows of tiles. The menu popup can share, reload by repeating the same request, or unbind the
 * game after a confirmation, which closes the activity on success. ButterKnife binds the view
 * fields in onCreateView and releases them in onDestroyView.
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

public class HpjyGameFra extends TitleFragment implements NaviActivity.NaviRigthImageListener, View.OnClickListener {

    Unbinder unbinder;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvLargearea)
    TextView tvLargearea;
    @BindView(R.id.ivLevel)
    ImageView ivLevel;
    @BindView(R.id.tvLevel)
    TextView tvLevel;
    @BindView(R.id.ivFimage1)
    ImageView ivFimage1;
    @BindView(R.id.tvFname1)
    TextView tvFname1;
    @BindView(R.id.llPositions)
    LinearLayout llPositions;
    @BindView(R.id.llPatterns)
    LinearLayout llPatterns;
    /**
     * Id of the profile being shown, read from the userId argument; it differs from the inherited
     * userId when someone else's profile is open.
     */
    String uid;

    @Override
    public String getTitleName() {
        return "和平精英数据";
    }

    @Override
    public int rightImg() {
        return R.mipmap.ic_more_item;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_hpjy_detail, container, false);
        // Binding happens before initView so the fields are already set when the request's reply
        // arrives.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The arguments must carry a userId string, since equals is called on it directly.
        uid = getArguments().getString("userId");
        // Only the owner of the profile gets the menu icon, so share, refresh and unbind can be
        // reached only on one's own profile.
        if (uid.equals(userId)) {
            act.img.setVisibility(View.VISIBLE);
        } else {
            act.img.setVisibility(View.GONE);
        }
        gethepingjingying();
    }


    /**
     * Posts cmd gethepingjingying with the shown uid; the reply redraws the whole profile, so the
     * same method serves both the first load and the popup's refresh. Errors are ignored and leave
     * the screen as it was.
     */
    private void gethepingjingying() {
        Map<String, Object> tempParams = new HashMap<>();
        tempParams.put("cmd", "gethepingjingying");
        tempParams.put("uid", uid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, tempParams, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean data) {
                DataObjectBean bean = data.dataobject;
                // tvName is null once onDestroyView has unbound the views, so a reply that arrives
                // after the view is gone is dropped instead of touching released fields; a null
                // dataobject likewise leaves the screen unchanged.
                if (bean != null && tvName != null) {
                    tvName.setText("ID：" + bean.name);
                    tvLargearea.setText("区服：" + bean.largearea);
                    // Maps each of eight rank strings to its icon and label; any other string
                    // matches no case and leaves the rank icon and text as they were.
                    switch (bean.level) {
                        case "青铜":
                            ivLevel.setImageResource(R.mipmap.ic_dw_hpjy_qt);
                            tvLevel.setText("青铜");
                            break;
                        case "白银":
                            ivLevel.setImageResource(R.mipmap.ic_dw_hpjy_by);
                            tvLevel.setText("白银");
                            break;
                        case "黄金":
                            ivLevel.setImageResource(R.mipmap.ic_dw_hpjy_hj);
                            tvLevel.setText("黄金");
                            break;
                        case "铂金":
                            ivLevel.setImageResource(R.mipmap.ic_dw_hpjy_bj);
                            tvLevel.setText("铂金");
                            break;
                        case "星钻":
                            ivLevel.setImageResource(R.mipmap.ic_dw_hpjy_xz);
                            tvLevel.setText("星钻");
                            break;
                        case "皇冠":
                            ivLevel.setImageResource(R.mipmap.ic_dw_hpjy_hg);
                            tvLevel.setText("皇冠");
                            break;
                        case "超级王牌":
                            ivLevel.setImageResource(R.mipmap.ic_dw_hpjy_cjwp);
                            tvLevel.setText("超级王牌");
                            break;
                        case "无敌战神":
                            ivLevel.setImageResource(R.mipmap.ic_dw_hpjy_wdzs);
                            tvLevel.setText("无敌战神");
                            break;
                    }
                    tvFname1.setText(bean.fname1);
                    // The image URL is Url.IP, then /boxgame/game/, then a fixed game and weapon
                    // folder, then the weapon name and .jpg; a weapon named M4 loads M4.jpg from
                    // that folder.
                    PicassoUtil.setImag(mContext, Url.IP + "/boxgame/game/" + "和平精英/枪械/" + bean.fname1 + ".jpg", ivFimage1);
                    // Both rows are emptied first because a refresh runs this handler again;
                    // without this the tiles of every load would pile up.
                    llPositions.removeAllViews();
                    llPatterns.removeAllViews();
                    // Each of the two position slots and three mode slots adds a tile only when it
                    // is non-empty, so the rows hold zero to two and zero to three tiles.
                    if (!StringUtil.isEmpty(bean.positions1)) {
                        addPosition(bean.positions1);
                    }
                    if (!StringUtil.isEmpty(bean.positions2)) {
                        addPosition(bean.positions2);
                    }
                    if (!StringUtil.isEmpty(bean.pattern1)) {
                        addPattern(bean.pattern1);
                    }
                    if (!StringUtil.isEmpty(bean.pattern2)) {
                        addPattern(bean.pattern2);
                    }
                    if (!StringUtil.isEmpty(bean.pattern3)) {
                        addPattern(bean.pattern3);
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Adds one tile to llPositions. item_hero is inflated without a parent, so its root's XML
     * layout params are dropped and LinearLayout defaults apply. It then sets the name with a
     * trailing space and loads the position's .jpg from the positions folder.
     */
    private void addPosition(String position) {
        final View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_hero, null);
        ImageView ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
        TextView tvName = (TextView) itemView.findViewById(R.id.tvName);
        tvName.setText(position + " ");
        PicassoUtil.setImag(mContext, Url.IP + "/boxgame/game/" + "和平精英/位置/" + position + ".jpg", ivImage);
        llPositions.addView(itemView);
    }

    /**
     * Same steps as addPosition, but the tile goes into llPatterns and the image comes from the
     * modes folder; the parameter holds a mode name.
     */
    private void addPattern(String position) {
        final View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_hero, null);
        ImageView ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
        TextView tvName = (TextView) itemView.findViewById(R.id.tvName);
        tvName.setText(position + " ");
        PicassoUtil.setImag(mContext, Url.IP + "/boxgame/game/" + "和平精英/模式/" + position + ".jpg", ivImage);
        llPatterns.addView(itemView);
    }

    /**
     * Unbinds this game from the signed-in account by sending the inherited userId, not uid, with
     * type 4. On success it shows a toast and closes the activity through act.finishSelf; failures
     * are silent.
     */
    private void deletemygames() {
        Map<String, Object> tempParams = new HashMap<>();
        tempParams.put("cmd", "deletemygames");
        tempParams.put("uid", userId);
        tempParams.put("type", "4");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, tempParams, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean data) {
                ToastUtil.show("解绑成功！");
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Created on the first menu tap and reused after that.
     */
    PopupWindow mPopupWindow;

    /**
     * The PopupWindow is built only on the first call and is focusable; each call drops it down
     * below the title-bar icon act.img.
     */
    private void showPopupWindow() {

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_game, null);
        contentView.findViewById(R.id.tvShare).setOnClickListener(this);
        contentView.findViewById(R.id.tvRefresh).setOnClickListener(this);
        contentView.findViewById(R.id.tvJb).setOnClickListener(this);
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        mPopupWindow.showAsDropDown(act.img);
    }

    @Override
    public void onRightClicked(View v) {
        // Callback of NaviRigthImageListener for the right title image; it opens the popup menu.
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        // Every popup branch dismisses the popup first, so it never stays open over the dialog,
        // the reload or the share sheet.
        switch (v.getId()) {
            case R.id.tvJb:
                mPopupWindow.dismiss();
                NormalDialog dialog1 = new NormalDialog(mContext, "确定要解绑该游戏？", "取消", "确定", true);
                dialog1.setOnButtonClickListener(new NormalDialog.OnButtonClick() {

                    @Override
                    public void OnRightClick() {
                        // Only the right, confirming button unbinds; the left one does nothing
                        // here.
                        deletemygames();
                    }

                    @Override
                    public void OnLeftClick() {

                    }
                });
                dialog1.show();
                break;
            case R.id.tvRefresh:
                mPopupWindow.dismiss();
                gethepingjingying();
                break;
            case R.id.tvShare:
                mPopupWindow.dismiss();
                // Share settings are static AppConsts fields, set here before ShareFra is shown;
                // the image URL is overwritten so a value from an earlier share does not carry
                // over.
                AppConsts.SHAREDES = "原来我这么强，不服等你来战";
                AppConsts.SHAREURL = AppConsts.SHAREDEFAULTURL;
                AppConsts.SHARETITLE = "我的【和平精英】战绩，快来比试";
                AppConsts.SHAREIMAGEURL = "";
                ShareFra mShareFra = new ShareFra();
                mShareFra.show(getActivity().getSupportFragmentManager(), "Menu");
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets all bound view fields to null, which the reply handler's tvName check relies on.
        unbinder.unbind();
    }
}
