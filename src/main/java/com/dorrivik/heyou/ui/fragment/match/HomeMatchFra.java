/*
 * Shows the match home screen: an auto-playing image banner with a horizontal image list kept in
 * step with it, three tappable views that open other screens, and a paged, pull-to-refresh list of
 * matches. initView wires the adapters and listeners, then starts a refresh, which loads page 1
 * through getList, and calls getmatchbanner once for the banner data. Both requests post a JSON
 * command map to the server URL. Paging state lives in page and totalPage: load-more increments
 * page before requesting, and a failed request rolls it back. onResume starts another refresh, so
 * coming back to this screen reloads the first page.
 */
package com.dorrivik.heyou.ui.fragment.match;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.adapter.MatchImageAdapter;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.http.BaseCallback;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.imageloader.GlideImageLoader;
import com.dorrivik.heyou.ui.fragment.CachableFrg;
import com.dorrivik.heyou.ui.fragment.WebFra;
import com.dorrivik.heyou.ui.fragment.match.adapter.MatchAdapter;
import com.dorrivik.heyou.utils.ScreenUtil;
import com.dorrivik.heyou.utils.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 首页比赛
 */
public class HomeMatchFra extends CachableFrg implements View.OnClickListener{

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llCjbs)
    LinearLayout llCjbs;
    @BindView(R.id.llZdqz)
    LinearLayout llZdqz;
    @BindView(R.id.matchRecyclerView)
    RecyclerView matchRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvMore)
    TextView tvMore;
    Unbinder unbinder;

    MatchAdapter matchAdapter;
    MatchImageAdapter matchImageAdapter;
    /**
     * Banner entries in server order; a banner click position is used directly as an index into
     * this list.
     */
    private List<ResultBean.DataListBean> bannerBeans;
    /**
     * Match rows from every page loaded so far; matchAdapter is built over this list and item
     * clicks index into it.
     */
    private List<ResultBean.DataListBean> listBeans;

    /**
     * 1-based page most recently requested; totalPage is taken from the last successful response
     * and starts at 1, so load-more stops until a response reports more pages.
     */
    private int page = 1;
    private int totalPage = 1;

    @Override
    protected int rootLayout() {
        return R.layout.fra_match_home;
    }

    @Override
    protected void initView() {

        // Both lists must exist before the adapters and click handlers below use them.
        bannerBeans = new ArrayList<>();
        listBeans = new ArrayList<>();
        matchAdapter = new MatchAdapter(getContext(), listBeans);
        matchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        matchRecyclerView.setAdapter(matchAdapter);
        // Opens the match detail screen, passing the tapped row's mid.
        matchAdapter.setOnItemClickListener(new MatchAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("mid", listBeans.get(position).mid);
                ActivitySwitcher.startFragment(getActivity(), MatchDetailFra.class, bundle);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With totalPage 3, being on page 3 marks no more data, while page 2 becomes 3 and
                // requests page 3.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    getList();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and clears any earlier no-more-data state so
                // load-more works again.
                page = 1;
                getList();
                refreshLayout.setNoMoreData(false);
            }
        });

        // Sizes the banner to the full screen width with a height of 0.53 times that width, e.g.
        // 1080 px wide gives (int) 572.4 = 572 px. The cast requires the banner's parent to be a
        // LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth(getContext());
        layoutParams.height = (int) (layoutParams.width * 0.53);
        banner.setLayoutParams(layoutParams);

        // images is a field initialised at construction, so it already exists here even though it
        // is declared further down; getmatchbanner refills it and notifies this adapter.
        matchImageAdapter = new MatchImageAdapter(getContext(), images);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        // Opens the tapped banner entry's url in WebFra with an empty title.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                Bundle bundle = new Bundle();
                bundle.putString("url", bannerBeans.get(position).url);
                bundle.putString("title", "");
                ActivitySwitcher.startFragment(getActivity(), WebFra.class, bundle);

            }
        });
        //设置轮播时间
        banner.setDelayTime(1000 * 6);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Highlights the matching item in the horizontal list and scrolls it into view,
            // keeping the list aligned with the banner.
            @Override
            public void onPageSelected(int position) {
                matchImageAdapter.setSelectPositon(position);
                recyclerView.smoothScrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(matchImageAdapter);
        matchImageAdapter.setOnItemClickListener(new MatchImageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Adds one to the list position before selecting the banner pager item.
                banner.viewPager.setCurrentItem(position + 1);
            }
        });

        // All three views route to onClick below; the method references act the same as passing
        // this.
        tvMore.setOnClickListener(this);
        llCjbs.setOnClickListener(this::onClick);
        llZdqz.setOnClickListener(this::onClick);

        // autoRefresh leads to onRefresh and so to getList for page 1; the banner is only
        // requested here, not on later refreshes.
        refreshLayout.autoRefresh();
        getmatchbanner();

    }


    /**
     * Requests one page of matches, 20 per page, with page and size sent as strings; the result
     * either replaces or extends listBeans depending on page.
     */
    private void getList() {

        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "matchslist");
        map.put("nowPage", page+"");
        map.put("pageCount", "20");

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                // Both refresh and load-more can lead here, so both indicators are stopped.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                // totalPage keeps its old value when the field is empty; a non-numeric value would
                // throw NumberFormatException from parseInt.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }

                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                // Page 1 replaces the list, later pages append to it.
                if (page == 1) {
                    listBeans.clear();
                    matchAdapter.notifyDataSetChanged();
                }

                listBeans.addAll(resultBean.getDataList());
                matchAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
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

    //获取比赛轮播图
    List<String> images = new ArrayList<>();

    /**
     * Fetches the banner entries and rebuilds both bannerBeans and images from them.
     */
    private void getmatchbanner() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("cmd", "getmatchbanner");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Clearing first stops repeated calls from piling up entries; a null data list
                // leaves the banner empty.
                bannerBeans.clear();
                if (resultBean.getDataList() != null) {
                    bannerBeans.addAll(resultBean.getDataList());
                }
                // images is rebuilt in the same order as bannerBeans, so banner page, list
                // position and click index all refer to the same entry.
                images.clear();
                for (int i = 0; i < bannerBeans.size(); i++) {
                    images.add(bannerBeans.get(i).image);
                }
                // The images are set before start so the banner plays the new set.
                banner.setImages(images);
                banner.start();
                matchImageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {

            }

        });
    }


    @Override
    public void onClick(View v) {
        // Each id opens its own screen; any other id is ignored.
        switch (v.getId()) {
            case R.id.llCjbs:
                ActivitySwitcher.startFragment(getActivity(), CreateMatchFra.class);
                break;
            case R.id.llZdqz:
                ActivitySwitcher.startFragment(getActivity(), CircleFra.class);
                break;
            case R.id.tvMore:
                //进入比赛列表
                ActivitySwitcher.startFragment(getActivity(), LivingFra.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after initView has already started a
        // refresh.
        refreshLayout.autoRefresh();
    }

}
