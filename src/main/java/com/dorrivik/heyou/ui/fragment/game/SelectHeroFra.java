/*
 * Lets the user search a server-provided hero list and pick up to a limit, then returns the picks
 * to the hosting activity. The "type" argument chooses the server command, and the search box text
 * is sent as content. Every text edit and every pull-to-refresh reloads the list. The selection is
 * kept in three places that must agree: the isSelect flag on each loaded bean, heros (beans in the
 * order they were picked) and selectHeros (ids, seeded from the "heros" argument). After each
 * load, beans whose id is in selectHeros are marked and added to heros. The title bar's right
 * button returns at most the first three picks.
 */
package com.dorrivik.heyou.ui.fragment.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.actlink.NaviRightListener;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.http.BaseCallback;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.ui.fragment.game.adapter.HeroAdapter;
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

//英雄选择
public class SelectHeroFra extends TitleFragment implements NaviRightListener {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.xRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    List<ResultBean.DataListBean> listBeans;
    Unbinder unbinder;
    /**
     * Read from arguments. A value of 3 lowers maxSelect to 1; any value outside 0..3 leaves the
     * request without a cmd.
     */
    private int heroType = 0;//0-英雄联盟  1-王者荣耀  2-守望先锋  3-王牌战士
    /**
     * The order of this list decides which pick goes into hid1, hid2 and hid3 in onRightClicked.
     */
    private List<ResultBean.DataListBean> heros = new ArrayList<>();//已选英雄
    /**
     * Comes from the "heros" argument and must be non-null, since size() is called on it. It can
     * hold ids whose beans have not been loaded yet, and those ids still count toward the limit.
     */
    private List<String> selectHeros;//已选英雄id
    /**
     * The default of 3 matches the three result slots that onRightClicked fills.
     */
    private int maxSelect = 3;//最多选择
    HeroAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_select_hero, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }
    private void initView() {
        // Shows the title bar's right button; tapping it calls onRightClicked to return the
        // selection.
        act.right.setVisibility(View.VISIBLE);
        heroType = getArguments().getInt("type");
        if(heroType == 3){
            maxSelect = 1;
        }
        selectHeros = getArguments().getStringArrayList("heros");
        listBeans = new ArrayList<>();

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit, down to a single typed character, sends a new search with the box's
                // current text.
                getyingxionglianmenghero();
            }
        });
        adapter = new HeroAdapter(getContext(), listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getyingxionglianmenghero();
                // Resets the no-more-data flag so that refreshing never leaves the layout stuck in
                // that state.
                refreshLayout.setNoMoreData(false);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new HeroAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {

                // Toggles the tapped hero. Deselecting clears the flag and removes the bean from
                // heros and its id from selectHeros. Selecting is allowed only below maxSelect.
                // For example, with maxSelect 3 and three ids already chosen, tapping a fourth
                // hero shows the limit toast and changes nothing.
                if (listBeans.get(position).isSelect) {
                    listBeans.get(position).isSelect = false;
                    heros.remove(listBeans.get(position));
                    selectHeros.remove(listBeans.get(position).hid);
                } else {
                    // The limit is checked against selectHeros, not heros, so ids preloaded from
                    // arguments count even when their beans are missing from the current results.
                    if (selectHeros.size() < maxSelect) {
                        listBeans.get(position).isSelect = true;
                        selectHeros.add(listBeans.get(position).hid);
                        heros.add(listBeans.get(position));
                    }else{
                        ToastUtil.show("英雄选择已达上限");
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        refreshLayout.setEnableLoadMore(false);//不开启加载更多，只允许下拉刷新
        // Starts the refresh animation and fires onRefresh, which makes the first request; no load
        // happens before this call.
        refreshLayout.autoRefresh();


    }

    //获取英雄列表
    private void getyingxionglianmenghero() {
        Map<String, Object> params = new HashMap<>();
        // There is no default branch, so an unknown heroType sends only content.
        switch (heroType) {
            case 0:
                params.put("cmd", "getyingxionglianmenghero");
                break;
            case 1:
                params.put("cmd", "getwangzherongyaohero");
                break;
            case 2:
                params.put("cmd", "getshouwangxianfenghero");
                break;
            case 3:
                params.put("cmd", "getwangpaizhanshihero");
                break;
        }
        params.put("content", etSearch.getText().toString());

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // The response can arrive after onDestroyView has nulled the bound views.
                // Returning early in that case keeps the code from touching destroyed views.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // The list is cleared before the data is checked, so a response with a null list
                // shows the empty state.
                listBeans.clear();

                if (bean.getDataList() != null) {
                    listBeans.addAll(bean.getDataList());
                    // Re-applies the selection to fresh results: each loaded bean whose hid is in
                    // selectHeros is flagged and added to heros, unless a bean with that hid is
                    // already there. For example, with argument ids ["5"], the first search that
                    // returns hid 5 adds it to heros; a later search returning 5 again finds
                    // isHave true and adds nothing.
                    for (int i = 0; i < listBeans.size(); i++) {
                        for (int j = 0; j < selectHeros.size(); j++) {
                            // Calls equals on the loaded bean's hid, so every hid in the response
                            // must be non-null.
                            if (listBeans.get(i).hid.equals(selectHeros.get(j))) {
                                boolean isHave = false;
                                for(int k =0;k<heros.size();k++){
                                    if(heros.get(k).hid.equals(listBeans.get(i).hid)){

                                        isHave = true;
                                    }
                                }
                                if(!isHave){
                                    heros.add(listBeans.get(i));
                                }
                                listBeans.get(i).isSelect = true;
                            }
                        }
                    }

                }

                // The empty-state panel is shown when no heroes match, either from an empty result
                // or from a missing data list.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "常用英雄";
    }

    @Override
    public int rightText() {
        return R.string.done;
    }

    @Override
    public void onRightClicked(View v) {
        Intent intent = new Intent();
        // Writes up to three picks as hid1/name1 through hid3/name3, following the order of heros;
        // fewer picks leave the later extras unset. Ids in selectHeros whose beans never loaded
        // are not returned, because only heros is read here.
        if (heros.size() > 0) {
            intent.putExtra("hid1", heros.get(0).hid);
            intent.putExtra("name1", heros.get(0).name);
        }
        if (heros.size() > 1) {
            intent.putExtra("hid2", heros.get(1).hid);
            intent.putExtra("name2", heros.get(1).name);
        }
        if (heros.size() > 2) {
            intent.putExtra("hid3", heros.get(2).hid);
            intent.putExtra("name3", heros.get(2).name);
        }
        // Returns the extras under result code 2, matching the code that SelectFirearmsFra uses,
        // and closes the activity.
        act.setResult(2, intent);
        act.finishSelf();
    }

}
