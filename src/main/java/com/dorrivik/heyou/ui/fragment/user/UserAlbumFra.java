/*
 * Shows one user's album as a three-column grid of posts, loaded page by page from the server
 * through the lookmemberalbum request that pull-to-refresh and load-more both drive. nowPage and
 * totalPage are shared between the refresh listener and the response callback: a refresh resets to
 * page 1, a load-more advances only while pages remain, and a failed request steps the page back.
 * Tapping an image post opens a one-image preview and tapping a video post plays it. A
 * DeleteTieEvent removes the matching post from the grid.
 */
package com.dorrivik.heyou.ui.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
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
import com.dorrivik.heyou.adapter.UserHomeXcAdapter;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.event.DeleteTieEvent;
import com.dorrivik.heyou.http.BaseCallback;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.CachableFrg;
import com.dorrivik.heyou.utils.LocalUtil;
import com.dorrivik.heyou.utils.StringUtil;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserAlbumFra extends CachableFrg {


    @BindView(R.id.xRecyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    /**
     * The adapter and this fragment share the same heads list, so every change to heads needs a
     * notify call before the grid shows it.
     */
    UserHomeXcAdapter xcAdapter;
    private List<ResultBean.DataListBean> heads;

    @Override
    protected int rootLayout() {
        return R.layout.fra_user_dynamic;
    }

    /**
     * Page last requested, starting at 1. It is advanced before a load-more request and rolled
     * back if that request fails.
     */
    int nowPage = 1;
    /**
     * Page count reported by the server. It stays 1 until a response carries a non-empty total, so
     * before the first success a load-more only reports that there is no more data.
     */
    int totalPage = 1;

    @Override
    protected void initView() {
        // Registering here is what lets deleteTieEvent receive posts that were removed on other
        // screens.
        EventBus.getDefault().register(this);
        tvNoData.setText("还没发过动态");
        ivNoData.setImageResource(R.mipmap.ic_zwt_dt_push);
        // The fragment must be created with a "userId" string argument, which is sent as uid in
        // every page request.
        userId = getArguments().getString("userId");

        heads = new ArrayList<>();
        xcAdapter = new UserHomeXcAdapter(getContext(), heads);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Example: with totalPage 3 and nowPage 2, a load-more asks for page 3. At nowPage
                // 3 it only flags that no more data exists.
                if(nowPage < totalPage) {
                    nowPage++;
                    lookmemberalbum();
                }else
                    refreshLayout.setNoMoreData(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                nowPage = 1;
                lookmemberalbum();

                // Clears the no-more-data flag that an earlier load-more may have set, so paging
                // works again after the reset.
                refreshLayout.setNoMoreData(false);
            }
        });
        recyclerView.setAdapter(xcAdapter);
        xcAdapter.setOnItemClickListener(new UserHomeXcAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {

                // Only type "1" (image) and type "2" (video) react. A tap on any other type does
                // nothing.
                switch (heads.get(position).type){

                    case "1":
                        // The preview gets a one-item list holding only the tapped image, uses the
                        // same URL for thumbnail and full size, and opens at index 0.
                        ArrayList<ImageInfo> thumbnailViewInfoList = new ArrayList<>();
                        Intent intent = new Intent(getContext(), ImagePreviewActivity.class);
                        Bundle bundle = new Bundle();
                        ImageInfo imInfo = new ImageInfo();
                        imInfo.setThumbnailUrl(heads.get(position).image);
                        imInfo.setBigImageUrl(heads.get(position).image);
                        thumbnailViewInfoList.add(imInfo);
                        bundle.putSerializable("IMAGE_INFO", thumbnailViewInfoList);
                        bundle.putInt("CURRENT_ITEM", 0);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        // Passing 0, 0 turns off the activity transition animation.
                        getActivity().overridePendingTransition(0, 0);
                        break;
                    case "2":
                        LocalUtil.startVideo(getActivity(),heads.get(position).videos,heads.get(position).image);

                        break;
                }
            }
        });

        // Runs onRefresh, so page 1 loads as soon as the view is set up.
        refreshLayout.autoRefresh();
    }

    /**
     * Requests one page of the user's album for the current nowPage. The callback then decides
     * whether to replace the list or append to it.
     */
    private void lookmemberalbum(){

        Map<String,Object> map = new HashMap<>();
        map.put("cmd","lookmemberalbum");
        map.put("uid", userId);
        map.put("nowPage",nowPage);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map,new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Rolls back the load-more increment so the next load-more retries the same page.
                // Page 1 is never decremented.
                if(nowPage > 1) nowPage--;
                // The view may have been destroyed and unbound before the response arrives, and
                // then the bound views are null.
                if(refreshLayout == null) return;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // An empty total leaves the previous totalPage in place.
                if(!StringUtil.isEmpty(resultBean.getTotalPage()))
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                if(refreshLayout == null) return;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 means a refresh, so the old posts are dropped before the new ones are
                // added. Later pages are appended to what is already shown.
                if(nowPage == 1) {
                    heads.clear();
                    xcAdapter.notifyDataSetChanged();
                }

                if(resultBean.getDataList()!=null){
                    heads.addAll(resultBean.getDataList());


                }

                // The empty-state layout replaces the grid only when nothing at all is loaded, not
                // when a later page comes back empty.
                if(heads.size()==0){

                    llNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                }else{
                    llNoData.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }

                xcAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if(nowPage > 1) nowPage--;
                if(refreshLayout == null) return;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Delivered on the main thread, so heads and the adapter change on the same thread as the rest
     * of the UI code.
     */
    @Subscribe(threadMode =  ThreadMode.MAIN)
    public void deleteTieEvent(DeleteTieEvent event) {

        if(event.tieId!=null){

            // Removes only the first post whose did equals the event id. The adapter is refreshed
            // even when no post matched.
            for(int i = 0;i<heads.size();i++){

                if(heads.get(i).did.equals(event.tieId)){
                    heads.remove(i);
                    break;
                }
            }
            xcAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container,savedInstanceState);
        // Views are bound after the base class has produced the view. The unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
