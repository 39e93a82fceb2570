/*
 * Shows one user's Valorant profile by posting a "getvalorant" request for the uid passed in the
 * fragment arguments and filling the bound views from the returned DataObjectBean. When that uid
 * matches the signed-in userId, the title bar's right image is visible and opens a popup with
 * share, refresh and unbind actions. Refresh re-runs the same request. Unbind asks for
 * confirmation, posts "deletemygames" and closes the activity on success. View fields are bound in
 * onCreateView and cleared in onDestroyView, so the async callback checks them for null before
 * writing.
 */
package com.dorrivik.heyou.ui.fragment.game;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public class ValorantGameFra extends TitleFragment implements NaviActivity.NaviRigthImageListener,View.OnClickListener{

    /**
     * Id of the profile being shown, read from the "userId" argument; it is compared with the
     * inherited userId and sent as "uid" in getvalorant.
     */
    String uid;

    Unbinder unbinder;

    /**
     * Created on the first menu open, then reused; every onClick case dismisses it.
     */
    PopupWindow mPopupWindow;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.tvGameId)
    TextView tvGameId;

    @BindView(R.id.ivLevel)
    ImageView ivLevel;

    @BindView(R.id.tvLevel)
    TextView tvLevel;

    @BindView(R.id.tvKda)
    TextView tvKda;

    @BindView(R.id.tvWinpro)
    TextView tvWinpro;

    @BindView(R.id.llHero)
    LinearLayout llHero;

    @BindView(R.id.ivFimage1)
    ImageView ivFimage1;
    @BindView(R.id.tvFname1)
    TextView tvFname1;

    @BindView(R.id.ivFimage2)
    ImageView ivFimage2;
    @BindView(R.id.tvFname2)
    TextView tvFname2;

    @BindView(R.id.ivPositions1)
    ImageView ivPositions1;

    @BindView(R.id.flF1)
    FrameLayout flF1;
    @BindView(R.id.flF2)
    FrameLayout flF2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_valorant_detail, container, false);
        // Binding must come before initView, because the request it starts writes to these bound
        // fields when it returns.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "Valorant";
    }

    private void initView(){
        uid=getArguments().getString("userId");
        // The right-hand menu icon is shown only on the user's own profile, so others never reach
        // share, refresh or unbind.
        if(uid.equals(userId)){
            act.img.setVisibility(View.VISIBLE);
        }else{
            act.img.setVisibility(View.GONE);
        }

        getvalorant();
    }

    /**
     * Posts cmd and uid to the server; the result is applied only in onSuccess, and failures leave
     * the views unchanged.
     */
    private void getvalorant() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getvalorant");
        map.put("uid", uid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                DataObjectBean dataobject=resultBean.dataobject;
                // tvName is null once onDestroyView has unbound the views, so a response arriving
                // after the view is gone is dropped.
                if(dataobject!=null && tvName!=null){
                    tvName.setText("ID："+dataobject.name);
                    tvGameId.setText("编号："+dataobject.gameid);
                    // The level value is appended to a fixed path under Url.IP, e.g. level "7"
                    // gives a file ending in "7.png".
                    String url= Url.IP+"/boxgame/等级/无畏契约标志/无畏契约"+dataobject.level+".png";
                    PicassoUtil.setImag(getContext(),url,ivLevel);
                    tvLevel.setText(dataobject.level);

                    // Clearing first keeps a refresh from stacking duplicate rows; each of up to
                    // three rows is added only when its name is non-empty, though only the image
                    // is shown.
                    llHero.removeAllViews();
                    if(!StringUtil.isEmpty(dataobject.hname1)){
                        addHero(dataobject.himage1);
                    }
                    if(!StringUtil.isEmpty(dataobject.hname2)){
                        addHero(dataobject.himage2);
                    }
                    if(!StringUtil.isEmpty(dataobject.hname3)){
                        addHero(dataobject.himage3);
                    }

                    tvFname1.setText(dataobject.fname1);
                    PicassoUtil.setImag(mContext,dataobject.fimage1,ivFimage1);
                    // The first item is always filled, while the second frame is made visible only
                    // when fname2 is non-empty.
                    if(!StringUtil.isEmpty(dataobject.fname2)){
                        flF2.setVisibility(View.VISIBLE);
                        tvFname2.setText(dataobject.fname2);
                        PicassoUtil.setImag(mContext,dataobject.fimage2,ivFimage2);
                    }

                    setPosition(dataobject.positions1,ivPositions1);

                    // kda gets a trailing space and winpro a percent sign, e.g. winpro 52 shows
                    // "52%".
                    tvKda.setText(dataobject.kda+" ");
                    tvWinpro.setText(dataobject.winpro+"%");
                }
            }
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onRightClicked(View v) {
        showPopupWindow();
    }

    @Override
    public int rightImg() {
        return R.mipmap.ic_more_item;
    }

    /**
     * Sends the signed-in userId rather than the viewed uid, with type "17"; success shows a toast
     * and finishes the hosting activity.
     */
    private void deletemygames() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "deletemygames");
        map.put("uid", userId);
        map.put("type", "17");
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
     * Each call inflates one item with no parent and appends it to llHero.
     */
    private void addHero(String image){
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_hero_valorant, null);
        ImageView ivImage=(ImageView) rootView.findViewById(R.id.ivImage);
        PicassoUtil.setImag(mContext,image,ivImage);
        llHero.addView(rootView);
    }

    /**
     * Builds the image URL from the value, e.g. "2" becomes a path ending in "/2.png" under
     * Url.IP.
     */
    private void setPosition(String itemImage,ImageView ivImage){
        PicassoUtil.setImag(mContext,Url.IP+"/boxgame/game/无畏契约/位置/"+itemImage+".png",ivImage);
    }

    private void showPopupWindow() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_game, null);

        rootView.findViewById(R.id.tvShare).setOnClickListener(this);
        rootView.findViewById(R.id.tvRefresh).setOnClickListener(this);
        rootView.findViewById(R.id.tvJb).setOnClickListener(this);

        // The window is built only once, with the first inflated view, and is then shown below the
        // title bar image on each call.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        mPopupWindow.showAsDropDown(act.img);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view, which the null check in the getvalorant callback relies on.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tvShare:
                mPopupWindow.dismiss();
                // The static AppConsts share fields are filled before the share dialog is shown.
                AppConsts.SHAREDES="原来我这么强，不服等你来战";
                AppConsts.SHAREURL=AppConsts.SHAREDEFAULTURL;
                AppConsts.SHARETITLE="我的【Valorant】战绩，快来比试";
                AppConsts.SHAREIMAGEURL="";
                new ShareFra().show(getActivity().getSupportFragmentManager(), "Menu");
                break;

            case R.id.tvRefresh:
                mPopupWindow.dismiss();
                getvalorant();
                break;

            case R.id.tvJb:
                mPopupWindow.dismiss();
                // Unbinding runs only on the right-hand confirm button; the left button just
                // closes the dialog.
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
