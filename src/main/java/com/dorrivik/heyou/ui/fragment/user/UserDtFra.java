/*
 * Shows a user's posts as a paged list that reloads on pull-down and appends on scrolling to the
 * end, and it opens the detail and new-post screens. initView wires the list and its loading
 * listener, and its closing refresh call starts the first load. getList posts the current page
 * number and merges the reply into listBeans. page and totalPage are shared between the loading
 * listener and the request callback, which rolls page back when a request fails. EventBus delete
 * events and eventCenter publish events keep the list in step with changes made on other screens.
 */
package com.dorrivik.heyou.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.adapter.UserDtAdapter;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.event.DeleteTieEvent;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.ui.fragment.square.DtDetailFra;
import com.dorrivik.heyou.ui.fragment.square.PushDtFra;
import com.dorrivik.heyou.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserDtFra extends TitleFragment implements NaviActivity.NaviRigthImageListener {

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;

    UserDtAdapter adapter;
    Unbinder unbinder;
    /**
     * The adapter holds this same list, which is cleared and appended in place so the adapter sees
     * each change.
     */
    private List<ResultBean.DataListBean> listBeans;
    /**
     * The page last requested, starting at 1. It is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int page = 1;
    /**
     * The page count from the last reply that gave one. It stays 1 until then.
     */
    private int totalPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_xrecyclerview, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        EventBus.getDefault().register(this);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_PUSHDT);

        listBeans = new ArrayList<>();
        adapter = new UserDtAdapter(getContext(), listBeans);

        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(4);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getList();
                // Clears any earlier no-more state so scrolling can load pages again after a
                // refresh.
                xRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {
                // With totalPage 3 and page 3, the footer is switched to no-more and no request is
                // sent.
                if (page >= totalPage) {//全部加载完毕
                    xRecyclerView.setNoMore(true);
                    return;
                }
                page++;

                getList();
            }
        });

        xRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new UserDtAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", listBeans.get(position).getId());
                ActivitySwitcher.startFragment(act, DtDetailFra.class, bundle);

            }
        });
        // Triggers the list's refresh, which is how the first page gets requested here.
        xRecyclerView.refresh();
    }

    private void getList() {
        Map map = new HashMap<String, String>();
        map.put("cmd", "homeDynamicList");
        // uid and fid both carry userId.
        map.put("uid", userId);
        map.put("fid", userId);
        map.put("nowPage", "" + page);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // totalPage is overwritten only when the reply has a non-empty value. Otherwise
                // the old count stays.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // A reply for page 1 replaces the list, so a refresh drops rows loaded earlier.
                // Later pages are appended.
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
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // Undoes the increment from onLoadMore. If page 3 fails, page goes back to 2 and
                // the next load-more asks for 3 again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteTieEvent(DeleteTieEvent event) {
        // Removes only the first row whose did equals the event's id. The adapter is notified even
        // when nothing matched.
        if (event.tieId != null) {
            for (int i = 0; i < listBeans.size(); i++) {
                if (listBeans.get(i).did.equals(event.tieId)) {
                    listBeans.remove(i);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onEvent(EventCenter.HcbEvent hcbEvent) {
        super.onEvent(hcbEvent);
        switch (hcbEvent.type) {
            case EVT_PUSHDT:
                // A newly published post reloads the list from page 1.
                xRecyclerView.refresh();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views once the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onRightClicked(View v) {
        ActivitySwitcher.startFragment(act, PushDtFra.class);
    }

    @Override
    public String getTitleName() {
        return "我的家园";
    }

    @Override
    public int rightImg() {
        return R.mipmap.zhaoxiangj;
    }


}
