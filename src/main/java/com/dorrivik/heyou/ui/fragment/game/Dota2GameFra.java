/*
 * Shows one player's game statistics and lets that player share or unbind the game. On view
 * creation it reads the "userId" argument and fires four independent POST requests to the same
 * server URL, each named by its "cmd" value: basic stats, best-record stats, hero list and match
 * list. Their callbacks fill the bound views and the two adapter lists. All four requests share
 * one loading dialog. The title bar's right image opens a popup whose items rerun the four loads,
 * publish share data through static AppConsts fields, or confirm and send an unbind request.
 * Because the view can be unbound while requests are still in flight, most callbacks test a bound
 * view for null before writing to it.
 */
package com.dorrivik.heyou.ui.fragment.game;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.http.BaseCallback;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.ui.fragment.game.adapter.DotaHerosAdapter;
import com.dorrivik.heyou.ui.fragment.game.adapter.DotaMatchsAdapter;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.ToastUtil;
import com.dorrivik.heyou.view.NormalDialog;
import com.dorrivik.heyou.view.ShareFra;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * A TitleFragment that supplies its own title and right-hand icon, and listens both for clicks on
 * its own views and popup items and for taps on the host activity's right image.
 */
public class Dota2GameFra extends TitleFragment implements View.OnClickListener, NaviActivity.NaviRigthImageListener {
    @BindView(R.id.ivImage)
    CircleImageView ivImage;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvSteamId)
    TextView tvSteamId;
    @BindView(R.id.ivDw)
    ImageView ivDw;
    @BindView(R.id.tvMatchesnum)
    TextView tvMatchesnum;
    @BindView(R.id.tvAverkda)
    TextView tvAverkda;
    @BindView(R.id.tvWinpro)
    TextView tvWinpro;
    @BindView(R.id.tvAverkills)
    TextView tvAverkills;
    @BindView(R.id.tvAverdeaths)
    TextView tvAverdeaths;
    @BindView(R.id.tvAverassists)
    TextView tvAverassists;
    @BindView(R.id.tvAverjust)
    TextView tvAverjust;
    @BindView(R.id.tvAverback)
    TextView tvAverback;
    @BindView(R.id.tvAvergold)
    TextView tvAvergold;
    @BindView(R.id.tvAverxp)
    TextView tvAverxp;
    @BindView(R.id.tvAverhurt)
    TextView tvAverhurt;
    @BindView(R.id.recyclerViewMatch)
    RecyclerView recyclerViewMatch;
    @BindView(R.id.recyclerViewHero)
    RecyclerView recyclerViewHero;
    @BindView(R.id.tvMaxkills)
    TextView tvMaxkills;
    @BindView(R.id.tvMaxdeaths)
    TextView tvMaxdeaths;
    @BindView(R.id.tvMaxassists)
    TextView tvMaxassists;
    @BindView(R.id.tvMaxjust)
    TextView tvMaxjust;
    @BindView(R.id.tvMaxdenies)
    TextView tvMaxdenies;
    @BindView(R.id.tvMaxgold)
    TextView tvMaxgold;
    @BindView(R.id.tvMaxxp)
    TextView tvMaxxp;
    @BindView(R.id.tvMaxhurt)
    TextView tvMaxhurt;
    @BindView(R.id.tvMaxtowerhurt)
    TextView tvMaxtowerhurt;
    @BindView(R.id.tvMaxhealing)
    TextView tvMaxhealing;
    @BindView(R.id.tvLevle)
    TextView tvLevle;
    @BindView(R.id.tvMoreMatch)
    TextView tvMoreMatch;
    @BindView(R.id.tvMoreHero)
    TextView tvMoreHero;
    Unbinder unbinder;

    /**
     * Id of the player whose data is shown, taken from the arguments; it is sent as "uid" in all
     * four load requests and forwarded to the detail screens.
     */
    String uid;
    /**
     * The same list instance is handed to the adapter, so callbacks must clear and refill it in
     * place rather than assign a new list.
     */
    List<ResultBean.DataListBean> matchsList;
    DotaMatchsAdapter matchsAdapter;
    List<ResultBean.DataListBean> herosList;
    DotaHerosAdapter herosAdapter;

    LoadingDailog.Builder loadBuilder;
    /**
     * One dialog for all four loads: it is shown if not already visible when a load starts, and
     * dismissed by any load's callback.
     */
    private LoadingDailog mDialog;
    /**
     * Built in dota2data's success callback and copied into AppConsts when sharing, so it stays
     * null until basic data has loaded once.
     */
    private String shareImageUrl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is an inherited field; binding must happen before initView, which uses the
        // bound RecyclerViews and TextViews.
        rootView = inflater.inflate(R.layout.fra_dota2_detail, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The arguments must carry a non-null "userId"; a null value would throw at the equals
        // call below.
        uid = getArguments().getString("userId");
        // The title-bar icon, and with it the popup containing unbind, is shown only when the
        // displayed player matches the inherited userId.
        if (uid.equals(userId)) {
            act.img.setVisibility(View.VISIBLE);
        } else {
            act.img.setVisibility(View.GONE);
        }
        // Cancelable and cancel-outside let the user close the wait message; the requests keep
        // running and their callbacks still update the views.
        loadBuilder = new LoadingDailog.Builder(mContext)
                .setMessage("首次同步数据较慢请耐心等待 ...")
                .setCancelable(true)
                .setCancelOutside(true);
        mDialog = loadBuilder.create();
        matchsList = new ArrayList<>();
        herosList = new ArrayList<>();
        // Adapters read the lists created just above, so notifyDataSetChanged after an in-place
        // refill is enough to redraw.
        matchsAdapter = new DotaMatchsAdapter(mContext, matchsList);
        herosAdapter = new DotaHerosAdapter(mContext, herosList);
        recyclerViewHero.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewMatch.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewMatch.setAdapter(matchsAdapter);
        recyclerViewHero.setAdapter(herosAdapter);
        tvMoreHero.setOnClickListener(this);
        tvMoreMatch.setOnClickListener(this);
        // The four requests start back to back without waiting on each other, so their responses
        // may arrive in any order.
        dota2data();
        dota2highdata();
        dota2herolist();
        dota2matchlist();
    }

    /**
     * dota基础数据
     */
    private void dota2data() {
        // Skipping show when visible keeps the four overlapping loads from stacking calls on the
        // shared dialog.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "dota2data");
        map.put("uid", uid);
        // Posts {cmd, uid} as JSON; the response is parsed into a ResultBean whose dataobject
        // carries the summary fields used below.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Failure and error both dismiss the dialog and leave the views unchanged; no
                // message is shown.
                mDialog.dismiss();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                mDialog.dismiss();
                DataObjectBean dataobject = resultBean.dataobject;
                // Nothing is written when the server sends no dataobject or when tvName was
                // cleared by unbind after the view was destroyed.
                if (dataobject != null && tvName != null) {
                    tvName.setText(dataobject.name);
                    tvSteamId.setText("Steam ID:" + dataobject.steamid);
                    tvLevle.setText(dataobject.level);
                    PicassoUtil.setImag(mContext, dataobject.image, ivImage);
                    // The badge URL is Url.IP followed by a fixed folder path and the file name
                    // "dota" + level + ".jpg"; for example, level "12" ends in dota12.jpg. The
                    // same URL becomes the share image.
                    shareImageUrl = Url.IP + "/boxgame/等级/dota标志/dota" + dataobject.level + ".jpg";
                    PicassoUtil.setImag(mContext, shareImageUrl, ivDw);
                    tvMatchesnum.setText(dataobject.matchesnum);
                    tvWinpro.setText(dataobject.winpro);
                    tvAverkills.setText(dataobject.averkill);
                    tvAverdeaths.setText(dataobject.averdeaths);
                    tvAverassists.setText(dataobject.averassists);
                    tvAverkda.setText(dataobject.averkda);
                    tvAvergold.setText(dataobject.avergold);
                    tvAverxp.setText(dataobject.averxp);
                    tvAverhurt.setText(dataobject.averhurt);
                    tvAverjust.setText(dataobject.averjust);
                    tvAverback.setText(dataobject.averback);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                mDialog.dismiss();
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * dota最高数据
     */
    private void dota2highdata() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "dota2highdata");
        map.put("uid", uid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {


            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                mDialog.dismiss();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                mDialog.dismiss();
                DataObjectBean dataobject = resultBean.dataobject;
                // Same guard as in dota2data, here keyed on tvMaxkills: skips the update when the
                // view is gone or no dataobject came back.
                if (dataobject != null && tvMaxkills != null) {
                    tvMaxkills.setText(dataobject.maxkills);
                    tvMaxdeaths.setText(dataobject.maxdeaths);
                    tvMaxassists.setText(dataobject.maxassists);
                    tvMaxjust.setText(dataobject.maxjust);
                    tvMaxdenies.setText(dataobject.maxdenies);
                    tvMaxgold.setText(dataobject.maxgold);
                    tvMaxxp.setText(dataobject.maxxp);
                    tvMaxhurt.setText(dataobject.maxhurt);
                    tvMaxtowerhurt.setText(dataobject.maxtowerhurt);
                    tvMaxhealing.setText(dataobject.maxhealing);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                mDialog.dismiss();
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * dota比赛列表
     */
    private void dota2matchlist() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "dota2matchlist");
        map.put("uid", uid);
        // Only the first page of 10 matches is requested; the full list is opened through
        // tvMoreMatch.
        map.put("nowPage", "1");
        map.put("pageCount", "10");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                mDialog.dismiss();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                mDialog.dismiss();
                // Clearing first makes a refresh replace the old rows; a null dataList leaves the
                // list empty.
                matchsList.clear();
                if (resultBean.dataList != null) {
                    matchsList.addAll(resultBean.dataList);
                }
                matchsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                mDialog.dismiss();
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * dota英雄列表
     */
    private void dota2herolist() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "dota2herolist");
        map.put("uid", uid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                mDialog.dismiss();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                mDialog.dismiss();
                // If the view was destroyed, the callback returns after dismissing the dialog and
                // leaves the list untouched.
                if (tvMoreHero == null) {
                    return;
                }
                herosList.clear();
                if (resultBean.dataList != null) {
                    // At most 10 heroes are shown. For example, 14 results add the first 10 and
                    // show tvMoreHero; 10 or fewer add all and make it INVISIBLE, which keeps its
                    // layout space. A null dataList leaves its visibility unchanged.
                    if (resultBean.dataList.size() > 10) {
                        // addAll copies the subList's elements, so herosList does not depend on
                        // resultBean.dataList afterwards.
                        herosList.addAll(resultBean.dataList.subList(0, 10));
                        tvMoreHero.setVisibility(View.VISIBLE);
                    } else {
                        herosList.addAll(resultBean.dataList);
                        tvMoreHero.setVisibility(View.INVISIBLE);
                    }

                }
                herosAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                mDialog.dismiss();
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }


    /**
     * 删除我的游戏
     */
    private void deletemygames() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "deletemygames");
        // Sends the inherited userId rather than uid; the popup is reachable only when the two are
        // equal. The type value is a fixed constant.
        map.put("uid", userId);
        map.put("type", "5");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // On success the host activity is closed through act.finishSelf, so this screen is
                // not shown again for the unbound game.
                ToastUtil.show("解绑成功！");
                act.finishSelf();
            }

            // Errors are ignored here, so a failed unbind leaves the screen open with no extra
            // message.
            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bound fields is what the null checks in the load callbacks rely on.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        // One handler serves both the fragment's "more" links and the popup items, distinguished
        // by view id.
        switch (view.getId()) {
            case R.id.tvRefresh:
                // These three ids exist only in the popup layout, so mPopupWindow has been created
                // by showPopupWindow before they can be clicked.
                mPopupWindow.dismiss();
                dota2data();
                dota2highdata();
                dota2herolist();
                dota2matchlist();
                break;
            case R.id.tvShare:
                mPopupWindow.dismiss();
                // ShareFra reads these static AppConsts fields, so they must be set before it is
                // shown; the image URL may still be null if basic data has not loaded.
                AppConsts.SHAREDES = "原来我这么强，不服等你来战";
                AppConsts.SHAREURL = AppConsts.SHAREDEFAULTURL;
                AppConsts.SHARETITLE = "我的【Dota2】战绩，快来比试";
                AppConsts.SHAREIMAGEURL = shareImageUrl;
                new ShareFra().show(getActivity().getSupportFragmentManager(), "Menu");
                break;
            case R.id.tvJb:
                mPopupWindow.dismiss();
                // Only the right button (OnRightClick) sends the unbind request; the left button
                // does nothing beyond what NormalDialog does itself.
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
            case R.id.tvMoreHero:
                Bundle heros = new Bundle();
                // The detail screens receive uid under the same "userId" key that initView reads.
                heros.putString("userId", uid);
                ActivitySwitcher.startFragment(act, DotaHerosFra.class, heros);
                break;
            case R.id.tvMoreMatch:
                Bundle matchs = new Bundle();
                matchs.putString("userId", uid);
                ActivitySwitcher.startFragment(act, DotaMatchsFra.class, matchs);
                break;
            default:
                break;
        }
    }

    /**
     * 气泡窗
     */
    PopupWindow mPopupWindow;

    /**
     * Each call inflates the popup layout and wires its three items to onClick. The PopupWindow is
     * created on the first call, focusable and sized to its content, then reused and anchored
     * below the title bar's right image.
     */
    private void showPopupWindow() {
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_game, null);
        popupView.findViewById(R.id.tvShare).setOnClickListener(this);
        popupView.findViewById(R.id.tvRefresh).setOnClickListener(this);
        popupView.findViewById(R.id.tvJb).setOnClickListener(this);
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        mPopupWindow.showAsDropDown(act.img);
    }

    @Override
    public String getTitleName() {
        // Title text shown by the TitleFragment base.
        return "Dota2数据";
    }

    @Override
    public int rightImg() {
        // Icon the base places on the title bar's right side; tapping it reaches onRightClicked.
        return R.mipmap.ic_more_item;
    }

    @Override
    public void onRightClicked(View view) {
        // Called through NaviRigthImageListener when the right image is tapped, and opens the
        // action popup.
        showPopupWindow();
    }

}
