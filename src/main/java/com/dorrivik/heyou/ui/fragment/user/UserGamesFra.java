/*
 * Shows the user's bound games in a pull-to-refresh list and lets them add more. Each refresh
 * posts a getmyGamesList request and sorts the reply by state: state "1" entries fill the list
 * rows and the bound-name set, and state "0" entries only fill the under-review set. Tapping a row
 * opens a detail fragment chosen by the entry's type code. The add button opens a game picker that
 * rejects names found in either set and otherwise routes to an add screen, a name dialog or a web
 * page. The list reloads on every resume and after a successful add through the dialog path.
 */
package com.dorrivik.heyou.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.http.BaseCallback;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.rong.fragment.SelectGamesFra;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.ui.fragment.WebFra;
import com.dorrivik.heyou.ui.fragment.game.CSGOGameFra;
import com.dorrivik.heyou.ui.fragment.game.CyhxAddFra;
import com.dorrivik.heyou.ui.fragment.game.CyhxGameFra;
import com.dorrivik.heyou.ui.fragment.game.DdzzqAddFra;
import com.dorrivik.heyou.ui.fragment.game.DdzzqGameFra;
import com.dorrivik.heyou.ui.fragment.game.Dota2GameFra;
import com.dorrivik.heyou.ui.fragment.game.HpjyAddFra;
import com.dorrivik.heyou.ui.fragment.game.HpjyGameFra;
import com.dorrivik.heyou.ui.fragment.game.JdqsDialogFra;
import com.dorrivik.heyou.ui.fragment.game.JdqsGameFra;
import com.dorrivik.heyou.ui.fragment.game.SteamDialog;
import com.dorrivik.heyou.ui.fragment.game.SwxfAddFra;
import com.dorrivik.heyou.ui.fragment.game.SwxfGameFra;
import com.dorrivik.heyou.ui.fragment.game.ValorantAddFra;
import com.dorrivik.heyou.ui.fragment.game.ValorantGameFra;
import com.dorrivik.heyou.ui.fragment.game.WpzsAddFra;
import com.dorrivik.heyou.ui.fragment.game.WpzsGameFra;
import com.dorrivik.heyou.ui.fragment.game.WzryAddFra;
import com.dorrivik.heyou.ui.fragment.game.WzryGameFra;
import com.dorrivik.heyou.ui.fragment.game.YdzyAddFra;
import com.dorrivik.heyou.ui.fragment.game.YdzyGameFra;
import com.dorrivik.heyou.ui.fragment.game.YxlmAddFra;
import com.dorrivik.heyou.ui.fragment.game.YxlmGameFra;
import com.dorrivik.heyou.ui.fragment.user.adapter.UserGamesAdapter;
import com.dorrivik.heyou.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class UserGamesFra extends TitleFragment {
    Unbinder unbinder;
    /**
     * Built over listBeans, so the list must be changed in place and then announced with
     * notifyDataSetChanged; giving listBeans a new list object would leave the adapter showing the
     * old one.
     */
    UserGamesAdapter adapter;

    @BindView(R.id.xRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvAddGame)
    TextView tvAddGame;

    /**
     * Holds only the state "1" entries from the last successful reply, which are the rows being
     * shown.
     */
    private List<ResultBean.DataListBean> listBeans;
    // games whose binding is still under review
    List<String> shGames = new ArrayList<>();
    // games already bound
    List<String> ybGames = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // rootView, like act, userId and mOkHttpHelper used below, is inherited from
        // TitleFragment, since none is declared in this class.
        rootView = inflater.inflate(R.layout.fra_user_game, container, false);
        // Binding must come before initView, because initView uses the three bound views at once;
        // the returned unbinder is kept so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, rootView);
        initView();

        return rootView;
    }

    private void initView() {
        listBeans = new ArrayList<>();
        adapter = new UserGamesAdapter(getContext(), listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only refresh does any work; load-more has an empty body and is turned off a few lines
        // below.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getList();
            }
        });
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableLoadMore(false);
        // Starts the first load: autoRefresh fires onRefresh, which calls getList.
        refreshLayout.autoRefresh();
        adapter.setOnItemClickListener(new UserGamesAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Every detail screen receives the same bundle holding only userId, whichever row
                // was tapped.
                Bundle b = new Bundle();
                b.putString("userId", userId);
                // type is a string code with gaps in its range, for example "12" opens
                // CyhxGameFra. A code with no case, such as "10", falls through and the tap does
                // nothing.
                switch (listBeans.get(position).type) {
                    case "1":
                        ActivitySwitcher.startFragment(act, WzryGameFra.class, b);
                        break;
                    case "2":
                        ActivitySwitcher.startFragment(act, YxlmGameFra.class, b);
                        break;
                    case "3":
                        ActivitySwitcher.startFragment(act, JdqsGameFra.class, b);
                        break;
                    case "4":
                        ActivitySwitcher.startFragment(act, HpjyGameFra.class, b);
                        break;
                    case "5":  //dota2
                        ActivitySwitcher.startFragment(act, Dota2GameFra.class, b);
                        break;
                    case "6":  ///csgo
                        ActivitySwitcher.startFragment(act, CSGOGameFra.class, b);
                        break;
                    case "7":  //守望先锋
                        ActivitySwitcher.startFragment(act, SwxfGameFra.class, b);
                        break;
                    case "8":  //云顶之弈
                        ActivitySwitcher.startFragment(act, YdzyGameFra.class, b);
                        break;
                    case "9":  //多多自走棋
                        ActivitySwitcher.startFragment(act, DdzzqGameFra.class, b);
                        break;
                    case "12":
                        ActivitySwitcher.startFragment(act, CyhxGameFra.class, b);
                        break;
                    case "16":
                        ActivitySwitcher.startFragment(act, WpzsGameFra.class, b);
                        break;
                    case "17":
                        ActivitySwitcher.startFragment(act, ValorantGameFra.class, b);
                        break;
                }
            }
        });
        tvAddGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker hands back the chosen display name. Both checks compare it against
                // the sets built by the last successful getList, so before the first reply arrives
                // both sets are empty and nothing is rejected.
                new SelectGamesFra().setOnItemClick(new SelectGamesFra.OnItemClick() {
                    @Override
                    public void onItemClick(String s) {
                        // The under-review check runs first, so a name found in both sets gets the
                        // review message.
                        if (shGames.contains(s)) {
                            ToastUtil.show("绑定游戏审核中，请耐心等待!");
                            return;
                        }
                        if (ybGames.contains(s)) {
                            ToastUtil.show("游戏已绑定，不能重复绑定!");
                            return;
                        }
                        // Add screens open without a bundle, unlike the detail screens. A name
                        // with no case does nothing.
                        switch (s) {
                            case "王者荣耀":
                                ActivitySwitcher.startFragment(act, WzryAddFra.class);
                                break;
                            case "英雄联盟":
                                ActivitySwitcher.startFragment(act, YxlmAddFra.class);
                                break;
                            case "和平精英":
                                ActivitySwitcher.startFragment(act, HpjyAddFra.class);
                                break;
                            case "云顶之弈":
                                ActivitySwitcher.startFragment(act, YdzyAddFra.class);
                                break;
                            case "绝地求生":
                                // This case opens no add screen. A dialog collects a name, and
                                // addjuediqiusheng posts it to the server directly.
                                new JdqsDialogFra().setOnItemClick(new JdqsDialogFra.OnItemClick() {
                                    @Override
                                    public void onItemClick(String s) {
                                        addjuediqiusheng(s);
                                    }
                                }).show(act.getSupportFragmentManager(), "Menu");
                                break;
                            case "多多自走棋":
                                ActivitySwitcher.startFragment(act, DdzzqAddFra.class);
                                break;
                            case "CS:GO":
                                // Confirming opens WebFra on a server page where cmd selects the
                                // game and uid is the user, so for userId "42" the url ends with
                                // "cmd=addCSGO&uid=42".
                                new SteamDialog().setOnItemClick(new SteamDialog.OnItemClick() {
                                    @Override
                                    public void onItemClick() {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", Url.IP + "/index.php?login=1&cmd=addCSGO&uid=" + userId);
                                        ActivitySwitcher.startFragment(act, WebFra.class, bundle);
                                    }
                                }).show(act.getSupportFragmentManager(), "Menu");
                                break;
                            case "Dota2":
                                new SteamDialog().setOnItemClick(new SteamDialog.OnItemClick() {
                                    @Override
                                    public void onItemClick() {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", Url.IP + "/index.php?login=1&cmd=adddota2&uid=" + userId);
                                        ActivitySwitcher.startFragment(act, WebFra.class, bundle);
                                    }
                                }).show(act.getSupportFragmentManager(), "Menu");
                                break;
                            case "守望先锋":
                                ActivitySwitcher.startFragment(act, SwxfAddFra.class);
                                break;
                            case "穿越火线":
                                ActivitySwitcher.startFragment(act, CyhxAddFra.class);
                                break;
                            case "王牌战士":
                                ActivitySwitcher.startFragment(act, WpzsAddFra.class);
                                break;
                            case "valorant":
                                ActivitySwitcher.startFragment(act, ValorantAddFra.class);
                                break;

                        }
                    }
                }).show(act.getSupportFragmentManager(), "Menu");
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume means that returning from an add screen or web page refreshes
        // both the rows and the two name sets used by the picker checks.
        refreshLayout.autoRefresh();
    }


    /**
     * Posts cmd and uid as JSON to THE_SERVER_URL. Every outcome ends the refresh indicator, and
     * only onSuccess changes the data.
     */
    private void getList() {
        Map<String, Object> MapParams = new HashMap<>();
        MapParams.put("cmd", "getmyGamesList");
        MapParams.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, MapParams, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // onDestroyView unbinds and nulls the views, so a reply that arrives after the
                // view is gone stops here instead of touching them.
                if (refreshLayout == null) return;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

            }

            @Override
            public void onSuccess(Response response, ResultBean mData) {
                if (refreshLayout == null) return;
                refreshLayout.finishRefresh();
                // The rows and both sets are cleared before refilling, so a refresh replaces
                // earlier data rather than adding to it. Because this happens only on success, a
                // failed refresh keeps the previous data.
                listBeans.clear();
                shGames.clear();
                ybGames.clear();
                // When dataList is null, everything stays empty and the list is hidden below.
                if (mData.dataList != null) {
                    for (int i = 0; i < mData.dataList.size(); i++) {
                        // State "1" means bound and state "0" means under review. Entries with any
                        // other state are left out of the rows and both sets.
                        if (mData.dataList.get(i).state.equals("1")) {
                            // Two server names differ from the picker's labels, so each is
                            // rewritten to the picker's label before it is stored, letting
                            // contains() match the picker's choice. Every other name is stored as
                            // received.
                            if (mData.getDataList().get(i).gamename.equals("CSGO"))
                                ybGames.add("CS:GO");
                            else if (mData.getDataList().get(i).gamename.equals("无畏契约"))
                                ybGames.add("valorant");
                            else ybGames.add(mData.getDataList().get(i).gamename);
                            listBeans.add(mData.getDataList().get(i));
                        } else if (mData.dataList.get(i).state.equals("0")) {
                            if (mData.getDataList().get(i).gamename.equals("CSGO"))
                                shGames.add("CS:GO");
                            else if (mData.getDataList().get(i).gamename.equals("无畏契约"))
                                shGames.add("valorant");
                            else shGames.add(mData.getDataList().get(i).gamename);

                            shGames.add(mData.getDataList().get(i).gamename);
                        }
                    }
                }
                // The list is hidden when nothing is bound, for example when the reply holds only
                // state "0" entries.
                if (listBeans.size() == 0) recyclerView.setVisibility(View.GONE);
                else recyclerView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (refreshLayout == null) return;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null, which is why the network callbacks check
        // refreshLayout first.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "我的游戏";
    }

    /**
     * Posts cmd, uid and name. Because of the string concatenation, a null s is sent as the text
     * "null". On success it shows a toast and triggers a refresh so the new entry is picked up;
     * errors only reach an empty onError.
     */
    private void addjuediqiusheng(String s) {
        Map<String, Object> MapParams = new HashMap<>();
        MapParams.put("cmd", "addjuediqiusheng");
        MapParams.put("uid", userId);
        MapParams.put("name", "" + s);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, MapParams, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                ToastUtil.show("授权成功！");
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }


}
