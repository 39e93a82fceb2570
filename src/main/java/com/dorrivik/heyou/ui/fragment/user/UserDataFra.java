/*
 * Fills a user's profile data page from two requests made in initView. getUserInfo, run only when
 * the arguments carry a userId, fills age, sex, signature, city and label tags; getList loads the
 * user's games, keeps those with state "1", and shows them or the empty-state panel. Tapping a
 * game opens a stats screen chosen by its type code and passes the same userId on. Views are bound
 * in onCreateView and unbound in onDestroyView, so each success callback first checks a bound view
 * for null and returns if the views are gone.
 */
package com.dorrivik.heyou.ui.fragment.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.DataObjectBean;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.http.BaseCallback;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.CachableFrg;
import com.dorrivik.heyou.ui.fragment.game.CSGOGameFra;
import com.dorrivik.heyou.ui.fragment.game.CyhxGameFra;
import com.dorrivik.heyou.ui.fragment.game.DdzzqGameFra;
import com.dorrivik.heyou.ui.fragment.game.Dota2GameFra;
import com.dorrivik.heyou.ui.fragment.game.HpjyGameFra;
import com.dorrivik.heyou.ui.fragment.game.JdqsGameFra;
import com.dorrivik.heyou.ui.fragment.game.SwxfGameFra;
import com.dorrivik.heyou.ui.fragment.game.ValorantGameFra;
import com.dorrivik.heyou.ui.fragment.game.WpzsGameFra;
import com.dorrivik.heyou.ui.fragment.game.WzryGameFra;
import com.dorrivik.heyou.ui.fragment.game.YdzyGameFra;
import com.dorrivik.heyou.ui.fragment.game.YxlmGameFra;
import com.dorrivik.heyou.ui.fragment.user.adapter.UserGamesAdapter;
import com.dorrivik.heyou.utils.LocalUtil;
import com.dorrivik.heyou.utils.StringUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Description:个人主页的个人数据fragment
 */
public class UserDataFra extends CachableFrg {

    @BindView(R.id.tvUserAge)
    TextView tvUserAge;
    @BindView(R.id.ivUserSex)
    ImageView ivUserSex;
    @BindView(R.id.llSex)
    LinearLayout llSex;
    @BindView(R.id.tvAutograph)
    TextView tvAutograph;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.xRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    private int page = 1;
    private int totalPage = 1;
    Unbinder unbinder;

    /**
     * Read from the fragment arguments in initView; null when no "userId" argument was supplied.
     */
    String userId;
    UserGamesAdapter adapter;
    private List<ResultBean.DataListBean> listBeans;

    @Override
    protected int rootLayout() {
        return R.layout.fra_user_data;
    }

