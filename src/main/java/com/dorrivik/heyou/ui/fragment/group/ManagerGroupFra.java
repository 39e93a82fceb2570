/*
 * Lets the user view, add and reorder their member groups, then save the new order. getList posts
 * memberGroupList with type 0 and refills mList, which the adapter shows in a vertical
 * RecyclerView. An ItemTouchHelper lets the user drag rows to new positions. The add row opens a
 * GroupDoDialog. The right navigation button calls doGroupList, which numbers the rows in their
 * current order and posts them with type 1. On success it broadcasts EVT_DOGROUP and closes the
 * screen. Any EVT_DOGROUP event makes this fragment reload the list, so the list follows changes
 * made from other screens.
 */
package com.dorrivik.heyou.ui.fragment.group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.actlink.NaviRightListener;
import com.dorrivik.heyou.adapter.ManagerGroupAdapter;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.http.OkHttpHelper;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.ui.fragment.group.dragHelper.MyItemTouchHelperCallback;
import com.dorrivik.heyou.ui.fragment.group.dragHelper.OnStartDragListener;
import com.dorrivik.heyou.view.GroupDoDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class ManagerGroupFra extends TitleFragment implements NaviRightListener, OnStartDragListener {


    /**
     * The ButterKnife-bound views are filled by ManagerGroupFra_ViewBinding during onCreateView
     * and set back to null in onDestroyView, so they are valid only between those two calls.
     */
    @BindView(R.id.llAddGroup)
    LinearLayout llAddGroup;
    @BindView(R.id.main_recyclerView)
    RecyclerView mainRecyclerView;
    /**
     * Created in initView; onStartDrag forwards to it, so a drag cannot start before initView has
     * run.
     */
    private ItemTouchHelper mItemTouchHelper;

    Unbinder unbinder;
    /**
     * The adapter holds this same list instance, so it is only ever cleared and refilled in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    List<ResultBean.DataListBean> mList;
    ManagerGroupAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_manager_group, container, false);
        // Binding must happen before initView, because initView uses llAddGroup and
        // mainRecyclerView right away.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // After this registration, each EVT_DOGROUP event reaches onEvent and triggers getList.
        // That includes the one this fragment sends from doGroupList and the one SelectGroupFra
        // sends after moving a member.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_DOGROUP);

        llAddGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new GroupDoDialog(mContext, "0", "", "").show();

            }
        });
        mList = new ArrayList<>();
        mainRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The fragment is passed as the OnStartDragListener, so the adapter can ask for a drag
        // through onStartDrag.
        adapter = new ManagerGroupAdapter(mList, this, act);
        mainRecyclerView.setAdapter(adapter);

        mItemTouchHelper = new ItemTouchHelper(new MyItemTouchHelperCallback(adapter));
        mItemTouchHelper.attachToRecyclerView(mainRecyclerView);
        getList();

    }

    /**
     * Reads the group list with type 0. A successful response replaces the whole contents of
     * mList, and a null dataList leaves it empty. The error callback does nothing, so the rows
     * already on screen stay as they were.
     */
    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "memberGroupList");
        map.put("type", "0");
        map.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {


            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                mList.clear();
                if (resultBean.getDataList() != null) {
                    mList.addAll(resultBean.getDataList());
                }
                adapter.notifyDataSetChanged();
            }


            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    /**
     * Saves the order with type 1. Each entry's sort is set to its current index as a string. For
     * example, rows dragged into the order C, A, B get C=0, A=1 and B=2, and then the whole list
     * is sent in the request.
     */
    private void doGroupList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "memberGroupList");
        map.put("uid", userId);
        map.put("type", "1");
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSort(i + "");
        }
        // The bean objects themselves go into the request, including the sort values just written.
        map.put("groupList", mList);
        OkHttpHelper.getInstance().post_json(mContext, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {


            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The event is sent before the screen closes, so any screen listening for
                // EVT_DOGROUP reloads its groups.
                eventCenter.sendType(EventCenter.EventType.EVT_DOGROUP);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * The right button shows R.string.done; pressing it saves the order.
     */
    @Override
    public void onRightClicked(View v) {
        doGroupList();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        super.onEvent(event);

        switch (event.type) {
            case EVT_DOGROUP:
                getList();
                break;


        }
    }

    @Override
    public String getTitleName() {
        return "分组管理";
    }

    @Override
    public int rightText() {
        return R.string.done;
    }


    /**
     * This runs when the adapter asks to drag a row. The ItemTouchHelper then starts dragging that
     * row's ViewHolder immediately.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }


}
