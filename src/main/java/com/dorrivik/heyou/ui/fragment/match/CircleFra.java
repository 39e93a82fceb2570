/*
 * Shows two grids of recommended circles, each loaded by a "recommendcircles" request with a
 * different sort value. It also lets the user open a circle's details, create a circle or browse
 * the full circle list. onResume fetches sort "0" into rqList for gvRqzg and sort "1" into ssList
 * for gvZdqz, so both grids refresh whenever the fragment resumes. A tapped cell passes its cid
 * and type to CircleDetailFra, which reads exactly those two argument keys.
 */
package com.dorrivik.heyou.ui.fragment.match;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.http.BaseCallback;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.ui.fragment.match.adapter.CircleRecommendAdapter;
import com.dorrivik.heyou.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 圈子
 */

public class CircleFra extends TitleFragment implements View.OnClickListener, NaviActivity.NaviRigthImageListener {


    /**
     * These view fields are bound in onCreateView and released in onDestroyView.
     */
    @BindView(R.id.gvRqzg)
    MyGridView gvRqzg;
    @BindView(R.id.gvZdqz)
    MyGridView gvZdqz;
    @BindView(R.id.tvCreateCircle)
    TextView tvCreateCircle;
    @BindView(R.id.tvSeeAll)
    TextView tvSeeAll;
    Unbinder unbinder;

    /**
     * Each list is the backing list of its adapter and is cleared and refilled in place by
     * getList. rqList pairs with rqAdapter and gvRqzg; ssList pairs with ssAdapter and gvZdqz.
     */
    List<ResultBean.DataListBean> rqList;
    List<ResultBean.DataListBean> ssList;
    CircleRecommendAdapter rqAdapter;
    CircleRecommendAdapter ssAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_circle, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        rqList = new ArrayList<>();
        ssList = new ArrayList<>();
        rqAdapter = new CircleRecommendAdapter(mContext, rqList);
        ssAdapter = new CircleRecommendAdapter(mContext, ssList);
        gvRqzg.setAdapter(rqAdapter);
        gvZdqz.setAdapter(ssAdapter);

        gvZdqz.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The position is used as an index into the same list this grid's adapter was
                // built on.
                bundle.putString("cid", ssList.get(position).cid);
                bundle.putString("type", ssList.get(position).type);
                ActivitySwitcher.startFragment(act, CircleDetailFra.class, bundle);
            }
        });

        gvRqzg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("cid", rqList.get(position).cid);
                bundle.putString("type", rqList.get(position).type);
                ActivitySwitcher.startFragment(act, CircleDetailFra.class, bundle);
            }
        });

        tvCreateCircle.setOnClickListener(this);
        tvSeeAll.setOnClickListener(this);
    }

    /**
     * Sort "0" refreshes the first grid, and any other value, such as "1" from onResume, refreshes
     * the second. A reply without dataList leaves that grid empty. Failures and error callbacks do
     * nothing, so the old content stays.
     */
    private void getList(String sort) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "recommendcircles");
        map.put("sort", "" + sort);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // sort is captured by the callback, so each reply updates only the grid it was
                // requested for.
                if (sort.equals("0")) {
                    rqList.clear();
                    if (resultBean.dataList != null) {
                        rqList.addAll(resultBean.dataList);
                    }
                    rqAdapter.notifyDataSetChanged();
                } else {
                    ssList.clear();
                    if (resultBean.dataList != null) {
                        ssList.addAll(resultBean.dataList);
                    }
                    ssAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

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
        return "圈子";
    }

    @Override
    public int rightImg() {
        return R.mipmap.ic_search_black;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCreateCircle:
                ActivitySwitcher.startFragment(act, CreatCircleFra.class);
                break;
            case R.id.tvSeeAll:
                ActivitySwitcher.startFragment(act, CircleListFra.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The two requests are independent and each fills its own list, so their replies may
        // arrive in either order.
        getList("0");
        getList("1");
    }

    @Override
    public void onRightClicked(View view) {
        // The search icon opens the same full-list screen as tvSeeAll.
        ActivitySwitcher.startFragment(act, CircleListFra.class);
    }
}
