/*
 * Shows the current user's own list of result items as a horizontal card carousel and offers a
 * share dialog. onCreateView inflates the layout, binds views with ButterKnife and runs initView.
 * initView sets up the RecyclerView with a horizontal LinearLayoutManager, the adapter and a
 * CardScaleHelper, then sends the "mysubjectsfigure" request. The request's success callback
 * refills the shared listBeans list in place and notifies the adapter, which holds that same list
 * instance. onDestroyView releases the bindings.
 */
package com.dorrivik.heyou.ui.fragment.find;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.ui.fragment.find.adapter.XingxiangAdapter;
import com.dorrivik.heyou.view.ShareFra;
import com.view.jameson.library.CardScaleHelper;
import com.view.jameson.library.SpeedRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class MyXingxiangFra extends TitleFragment {
    Unbinder unbinder;
    XingxiangAdapter adapter;
    @BindView(R.id.recyclerView)
    SpeedRecyclerView mRecyclerView;
    @BindView(R.id.tvShare)
    TextView tvShare;
    /**
     * Shared with the adapter by reference. Updates must clear and refill this list, not assign a
     * new one, or the adapter would keep showing the old list.
     */
    List<ResultBean.DataListBean> listBeans;

    private CardScaleHelper mCardScaleHelper = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_xingxiang, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        listBeans = new ArrayList<>();
        adapter = new XingxiangAdapter(mContext, listBeans);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new XingxiangAdapter(getContext(), listBeans);
        mRecyclerView.setAdapter(adapter);

        mCardScaleHelper = new CardScaleHelper();
        // Asks the helper to treat position 1 as the starting card before it is attached to the
        // view.
        mCardScaleHelper.setCurrentItemPos(1);
        // Attached after the layout manager and adapter are set, so the helper works on the
        // configured RecyclerView.
        mCardScaleHelper.attachToRecyclerView(mRecyclerView);
        adapter.setOnItemClickListener(new XingxiangAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {

            }
        });
        // Sent only after the adapter is attached, so the callback's notifyDataSetChanged reaches
        // the visible list.
        mysubjectsfigure();

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareFra shareFra = new ShareFra();
                // Opens the share dialog through the hosting activity's fragment manager, so this
                // needs the fragment to be attached at click time.
                shareFra.show(getActivity().getSupportFragmentManager(), "Menu");
            }
        });
    }

    /**
     * 我的形象
     */
    private void mysubjectsfigure() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "mysubjectsfigure");
        // userId is inherited from TitleFragment and identifies whose items the server returns.
        params.put("uid", userId);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Cleared before adding, so repeating the request replaces the list instead of
                // appending duplicates. A null data list leaves the carousel empty.
                listBeans.clear();
                if (resultBean.getDataList() != null) {
                    listBeans.addAll(resultBean.getDataList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView and nulls the bound views. It must run only once per
        // bind, because a second unbind throws.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        // Supplies the title text to TitleFragment.
        return "我的形象";
    }

}
