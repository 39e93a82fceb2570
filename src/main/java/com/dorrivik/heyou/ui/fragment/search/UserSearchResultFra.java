/*
 * Shows paged user search results for a keyword and lets the user search again, open a user's home
 * page, clear the box or leave. The keyword arrives in the "searchKey" argument. Afterwards it is
 * committed to searchKey only by the keyboard's search action or the search icon, and both also
 * push it to the adapter and start a refresh. Refresh and load-more both end in searchmemberlist,
 * which posts the current searchKey and page. Its reply either replaces the users list (page 1) or
 * extends it.
 */
package com.dorrivik.heyou.ui.fragment.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.http.BaseCallback;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.activity.UserHomeAct;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.ui.fragment.search.adapter.SearchUserAdapter;
import com.dorrivik.heyou.utils.StringUtil;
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

public class UserSearchResultFra extends TitleFragment {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.rvUser)
    RecyclerView rvUser;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;

    SearchUserAdapter userAdapter;
    /**
     * The same list instance is given to SearchUserAdapter, so it is only cleared and appended to.
     */
    List<ResultBean.DataListBean> users;
    /**
     * The keyword the server is queried with. It changes only when a search is committed, not as
     * the box is edited.
     */
    private String searchKey;
    /**
     * The page last requested, starting at 1. Failed requests step it back, and load-more stops
     * once it reaches totalPage from the last successful reply.
     */
    private int page = 1;
    private int totalPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_search_result_user, container, false);
        // Views must be bound before initView, which reads them.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        searchKey = getArguments().getString("searchKey");
        etSearch.setText(searchKey);

        act.hindNaviBar();
        users = new ArrayList<>();
        userAdapter = new SearchUserAdapter(mContext, users);
        rvUser.setLayoutManager(new LinearLayoutManager(mContext));
        rvUser.setAdapter(userAdapter);
        // The adapter receives the keyword too, and is updated again each time a new search is
        // committed.
        userAdapter.setKeyword(searchKey);
        act.hindNaviBar();
        etSearch.requestFocus();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed. Returning false for
                // other actions leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Whitespace-only input counts as empty: trimmed text "  " is rejected with a
                    // toast.
                    if (!StringUtil.isEmpty(etSearch.getText().toString().trim())) {
                        searchKey = etSearch.getText().toString().trim();
                        userAdapter.setKeyword(searchKey);
                        // autoRefresh fires onRefresh below, which resets to page 1 before
                        // querying.
                        refreshLayout.autoRefresh();

                    } else {
                        ToastUtil.show("搜索内容不能为空");
                    }
                    return true;
                }
                return false;
            }
        });

        userAdapter.setOnItemClickListener(new SearchUserAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                // Opens the tapped user's home page, passing that user's id in the bundle.
                bundle.putString("userId", users.get(position).userid);
                ActivitySwitcher.start(act, UserHomeAct.class, bundle);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.finishSelf();
            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(etSearch.getText().toString().trim())) {
                    searchKey = etSearch.getText().toString().trim();
                    userAdapter.setKeyword(searchKey);
                    refreshLayout.autoRefresh();

                } else {
                    ToastUtil.show("搜索内容不能为空");
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Example: with totalPage 3, page 3 stops load-more without a request, while page
                // 2 moves to 3 and fetches.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    searchmemberlist();
                }


            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Only the untrimmed box is checked for emptiness here. Pull-to-refresh then
                // queries the last committed searchKey, not the box's current text.
                if (TextUtils.isEmpty(etSearch.getText())) {

                    ToastUtil.show("搜索内容不能为空");
                    refreshLayout.finishRefresh();

                } else {
                    page = 1;
                    searchmemberlist();
                    // Re-enables load-more, which an earlier setNoMoreData(true) would have turned
                    // off.
                    refreshLayout.setNoMoreData(false);
                }

            }
        });


        refreshLayout.autoRefresh();
    }


    //搜索好友
    private void searchmemberlist() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "searchmemberlist");
        params.put("uid", userId);
        // Without a keyword, the content field is left out of the request entirely.
        if (!StringUtil.isEmpty(searchKey)) {
            params.put("content", searchKey);
        }
        params.put("nowPage", page + "");
        // Pages hold 20 users.
        params.put("pageCount", "20");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Stepping page back lets the next load-more ask for the same page again. Example:
                // a failed request for page 3 leaves page at 2. Page 1 is never stepped below 1.
                if (page > 1) {
                    page--;
                }

                // Both finish calls run whichever gesture started the request, so neither
                // indicator keeps spinning.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    // An empty total keeps the previous totalPage. Non-numeric text makes
                    // Integer.parseInt throw NumberFormatException.
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the list and later pages append to it.
                if (page == 1) {
                    users.clear();
                    userAdapter.notifyDataSetChanged();
                }
                // A null data list adds nothing, so an empty page-1 reply leaves the list empty.
                if (resultBean.getDataList() != null) {
                    users.addAll(resultBean.getDataList());
                }
                userAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    @Override
    public String getTitleName() {
        return "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view fields. A second unbind would throw from the binding.
        unbinder.unbind();
    }
}
