/*
 * Shows one user's statistics and recent matches for a game, loaded from the server by the user id
 * passed in the fragment arguments. initView sets up the match list and the TPP/FPP spinner, then
 * starts two POST requests. The stats reply is stored in dataBean and fills the header. The match
 * reply refills the games list, keeping at most ten entries. setData copies either the TPP or the
 * FPP group of stat maps into the bound text views according to type; the spinner and the popup
 * menu both change type and then call setData. An EVT_REFRESHJDQS event reruns both requests, and
 * the two requests share one loading dialog.
 */
package com.dorrivik.heyou.ui.fragment.game;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.android.tu.loadingdialog.LoadingDailog;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.DataObjectBean;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.http.BaseCallback;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.CachableFrg;
import com.dorrivik.heyou.ui.fragment.game.adapter.JdqsZjGameAdapter;
import com.dorrivik.heyou.utils.PicassoUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

public class JdqsXxGameFra extends CachableFrg implements View.OnClickListener {


    @BindView(R.id.ivHead)
    ImageView ivHead;
    @BindView(R.id.ivDw)
    ImageView ivDw;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvSteamId)
    TextView tvSteamId;
    @BindView(R.id.tvZcs)
    TextView tvZcs;
    @BindView(R.id.tvKD)
    TextView tvKD;
    @BindView(R.id.tvCjjs)
    TextView tvCjjs;
    @BindView(R.id.tvCjsh)
    TextView tvCjsh;
    @BindView(R.id.tvBtl)
    TextView tvBtl;
    @BindView(R.id.tvCjl)
    TextView tvCjl;
    @BindView(R.id.tvQsl)
    TextView tvQsl;
    @BindView(R.id.tvCjch)
    TextView tvCjch;
    @BindView(R.id.tvCjsyd)
    TextView tvCjsyd;
    @BindView(R.id.tvZyjs)
    TextView tvZyjs;
    @BindView(R.id.tvLxjs)
    TextView tvLxjs;
    @BindView(R.id.tvDw)
    TextView tvDw;
    @BindView(R.id.tvRatingDan)
    TextView tvRatingDan;
    @BindView(R.id.tvZcsDan)
    TextView tvZcsDan;
    @BindView(R.id.tvKDDan)
    TextView tvKDDan;
    @BindView(R.id.tvCjjsDan)
    TextView tvCjjsDan;
    @BindView(R.id.tvCjshDan)
    TextView tvCjshDan;
    @BindView(R.id.tvBtlDan)
    TextView tvBtlDan;
    @BindView(R.id.tvCjlDan)
    TextView tvCjlDan;
    @BindView(R.id.tvQslDan)
    TextView tvQslDan;
    @BindView(R.id.tvRatingShuang)
    TextView tvRatingShuang;
    @BindView(R.id.tvZcsShuang)
    TextView tvZcsShuang;
    @BindView(R.id.tvKDShuang)
    TextView tvKDShuang;
    @BindView(R.id.tvCjjsShuang)
    TextView tvCjjsShuang;
    @BindView(R.id.tvCjshShuang)
    TextView tvCjshShuang;
    @BindView(R.id.tvBtlShuang)
    TextView tvBtlShuang;
    @BindView(R.id.tvCjlShuang)
    TextView tvCjlShuang;
    @BindView(R.id.tvQslShuang)
    TextView tvQslShuang;
    @BindView(R.id.tvRatingSi)
    TextView tvRatingSi;
    @BindView(R.id.tvZcsSi)
    TextView tvZcsSi;
    @BindView(R.id.tvKDSi)
    TextView tvKDSi;
    @BindView(R.id.tvCjjsSi)
    TextView tvCjjsSi;
    @BindView(R.id.tvCjshSi)
    TextView tvCjshSi;
    @BindView(R.id.tvBtlSi)
    TextView tvBtlSi;
    @BindView(R.id.tvCjlSi)
    TextView tvCjlSi;
    @BindView(R.id.tvQslSi)
    TextView tvQslSi;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;
    /**
     * Written by the spinner listener and by onClick, and read only by setData to choose which
     * group of maps is displayed.
     */
    private int type = 0;//0tpp 1fpp
    @BindView(R.id.spinner)
    NiceSpinner spinner;
    /**
     * Rebuilt by setData from the displayed level each time an overall map is present.
     */
    private String shareImageUrl;
    LoadingDailog.Builder loadBuilder;
    private LoadingDailog mDialog;
    /**
     * The latest stats reply. It stays null until the first successful stats request, and until
     * then setData does nothing.
     */
    ResultBean dataBean;
    /**
     * Built on the first showTypePop call and reused after that.
     */
    PopupWindow mTypePop;
    JdqsZjGameAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than replaced; the adapter then sees the new rows after notifyDataSetChanged.
     */
    List<ResultBean.DataListBean> games;
    /**
     * Sent as "uid" in both requests; read once in initView.
     */
    private String uid;

    @Override
    protected int rootLayout() {
        return R.layout.fra_jdqs_detail_xx;
    }

    @Override
    protected void initView() {
        // Registration makes onEvent receive refresh requests, which rerun both loads.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_REFRESHJDQS);
        // The fragment must be created with an arguments bundle; without one, getArguments()
        // returns null and this line throws.
        uid = getArguments().getString("userId");
        // The dialog can be cancelled by back press or by an outside touch. Cancelling only hides
        // it; the requests keep running.
        loadBuilder = new LoadingDailog.Builder(getContext())
                .setMessage("首次同步数据较慢请耐心等待 ...")
                .setCancelable(true)
                .setCancelOutside(true);
        mDialog = loadBuilder.create();
        // The list and adapter must exist before the match request starts, because its callback
        // clears games and notifies adapter.
        games = new ArrayList<>();
        adapter = new JdqsZjGameAdapter(getContext(), games);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Both requests start here without waiting for each other, so their replies may arrive in
        // either order.
        juediqiushengdata();
        juediqiushengmatchlist();
        tvType.setOnClickListener(this);
        // Spinner positions match type values: position 0 is TPP and position 1 is FPP.
        List<String> dataset = new ArrayList<>(Arrays.asList("TPP", "FPP"));
        spinner.attachDataSource(dataset);
        spinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // Any position other than 0 is treated as FPP.
                if (position == 0) {
                    type = 0;
                } else {
                    type = 1;
                }
                setData();
            }
        });


    }

    /**
     * 绝地求生数据
     */
    private void juediqiushengdata() {
        // The second request started right after the first finds the dialog already showing, so it
        // does not show it again. Whichever reply arrives first dismisses it.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "juediqiushengdata");
        map.put("uid", uid);
        // The server picks the operation from "cmd"; this one returns the stats object with its
        // per-mode maps.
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
                // The reply is kept so that later TPP/FPP switches can redraw from it without
                // another request.
                dataBean = resultBean;
                DataObjectBean dataobject = resultBean.dataobject;
                // When dataobject is missing, the name and Steam ID keep their previous text.
                if (dataobject != null) {
                    tvName.setText(dataobject.name);
                    tvSteamId.setText("Steam ID:" + dataobject.steamid);
                }
                // Draws the stats for whichever mode is selected at the moment the reply arrives.
                setData();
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
     * 绝地求生对局
     */
    private void juediqiushengmatchlist() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "juediqiushengmatchlist");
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
                // Only dismisses the dialog; a failed request leaves games and the view unchanged.
                mDialog.dismiss();
                // Clearing first means a repeated refresh replaces the rows instead of appending
                // duplicates.
                games.clear();
                // When dataList is null, games stays empty and the adapter is notified of that.
                if (resultBean.dataList != null) {
                    // Keeps only the first ten matches. For example, 25 entries give indices 0 to
                    // 9; 7 entries are all kept.
                    if (resultBean.dataList.size() > 10) {
                        games.addAll(resultBean.dataList.subList(0, 10));
                    } else {
                        games.addAll(resultBean.dataList);
                    }
                }
                // Runs on an empty list too, so stale rows from an earlier load are removed.
                adapter.notifyDataSetChanged();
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
     * The superclass handler runs first. Only EVT_REFRESHJDQS is acted on here, which is the event
     * registered in initView.
     */
    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        super.onEvent(event);
        switch (event.type) {
            case EVT_REFRESHJDQS:
                juediqiushengdata();
                juediqiushengmatchlist();
                break;
        }

    }

    /**
     * 设置数据
     */
    private void setData() {
        // getContext() is null once the fragment is detached, so a late reply must not touch views
        // or start image loads.
        if (dataBean == null || getContext() == null) return;
        // TPP uses allmap, solomap, duomap and squadmap. Only the overall map fills the extra
        // fields and the level image, and it has no rating field. A null map leaves its views
        // showing whatever they showed before.
        if (type == 0) {
            if (dataBean.allmap != null) {
                tvZcs.setText(dataBean.allmap.matchesnum);
                tvKD.setText(dataBean.allmap.kd);
                tvCjjs.setText(dataBean.allmap.averkill);
                tvCjsh.setText(dataBean.allmap.averhurt);
                tvBtl.setText(dataBean.allmap.blowup);
                tvCjl.setText(dataBean.allmap.winpro);
                tvQsl.setText(dataBean.allmap.top10pro);
                tvCjch.setText(dataBean.allmap.timepro);
                tvCjsyd.setText(dataBean.allmap.movepro);
                tvZyjs.setText(dataBean.allmap.longskill);
                tvLxjs.setText(dataBean.allmap.continuityskill);
                tvDw.setText(dataBean.allmap.level);
                // The badge image path is built by appending the level text before ".jpg". The
                // same URL is kept in shareImageUrl and loaded into ivDw.
                shareImageUrl = Url.IP + "/boxgame/等级/绝地求生标志/绝地求生" + dataBean.allmap.level + ".jpg";
                PicassoUtil.setImag(getContext(), shareImageUrl, ivDw);

            }
            if (dataBean.solomap != null) {
                tvRatingDan.setText(dataBean.solomap.rankPoints);
                tvZcsDan.setText(dataBean.solomap.matchesnum);
                tvKDDan.setText(dataBean.solomap.kd);
                tvCjjsDan.setText(dataBean.solomap.averkill);
                tvCjshDan.setText(dataBean.solomap.averhurt);
                tvBtlDan.setText(dataBean.solomap.blowup);
                tvCjlDan.setText(dataBean.solomap.winpro);
                tvQslDan.setText(dataBean.solomap.top10pro);

            }
            if (dataBean.duomap != null) {
                tvRatingShuang.setText(dataBean.duomap.rankPoints);
                tvZcsShuang.setText(dataBean.duomap.matchesnum);
                tvKDShuang.setText(dataBean.duomap.kd);
                tvCjjsShuang.setText(dataBean.duomap.averkill);
                tvCjshShuang.setText(dataBean.duomap.averhurt);
                tvBtlShuang.setText(dataBean.duomap.blowup);
                tvCjlShuang.setText(dataBean.duomap.winpro);
                tvQslShuang.setText(dataBean.duomap.top10pro);

            }
            if (dataBean.squadmap != null) {
                tvRatingSi.setText(dataBean.squadmap.rankPoints);
                tvZcsSi.setText(dataBean.squadmap.matchesnum);
                tvKDSi.setText(dataBean.squadmap.kd);
                tvCjjsSi.setText(dataBean.squadmap.averkill);
                tvCjshSi.setText(dataBean.squadmap.averhurt);
                tvBtlSi.setText(dataBean.squadmap.blowup);
                tvCjlSi.setText(dataBean.squadmap.winpro);
                tvQslSi.setText(dataBean.squadmap.top10pro);
            }
        } else {
            // The FPP branch fills the same views in the same way from the fpp maps, so switching
            // modes overwrites the TPP values wherever the matching fpp map is present.
            if (dataBean.allfppmap != null) {
                tvZcs.setText(dataBean.allfppmap.matchesnum);
                tvKD.setText(dataBean.allfppmap.kd);
                tvCjjs.setText(dataBean.allfppmap.averkill);
                tvCjsh.setText(dataBean.allfppmap.averhurt);
                tvBtl.setText(dataBean.allfppmap.blowup);
                tvCjl.setText(dataBean.allfppmap.winpro);
                tvQsl.setText(dataBean.allfppmap.top10pro);
                tvCjch.setText(dataBean.allfppmap.timepro);
                tvCjsyd.setText(dataBean.allfppmap.movepro);
                tvZyjs.setText(dataBean.allfppmap.longskill);
                tvLxjs.setText(dataBean.allfppmap.continuityskill);
                tvDw.setText(dataBean.allfppmap.level);
                shareImageUrl = Url.IP + "/boxgame/等级/绝地求生标志/绝地求生" + dataBean.allfppmap.level + ".jpg";
                PicassoUtil.setImag(getContext(), shareImageUrl, ivDw);
            }
            if (dataBean.solofppmap != null) {
                tvRatingDan.setText(dataBean.solofppmap.rankPoints);
                tvZcsDan.setText(dataBean.solofppmap.matchesnum);
                tvKDDan.setText(dataBean.solofppmap.kd);
                tvCjjsDan.setText(dataBean.solofppmap.averkill);
                tvCjshDan.setText(dataBean.solofppmap.averhurt);
                tvBtlDan.setText(dataBean.solofppmap.blowup);
                tvCjlDan.setText(dataBean.solofppmap.winpro);
                tvQslDan.setText(dataBean.solofppmap.top10pro);
            }
            if (dataBean.duofppmap != null) {
                tvRatingShuang.setText(dataBean.duofppmap.rankPoints);
                tvZcsShuang.setText(dataBean.duofppmap.matchesnum);
                tvKDShuang.setText(dataBean.duofppmap.kd);
                tvCjjsShuang.setText(dataBean.duofppmap.averkill);
                tvCjshShuang.setText(dataBean.duofppmap.averhurt);
                tvBtlShuang.setText(dataBean.duofppmap.blowup);
                tvCjlShuang.setText(dataBean.duofppmap.winpro);
                tvQslShuang.setText(dataBean.duofppmap.top10pro);
            }
            if (dataBean.squadfppmap != null) {
                tvRatingSi.setText(dataBean.squadfppmap.rankPoints);
                tvZcsSi.setText(dataBean.squadfppmap.matchesnum);
                tvKDSi.setText(dataBean.squadfppmap.kd);
                tvCjjsSi.setText(dataBean.squadfppmap.averkill);
                tvCjshSi.setText(dataBean.squadfppmap.averhurt);
                tvBtlSi.setText(dataBean.squadfppmap.blowup);
                tvCjlSi.setText(dataBean.squadfppmap.winpro);
                tvQslSi.setText(dataBean.squadfppmap.top10pro);
            }
        }
    }

    /**
     * A fresh view is inflated and given click listeners on every call. The PopupWindow is built
     * only when mTypePop is still null, and each call then shows it anchored below tvType.
     */
    private void showTypePop() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_type_jdqs, null);
        view.findViewById(R.id.tvFPP).setOnClickListener(this);
        view.findViewById(R.id.tvTPP).setOnClickListener(this);
        if (mTypePop == null) {
            // Passing true makes the popup focusable.
            mTypePop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        mTypePop.showAsDropDown(tvType);
    }


    /**
     * Handles the mode popup items and the tvType label, which opens the popup. The spinner has
     * its own listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvFPP:
                // The popup is dismissed even when the chosen mode is already active.
                mTypePop.dismiss();
                // Only an actual change from TPP updates the label and redraws. Choosing the
                // current mode does nothing more.
                if (type == 0) {
                    tvType.setText("FPP");
                    type = 1;
                    setData();
                }
                break;
            case R.id.tvTPP:
                mTypePop.dismiss();
                // Mirrors the FPP case: switches only from FPP back to TPP, then redraws with the
                // TPP maps.
                if (type == 1) {
                    tvType.setText("TPP");
                    type = 0;
                    setData();
                }
                break;
            case R.id.tvType:
                showTypePop();
                break;
        }
    }

}
