/*
 * Shows the user's group chats in a paged, pull-to-refresh list and opens a chat when a row is
 * tapped. Each page comes from a myGroupList request that sends the page number as nowPage. The
 * page and totalPage fields drive the paging. A refresh resets page to 1 and replaces the list. A
 * load-more increments page and appends, and stops once totalPage is reached. If a load-more
 * fails, page is stepped back. The host's navigation bar is hidden, and the layout's own back and
 * search icons take its place.
 */
package com.dorrivik.heyou.ui.fragment.group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.adapter.UserGroupAdapter;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.ui.fragment.search.HomeSearchFra;
import com.dorrivik.heyou.utils.StringUtil;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class UserGroupFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    Unbinder unbinder;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;

    /**
     * Shared with UserGroupFra's adapter, so it is changed only in place.
     */
    List<ResultBean.DataListBean> listBeans;


    UserGroupAdapter adapter;
    /**
     * page is the 1-based page last requested. totalPage comes from the server; it starts at 1, so
     * load-more reports no more data until a response raises it.
     */
    private int page = 1;
    private int totalPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_user_group, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {

        // With the host bar hidden, ivBack in this layout is what closes the screen.
        act.hindNaviBar();
        listBeans = new ArrayList<>();
        adapter = new UserGroupAdapter(getContext(), listBeans);

        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(4);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // A span count of 1 lays the rows out in a single column.
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the success callback replace the list.
                // setNoMore(false) turns load-more back on after an earlier end-of-list.
                page = 1;
                getList();
                xRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {
                // For example, with totalPage 3, page 2 advances to 3 and fetches it, while page 3
                // marks the list as ended without a request.
                if (page >= totalPage) {
                    xRecyclerView.setNoMore(true);
                    return;
                }
                page++;

                getList();
            }
        });


        xRecyclerView.setAdapter(adapter);

        getList();


        adapter.setOnItemClickListener(new UserGroupAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int positiom) {

                //启动会话界面
                RongIM.getInstance().startGroupChat(getActivity(), listBeans.get(positiom).getId(), listBeans.get(positiom).groupName);


            }
        });
        ivBack.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
    }

    private void getList() {

        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "myGroupList");
        map.put("uid", userId);
        map.put("nowPage", page + "");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {


            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                // totalPage changes only when the server sends a non-empty value. Text that is not
                // a number would make Integer.parseInt throw.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                // Both indicators are ended on every response, so it does not matter whether a
                // refresh or a load-more started the request.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // A page 1 response replaces the list, and later pages append to it. For example,
                // 10 rows plus a page 2 of 10 gives 20.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }

                if (resultBean.getDataList() != null) {
                    listBeans.addAll(resultBean.getDataList());
                }
                adapter.notifyDataSetChanged();

            }


            @Override
            public void onError(Response response, int code, Exception e) {
                // A failed load-more goes back a page so the next load-more asks for it again.
                if (page > 1) {
                    page--;
                }
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }

            // A failed request is handled the same way as a server error: page is stepped back and
            // both indicators are ended. Calling super first keeps the base callback's own failure
            // handling.
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                if (page > 1) {
                    page--;
                }
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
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
        return "群聊";
    }

    /**
     * ivBack closes the host activity, and ivSearch opens HomeSearchFra through ActivitySwitcher.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.ivBack:

                act.finishSelf();
                break;
            case R.id.ivSearch:

                ActivitySwitcher.startFragment(act, HomeSearchFra.class);
                break;
        }
    }

}