    @Override
    protected void initView() {
        userId = getArguments().getString("userId");
        // Only the profile request depends on this check; getList below still runs and sends
        // whatever userId holds.
        if (userId != null) {
            getUserInfo();
        }
        listBeans = new ArrayList<>();
        adapter = new UserGamesAdapter(getContext(), listBeans);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Auto-measure lets the RecyclerView size itself by its content, for example under
        // wrap_content.
        linearLayoutManager.setAutoMeasureEnabled(true);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new UserGamesAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                // Every stats screen receives the id of the user whose page this is.
                bundle.putString("userId", userId);
                // The game type code picks the stats screen. Codes not listed here, such as "10"
                // or "11", do nothing on tap.
                switch (listBeans.get(position).type) {
                    case "1"://王者荣耀
                        ActivitySwitcher.startFragment(getActivity(), WzryGameFra.class, bundle);
                        break;
                    case "2"://英雄联盟
                        ActivitySwitcher.startFragment(getActivity(), YxlmGameFra.class, bundle);
                        break;
                    case "3"://绝地求生
                        ActivitySwitcher.startFragment(getActivity(), JdqsGameFra.class, bundle);
                        break;
                    case "4"://和平精英
                        ActivitySwitcher.startFragment(getActivity(), HpjyGameFra.class, bundle);
                        break;

                    case "5"://dota2
                        ActivitySwitcher.startFragment(getActivity(), Dota2GameFra.class, bundle);
                        break;

                    case "6"://CSGO
                        ActivitySwitcher.startFragment(getActivity(), CSGOGameFra.class, bundle);
                        break;
                    case "7":
                        ActivitySwitcher.startFragment(getActivity(), SwxfGameFra.class, bundle);
                        break;
                    case "8":
                        ActivitySwitcher.startFragment(getActivity(), YdzyGameFra.class, bundle);
                        break;
                    case "9":
                        ActivitySwitcher.startFragment(getActivity(), DdzzqGameFra.class, bundle);
                        break;
                    case "12"://穿越火线
                        ActivitySwitcher.startFragment(getActivity(), CyhxGameFra.class, bundle);
                        break;
                    case "16":
                        ActivitySwitcher.startFragment(getActivity(), WpzsGameFra.class, bundle);
                        break;
                    case "17"://瓦洛兰特
                        ActivitySwitcher.startFragment(getActivity(), ValorantGameFra.class, bundle);
                        break;
                }
            }
        });
        // Runs once per initView call, against the list created just above, so rows start from
        // empty.
        getList();
    }

    /**
     * Requests the profile with cmd userinfodata; onError is left empty, so on error the views
     * keep what the layout gave them.
     */
    private void getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "userinfodata");
        map.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                DataObjectBean dataobject = resultBean.dataobject;
                // tvUserAge stands in for all bound views: once it is null the views were unbound
                // and none of them may be touched.
                if (tvUserAge == null) {
                    return;
                }
                if (dataobject != null) {
                    tvUserAge.setText(dataobject.age);
                    LocalUtil.setSex(dataobject.sex, ivUserSex, llSex);

                    // A missing or empty signature shows a fixed placeholder; otherwise the text
                    // is shown after the same prefix.
                    if (StringUtil.isEmpty(dataobject.autograph)) {
                        tvAutograph.setText("签名：主人太懒了未设置签名信息");
                    } else {
                        tvAutograph.setText("签名：" + dataobject.autograph);
                    }

                    tvCity.setText(dataobject.city);

                    // Labels arrive as one comma-separated string, so "a,b,c" becomes three tags;
                    // the pieces are copied into an ArrayList because Arrays.asList gives a
                    // fixed-size list.
                    if (!StringUtil.isEmpty(dataobject.labelname)) {
                        //标签
                        List<String> stringList = new ArrayList<>(Arrays.asList(dataobject.labelname.split(",")));
                        setSelectTag(stringList);
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * Loads all of the user's games in one request, without paging; onFailure and onError are
     * empty, so on failure the list and panels stay as they were.
     */
    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getmyGamesList");
        map.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (llNoData == null) {
                    return;
                }
                if (resultBean.dataList != null) {
                    for (int i = 0; i < resultBean.dataList.size(); i++) {
                        // Only games whose state is "1" are shown. Example: three games with
                        // states "1", "0", "1" give two rows.
                        if (resultBean.dataList.get(i).state.equals("1")) {
                            listBeans.add(resultBean.getDataList().get(i));
                        }
                    }
                }
                // The empty panel and the list swap visibility, so exactly one of them is shown.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    llNoData.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                // Notifies after every successful response, even one that added nothing, so the
                // adapter matches the final list.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * Gives the flow layout a new adapter that inflates one tag text view per label.
     */
    private void setSelectTag(List<String> stringList) {
        TagAdapter tagAdapter = new TagAdapter<String>(stringList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflated with no parent, so layout_* attributes on the tag layout's root are not
                // applied here.
                TextView tvGame = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tv_tag_user_home, null, false);
                tvGame.setText(s);
                return tvGame;
            }

            // Both selection hooks only call the base behaviour.
            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        };
        flowLayout.setAdapter(tagAdapter);
        // The listener does nothing but return true, so tapping a tag opens nothing.
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, which is what the null checks in the callbacks
        // detect.
        unbinder.unbind();
    }
}
