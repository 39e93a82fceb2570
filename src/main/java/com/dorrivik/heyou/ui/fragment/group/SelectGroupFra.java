/*
 * Lets the user move a member, named by the fid argument, into another group. getList loads the
 * groups with memberGroupList type 0 into the adapter. If a groupId argument is given, the row for
 * that group is marked as selected. Tapping a row calls moveMemberGroup with that row's groupId.
 * On success it shows a toast, closes the screen and broadcasts EVT_DOGROUP so screens that list
 * groups reload.
 */
package com.dorrivik.heyou.ui.fragment.group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.adapter.GroupListAdapter;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.utils.StringUtil;
import com.dorrivik.heyou.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class SelectGroupFra extends TitleFragment {

    @BindView(R.id.lvGroups)
    ListView lvGroups;
    Unbinder unbinder;

    private String fid;
    GroupListAdapter adapter;
    private List<ResultBean.DataListBean> listBeans;
    private String groupId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_select_group, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // A null arguments Bundle would throw here. A missing key leaves fid or groupId as null.
        fid = getArguments().getString("fid");
        // Used only to mark the member's current group as selected once the list has loaded.
        groupId = getArguments().getString("groupId");

        listBeans = new ArrayList<>();
        adapter = new GroupListAdapter(mContext, listBeans);
        lvGroups.setAdapter(adapter);


        lvGroups.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes listBeans directly, because the adapter was built on
                // this same list.
                moveMemberGroup(listBeans.get(position).groupId);

            }
        });

        getList();
    }

    private void getList() {

        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "memberGroupList");
        map.put("type", "0");
        map.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {


            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                // Results are appended without clearing. getList runs only from initView, right
                // after listBeans is created, so the list starts out empty.
                if (resultBean.getDataList() != null) {
                    listBeans.addAll(resultBean.getDataList());
                }
                adapter.notifyDataSetChanged();

                // No row is preselected when the groupId argument is null or empty.
                if (StringUtil.isEmpty(groupId)) {
                    return;
                }
                // Because listBeans was empty before the addAll, index i in the response is also
                // the row index. For example, if groupId matches the third entry, setSelect(2) is
                // called and the search stops at that first match.
                for (int i = 0; i < resultBean.getDataList().size(); i++) {
                    if (groupId.equals(resultBean.getDataList().get(i).groupId)) {
                        adapter.setSelect(i);
                        break;
                    }
                }
            }


            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    /**
     * This parameter shadows the groupId field. It is the group the user tapped, not the current
     * group that came in as an argument.
     */
    private void moveMemberGroup(String groupId) {
        Map<String, Object> map = new HashMap<>();

        map.put("cmd", "moveMemberGroup");
        map.put("groupId", groupId);
        map.put("fid", fid);
        map.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {


            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                ToastUtil.show("成功！");
                act.finishSelf();
                // The event is sent after finishSelf, but it still reaches the other registered
                // screens so they reload their group lists.
                eventCenter.sendType(EventCenter.EventType.EVT_DOGROUP);
            }


            @Override
            public void onError(Response response, int code, Exception e) {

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
        return "移至分组";
    }


}
