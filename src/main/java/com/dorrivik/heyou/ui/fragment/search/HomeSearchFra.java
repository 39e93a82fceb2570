/*
 * Search screen. A keyword entered through the keyboard's search key or the search icon starts two
 * parallel requests: one pages posts five at a time and one fetches up to three users. The keyword
 * also goes to a child SearchMessageFra. searchKey, page and totalPage are shared between the
 * click handlers and the network callbacks. startSearch resets page to 1, loadMoreDt advances it,
 * and dtsFailed steps it back. Each callback redraws only its own section and then calls
 * showNoData, so whichever answer arrives last decides whether the empty state shows.
 */
package com.dorrivik.heyou.ui.fragment.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.event.HomeSearchEvent;
import com.dorrivik.heyou.http.BaseCallback;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.activity.UserHomeAct;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.ui.fragment.search.adapter.SearchDtAdapter;
import com.dorrivik.heyou.ui.fragment.search.adapter.SearchUserAdapter;
import com.dorrivik.heyou.ui.fragment.square.DtDetailFra;
import com.dorrivik.heyou.utils.KeyboardUtil;
import com.dorrivik.heyou.utils.StringUtil;
import com.dorrivik.heyou.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 搜索: one keyword searches dynamics (paged here, 更多 loads the next page), users (the first
 * few; 更多 opens UserSearchResultFra) and the chat records (SearchMessageFra, shown below).
 */
