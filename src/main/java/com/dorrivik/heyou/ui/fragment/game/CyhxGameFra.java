/*
 * Shows one user's saved game data and, on the user's own profile, offers a menu to share it,
 * reload it or remove the binding. initView reads the profile's user id, shows the menu button
 * only when it matches the inherited userId, then fetches the data. The reply fills the name,
 * area, rank icon and text, plus up to three mode tiles. The menu popup routes its taps through
 * onClick, and removing the binding asks for confirmation before posting.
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

public class CyhxGameFra extends TitleFragment implements View.OnClickListener, NaviActivity.NaviRigthImageListener {
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvLargearea)
    TextView tvLargearea;
    @BindView(R.id.tvLevel)
    TextView tvLevel;
    @BindView(R.id.llPatterns)
    LinearLayout llPatterns;
    @BindView(R.id.ivLevel)
    ImageView ivLevel;
    PopupWindow mPopupWindow;
    Unbinder unbinder;

    private String shareImageUrl;
    /**
     * Id of the profile being shown, from the arguments; requests for this screen's data use it,
     * while removal uses the inherited userId.
     */
    private String uid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_cxhx_detail, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The arguments must carry "userId"; equals is called on the value straight away.
        uid = getArguments().getString("userId");
        // The menu button is shown only when viewing one's own data, which also limits removal to
        // that case.
        if (uid.equals(userId)) {
            act.img.setVisibility(View.VISIBLE);
        } else {
            act.img.setVisibility(View.GONE);
        }
        gethepingjingying();
    }

    @Override
    public String getTitleName() {
        return "穿越火线数据";
    }

    @Override
    public int rightImg() {
        return R.mipmap.ic_more_item;
    }

    private void gethepingjingying() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getchuanyuehuoxian");
        map.put("uid", uid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                DataObjectBean dataobject = resultBean.dataobject;
                // The tvName check drops replies that arrive after onDestroyView, since unbinding
                // nulls the bound views.
                if (dataobject != null && tvName != null) {
                    tvName.setText("ID：" + dataobject.name);
                    tvLargearea.setText("区服：" + dataobject.arname);
                    // Matches the same eight rank labels that CyhxAddFra offers; any other value
                    // leaves the rank icon and text as they were.
                    switch (dataobject.level) {
                        case "新锐":
                            ivLevel.setImageResource(R.mipmap.ic_dw_cyhx_xr);
                            tvLevel.setText("新锐");
                            break;
                        case "精英":
                            ivLevel.setImageResource(R.mipmap.ic_dw_cyhx_jy);
                            tvLevel.setText("精英");
                            break;
                        case "专家":
                            ivLevel.setImageResource(R.mipmap.ic_dw_cyhx_zj);
                            tvLevel.setText("专家");
                            break;
                        case "大师":
                            ivLevel.setImageResource(R.mipmap.ic_dw_cyhx_ds);
                            tvLevel.setText("大师");
                            break;
                        case "宗师":
                            ivLevel.setImageResource(R.mipmap.ic_dw_cyhx_zs);
                            tvLevel.setText("宗师");
                            break;
                        case "传奇":
                            ivLevel.setImageResource(R.mipmap.ic_dw_cyhx_qq);
                            tvLevel.setText("传奇");
                            break;
                        case "枪王":
                            ivLevel.setImageResource(R.mipmap.ic_dw_cyhx_qw);
                            tvLevel.setText("枪王");
                            break;
                        case "枪王之王":
                            ivLevel.setImageResource(R.mipmap.ic_dw_cyhx_qwzw);
                            tvLevel.setText("枪王之王");
                            break;
                    }

                    // Clearing first keeps a refresh from adding the mode tiles a second time.
                    llPatterns.removeAllViews();
                    if (!StringUtil.isEmpty(dataobject.pattern1)) {
                        addPattern(dataobject.pattern1);
                    }
                    if (!StringUtil.isEmpty(dataobject.pattern2)) {
                        addPattern(dataobject.pattern2);
                    }
                    if (!StringUtil.isEmpty(dataobject.pattern3)) {
                        addPattern(dataobject.pattern3);
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    private void addPattern(String name) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hero, null);
        ImageView imageView = view.findViewById(R.id.ivImage);
        TextView tvName = view.findViewById(R.id.tvName);
        tvName.setText(name + " ");
        // The picture URL is built from the mode name, e.g. 生化 gives Url.IP +
        // "/boxgame/game/穿越火线/模式/生化.jpg".
        PicassoUtil.setImag(mContext, Url.IP + "/boxgame/game/穿越火线/模式/" + name + ".jpg", imageView);
        llPatterns.addView(view);
    }

    private void deletemygames() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "deletemygames");
        map.put("uid", userId);
        // Removes the entry for userId, not uid; the menu that leads here is shown only when the
        // two match.
        map.put("type", "12");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Closes the screen first and then shows the toast confirming the removal.
                act.finishSelf();
                ToastUtil.show("解绑成功！");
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
        // The window is created on the first call and reused afterwards, anchored below the title
        // bar image button.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        }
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
                // Fills the shared AppConsts share fields before opening ShareFra, with the image
                // URL left empty.
                AppConsts.SHAREDES = "原来我这么强，不服等你来战";
                AppConsts.SHAREURL = AppConsts.SHAREDEFAULTURL;
                AppConsts.SHARETITLE = "我的【穿越火线】战绩，快来比试";
                AppConsts.SHAREIMAGEURL = "";
                new ShareFra().show(getActivity().getSupportFragmentManager(), "Menu");
                break;
            case R.id.tvRefresh:
                mPopupWindow.dismiss();
                // Reloads with the same uid and rebuilds the mode tiles.
                gethepingjingying();
                break;
            case R.id.tvJb:
                mPopupWindow.dismiss();
                // Only the right-hand 确定 button removes the binding; the left button just closes
                // the dialog.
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
        // Nulls the bound views, which the tvName check in the data reply relies on.
        unbinder.unbind();
    }
}
