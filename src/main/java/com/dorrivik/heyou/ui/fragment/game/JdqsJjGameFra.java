/*
 * Fetches a player's rank data and recent match list from the server for the uid passed in the
 * fragment arguments. It shows the name, Steam ID, stats and a level badge, and lists up to ten
 * matches. A spinner and a popup menu both switch the int field type between two stat maps and
 * redraw through setData. The rank response is cached in dataBean, so a mode switch redraws
 * without a new request, while a refresh event refetches both. Views are bound in onCreateView and
 * unbound in onDestroyView, and the rank callback checks tvName for null to skip drawing after
 * unbind.
 */
package com.dorrivik.heyou.ui.fragment.game;

import android.os.Bundle;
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

/**
 * 绝地求生
 */

public class JdqsJjGameFra extends CachableFrg implements View.OnClickListener {

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.tvSteamId)
    TextView tvSteamId;

    @BindView(R.id.ivDw)
    ImageView ivDw;

    @BindView(R.id.tvType)
    TextView tvType;

    @BindView(R.id.spinner)
    NiceSpinner spinner;

    @BindView(R.id.tvDw)
    TextView tvDw;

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

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * unbinder1 holds the ButterKnife binding made in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    Unbinder unbinder1;
    /**
     * Both requests share one loading dialog: each shows it only if it is not already showing, and
     * whichever callback arrives first dismisses it.
     */
    private LoadingDailog mDialog;
    LoadingDailog.Builder loadBuilder;

    JdqsZjGameAdapter adapter;
    List<ResultBean.DataListBean> games;

    PopupWindow mTypePop;

    private String uid;
    /**
     * The last rank response, kept so setData can redraw on a mode change without a new request;
     * it is null until the first success.
     */
    ResultBean dataBean;
    /**
     * Selects which stat map setData reads: 0 reads squadmap and 1 reads squadfppmap.
     */
    private int type = 0; //0 TPP,1 FPP

    /**
     * The badge image URL, rebuilt from the current level on each setData redraw.
     */
    private String shareImageUrl;

    @Override
    protected void initView() {
        // The caller must pass a userId argument; both requests send it as uid.
        uid = getArguments().getString("userId");
        eventCenter.registEvent(this, EventCenter.EventType.EVT_REFRESHJDQS);

        loadBuilder = new LoadingDailog.Builder(getContext())
                .setMessage("首次同步数据较慢请耐心等待 ...")
                .setCancelable(true)
                .setCancelOutside(true);
        mDialog = loadBuilder.create();

        // The adapter holds this same list, so the match callback refills it in place and notifies
        // the adapter rather than creating a new list.
        games = new ArrayList<>();
        adapter = new JdqsZjGameAdapter(getContext(), games);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        juediqiushengdata();
        juediqiushengmatchlist();

        tvType.setOnClickListener(this);

        // Spinner positions map onto type values: position 0 is TPP (type 0), and any other
        // position is FPP (type 1).
        List<String> dataset = new ArrayList<>(Arrays.asList("TPP", "FPP"));
        spinner.attachDataSource(dataset);
        spinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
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
     * Posts the rank command for uid. On success it stores the response and draws the header and
     * the current mode's stats.
     */
    private void juediqiushengdata() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "juediqiushengrankdata");
        params.put("uid", uid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                mDialog.dismiss();
            }

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                mDialog.dismiss();
                // This is stored before the view check, so a response that arrives after unbind is
                // still kept for later redraws.
                dataBean = bean;
                // A null bound view means onDestroyView has already unbound the views, so drawing
                // now would dereference cleared fields.
                if (tvName == null) {
                    return;
                }

                DataObjectBean playerName = bean.dataobject;
                if (playerName != null) {
                    tvName.setText(playerName.name);
                    tvSteamId.setText("Steam ID:" + playerName.steamid);
                }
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
     * Posts the match-list command and replaces the adapter's list with at most the first ten
     * matches.
     */
    private void juediqiushengmatchlist() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "juediqiushengmatchlist");
        params.put("uid", uid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                mDialog.dismiss();
            }

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                mDialog.dismiss();
                games.clear();
                if (bean.dataList != null) {
                    // For example, 25 matches keep indices 0 to 9, and 7 matches are all kept. A
                    // null list leaves the list empty after clear.
                    if (bean.dataList.size() > 10) {
                        games.addAll(bean.dataList.subList(0, 10));
                    } else {
                        games.addAll(bean.dataList);
                    }
                }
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
     * Copies the stat map chosen by type into the stat views and loads the level badge. It does
     * nothing before the first rank response, and it leaves earlier values on screen if the chosen
     * map is null.
     */
    private void setData() {
        if (dataBean == null) {
            return;
        }
        if (type == 0) {
            if (dataBean.squadmap != null) {
                tvZcs.setText(dataBean.squadmap.matchesnum);
                tvKD.setText(dataBean.squadmap.kd);
                tvCjjs.setText(dataBean.squadmap.averkill);
                tvCjsh.setText(dataBean.squadmap.averhurt);
                tvBtl.setText(dataBean.squadmap.blowup);
                tvCjl.setText(dataBean.squadmap.winpro);
                tvQsl.setText(dataBean.squadmap.top10pro);

                tvDw.setText(dataBean.squadmap.level);
                // For a level value L, the URL is Url.IP, then the fixed path, then L and .png.
                shareImageUrl = Url.IP + "/boxgame/等级/绝地求生标志1/绝地求生" + dataBean.squadmap.level + ".png";
                PicassoUtil.setImag(getContext(), shareImageUrl, ivDw);
            }
        } else {
            if (dataBean.squadfppmap != null) {
                tvZcs.setText(dataBean.squadfppmap.matchesnum);
                tvKD.setText(dataBean.squadfppmap.kd);
                tvCjjs.setText(dataBean.squadfppmap.averkill);
                tvCjsh.setText(dataBean.squadfppmap.averhurt);
                tvBtl.setText(dataBean.squadfppmap.blowup);
                tvCjl.setText(dataBean.squadfppmap.winpro);
                tvQsl.setText(dataBean.squadfppmap.top10pro);

                tvDw.setText(dataBean.squadfppmap.level);
                shareImageUrl = Url.IP + "/boxgame/等级/绝地求生标志1/绝地求生" + dataBean.squadfppmap.level + ".png";
                PicassoUtil.setImag(getContext(), shareImageUrl, ivDw);
            }
        }
    }

    @Override
    protected int rootLayout() {
        return R.layout.fra_jdqs_detail_jj;
    }

    /**
     * Each call inflates the type menu and wires its two items to onClick. The PopupWindow itself
     * is created only once, from the first inflation, and is reused and anchored below tvType
     * after that.
     */
    private void showTypePop() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_type_jdqs, null);
        inflate.findViewById(R.id.tvFPP).setOnClickListener(this);
        inflate.findViewById(R.id.tvTPP).setOnClickListener(this);
        if (mTypePop == null) {
            mTypePop = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        mTypePop.showAsDropDown(tvType);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Sets type, updates the label and redraws only when the mode actually changes;
            // picking the current mode just closes the menu.
            case R.id.tvFPP: {
                mTypePop.dismiss();
                if (type == 0) {
                    tvType.setText("FPP");
                    type = 1;
                    setData();
                }
            }
            break;
            case R.id.tvTPP: {
                mTypePop.dismiss();
                if (type == 1) {
                    tvType.setText("TPP");
                    type = 0;
                    setData();
                }
            }
            break;
            case R.id.tvType: {
                showTypePop();
            }
            break;
        }
    }

    @Override
    public void onEvent(EventCenter.HcbEvent hcbEvent) {
        super.onEvent(hcbEvent);
        // This local type shadows the int field type; it holds the event kind, not the mode.
        EventCenter.EventType type = hcbEvent.type;
        switch (type) {
            case EVT_REFRESHJDQS: {
                juediqiushengdata();
                juediqiushengmatchlist();
            }
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds to the root returned by the superclass, so the @BindView fields are set once the
        // view exists.
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        unbinder1 = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view field, and the tvName check in the rank callback relies
        // on this.
        unbinder1.unbind();
    }
}