public class HomeSearchFra extends TitleFragment {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.rvTie)
    RecyclerView rvTie;
    @BindView(R.id.tvMoreDt)
    TextView tvMoreDt;
    @BindView(R.id.rvUser)
    RecyclerView rvUser;
    @BindView(R.id.tvMoreUser)
    TextView tvMoreUser;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.llDt)
    LinearLayout llDt;
    @BindView(R.id.llUser)
    LinearLayout llUser;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    /**
     * This is set in onCreateView and consumed in onDestroyView; the bound views are unusable
     * after that.
     */
    Unbinder unbinder;

    /**
     * The list objects are created once and handed to the adapters. Later answers clear and refill
     * the same objects instead of replacing them.
     */
    List<ResultBean.DataListBean> dts;
    List<ResultBean.DataListBean> users;
    SearchDtAdapter dtAdapter;
    SearchUserAdapter userAdapter;
    /** The chat-record search, added below the results on the first search. */
    SearchMessageFra messageFra;

    /**
     * This stays null until the first valid search, and the refresh, load-more and more-users
     * paths all check or pass it as it is.
     */
    private String searchKey;
    private int page = 1;
    /**
     * The server's page count for the current keyword. It starts at 1, so load-more does nothing
     * before an answer arrives.
     */
    private int totalPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_home_search, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // hindNaviBar hides the host's bar, since this layout has its own back and search
        // controls.
        act.hindNaviBar();
        dts = new ArrayList<>();
        users = new ArrayList<>();
        dtAdapter = new SearchDtAdapter(mContext, dts);
        userAdapter = new SearchUserAdapter(mContext, users);
        rvTie.setLayoutManager(new LinearLayoutManager(mContext));
        rvUser.setLayoutManager(new LinearLayoutManager(mContext));
        // With nested scrolling off, the surrounding scrolling parent moves these lists instead of
        // each list scrolling on its own.
        rvTie.setNestedScrollingEnabled(false);
        rvUser.setNestedScrollingEnabled(false);
        rvTie.setAdapter(dtAdapter);
        rvUser.setAdapter(userAdapter);

        dtAdapter.setOnItemClickListener(new SearchDtAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                // The position indexes dts, the same list the adapter draws, and the list is only
                // changed just before notifyDataSetChanged.
                bundle.putString("id", dts.get(position).did);
                ActivitySwitcher.startFragment(act, DtDetailFra.class, bundle);
            }
        });
        userAdapter.setOnItemClickListener(new SearchUserAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", users.get(position).userid);
                ActivitySwitcher.start(act, UserHomeAct.class, bundle);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions return false and
                // fall through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text leaves searchKey and the shown results untouched.
                etSearch.setText("");
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.finishSelf();
            }
        });
        tvMoreDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMoreDt();
            }
        });
        tvMoreUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("searchKey", searchKey);
                // This passes the last searched keyword, not the text typed now, and it is null if
                // nothing has been searched yet.
                ActivitySwitcher.startFragment(act, UserSearchResultFra.class, bundle);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreDt();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With nothing searched yet, refreshing only stops the spinner.
                if (StringUtil.isEmpty(searchKey)) {
                    refreshLayout.finishRefresh();
                } else {
                    startSearch();
                    // A refresh re-runs both requests from page 1 and re-sends the keyword to the
                    // existing child.
                    if (messageFra != null) {
                        EventBus.getDefault().post(new HomeSearchEvent(0, searchKey));
                    }
                }
            }
        });
    }

    /** Takes the typed keyword and searches everything again from the first page. */
    private void search() {
        // The text is trimmed, so input made only of spaces counts as empty and is rejected.
        String key = etSearch.getText().toString().trim();
        if (StringUtil.isEmpty(key)) {
            ToastUtil.show("搜索内容不能为空");
            return;
        }
        KeyboardUtil.hideKeyboard(act);
        searchKey = key;
        // The adapters get the new keyword before its results arrive.
        dtAdapter.setKeyword(searchKey);
        userAdapter.setKeyword(searchKey);
        startSearch();
        // The first search creates the child with the keyword as an argument. Later searches reach
        // the child through an event, because its arguments are fixed once it is added.
        if (messageFra == null) {
            messageFra = new SearchMessageFra();
            Bundle bundle = new Bundle();
            bundle.putString("keyword", searchKey);
            messageFra.setArguments(bundle);
            // The child fills R.id.flMessage. commit is asynchronous, so the child attaches after
            // this method returns.
            getChildFragmentManager().beginTransaction().add(R.id.flMessage, messageFra).commit();
        } else {
            EventBus.getDefault().post(new HomeSearchEvent(0, searchKey));
        }
    }

    private void startSearch() {
        // Going back to page 1 makes the posts callback replace the list instead of appending to
        // it.
        page = 1;
        // This clears a no-more-data state left by the previous keyword or the previous last page.
        refreshLayout.setNoMoreData(false);
        searchdynamiclist();
        searchmemberlist();
    }

    private void loadMoreDt() {
        // Example: with totalPage 3, page 1 becomes 2 and page 2 becomes 3, then at page 3 this
        // branch returns. The no-more flag is set only when a keyword exists; with no search yet
        // the footer just stops.
        if (StringUtil.isEmpty(searchKey) || page >= totalPage) {
            refreshLayout.finishLoadMore();
            refreshLayout.setNoMoreData(!StringUtil.isEmpty(searchKey));
            return;
        }
        // page is advanced before the request so the callback can tell an append (page > 1) from a
        // first page.
        page++;
        searchdynamiclist();
    }

    //搜索动态
    private void searchdynamiclist() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "searchdynamiclist");
        params.put("uid", userId);
        params.put("content", searchKey);
        // The page numbers are sent as strings, and five posts are asked for per page.
        params.put("nowPage", page + "");
        params.put("pageCount", "5");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                dtsFailed();
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // This stops both spinners, because the same callback serves a refresh, a first
                // search and a load-more.
                finishLoading();
                // An empty totalPage keeps the old value; otherwise it is parsed as a decimal
                // integer.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                // Only page 1 replaces the list; later pages are appended.
                if (page == 1) {
                    dts.clear();
                }
                if (resultBean.getDataList() != null) {
                    dts.addAll(resultBean.getDataList());
                }
                dtAdapter.notifyDataSetChanged();
                llDt.setVisibility(dts.isEmpty() ? View.GONE : View.VISIBLE);
                // Example: page 2 of 3 shows 更多, while page 3 of 3 hides it.
                tvMoreDt.setVisibility(page < totalPage ? View.VISIBLE : View.GONE);
                showNoData();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                dtsFailed();
            }
        });
    }

    //搜索用户: the first three; the rest in UserSearchResultFra
    private void searchmemberlist() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "searchmemberlist");
        params.put("uid", userId);
        params.put("content", searchKey);
        // This always asks for page 1 with three entries, so a totalPage above 1 means more than
        // three users match.
        params.put("nowPage", "1");
        params.put("pageCount", "3");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                usersFailed();
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Each answer replaces the users, since only one page is ever requested here.
                users.clear();
                if (resultBean.getDataList() != null) {
                    users.addAll(resultBean.getDataList());
                }
                userAdapter.notifyDataSetChanged();
                llUser.setVisibility(users.isEmpty() ? View.GONE : View.VISIBLE);
                // Example: a totalPage of "2" shows 更多, while "1" or an empty value hides it.
                boolean more = !StringUtil.isEmpty(resultBean.getTotalPage()) && Integer.parseInt(resultBean.getTotalPage()) > 1;
                tvMoreUser.setVisibility(more ? View.VISIBLE : View.GONE);
                showNoData();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                usersFailed();
            }
        });
    }

    /** A failed load-more steps page back; a failed first page shows no posts of an older keyword. */
    private void dtsFailed() {
        finishLoading();
        // Example: if loading page 3 fails, page returns to 2, so the next load-more asks for page
        // 3 again.
        if (page > 1) {
            page--;
        } else {
            dts.clear();
            dtAdapter.notifyDataSetChanged();
            llDt.setVisibility(View.GONE);
            tvMoreDt.setVisibility(View.GONE);
            showNoData();
        }
    }

    /** A failed search shows no users of an older keyword. */
    private void usersFailed() {
        users.clear();
        userAdapter.notifyDataSetChanged();
        llUser.setVisibility(View.GONE);
        tvMoreUser.setVisibility(View.GONE);
        showNoData();
    }

    /**
     * Both spinners are stopped whichever of them started the request.
     */
    private void finishLoading() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void showNoData() {
        // The empty message appears only when both sections are empty. Each callback calls this
        // method, so the state stays right whichever answer comes last.
        if (dts.isEmpty() && users.isEmpty()) {
            tvNoData.setText("没有找到相关的动态和用户");
            llNoData.setVisibility(View.VISIBLE);
        } else {
            llNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // SearchMessageFra registers itself with EventBus and never unregisters.
        if (messageFra != null && EventBus.getDefault().isRegistered(messageFra)) {
            EventBus.getDefault().unregister(messageFra);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This releases the views bound in onCreateView; the lists and adapters stay with the
        // fragment.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        // This title is used while onCreateView hides the host's bar.
        return "搜索";
    }
}
