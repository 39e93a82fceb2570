/*
 * Loads every category with its firearms in one request, then shows the categories in rvLeft and
 * the selected category's firearms in rvRight. dataListBeans holds the categories.
 * firearmsListBeans is the right-hand list, filled from one category's firearmsList and cleared
 * and refilled whenever a category is tapped or the data arrives. Both RecyclerViews read these
 * lists through their adapters, so each change is followed by notifyDataSetChanged. A firearm tap
 * returns its fid and name and closes the screen.
 */
package com.dorrivik.heyou.ui.fragment.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.FirearmsListBean;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.ui.fragment.game.adapter.ClassifyAdapter;
import com.dorrivik.heyou.ui.fragment.game.adapter.FirearmsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

//穿越火线枪械选择
/**
 * The 穿越火线 firearm picker: categories on the left, their firearms on the right; a pick returns
 * fid and name with result code 2 (as SelectFirearmsFra does for the other games).
 */
public class SelectQxFra extends TitleFragment {

    List<ResultBean.DataListBean> dataListBeans;
    /**
     * Holds the firearms of one category (the first after loading, then the last one tapped) or
     * nothing.
     */
    List<FirearmsListBean> firearmsListBeans;
    ClassifyAdapter classifyAdapter;
    FirearmsAdapter firearmsAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_select_firearms, container, false);
        RecyclerView rvLeft = rootView.findViewById(R.id.rvLeft);
        RecyclerView rvRight = rootView.findViewById(R.id.rvRight);
        dataListBeans = new ArrayList<>();
        firearmsListBeans = new ArrayList<>();
        classifyAdapter = new ClassifyAdapter(mContext, dataListBeans, 2);
        firearmsAdapter = new FirearmsAdapter(mContext, firearmsListBeans);
        rvLeft.setLayoutManager(new LinearLayoutManager(mContext));
        rvRight.setLayoutManager(new LinearLayoutManager(mContext));
        rvLeft.setAdapter(classifyAdapter);
        rvRight.setAdapter(firearmsAdapter);

        classifyAdapter.setOnItemClickListener(new ClassifyAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Passes the tapped row to the category adapter before the right list is rebuilt.
                classifyAdapter.setOnSelectListener(position);
                firearmsListBeans.clear();
                // A category without firearms leaves the right list empty instead of showing the
                // previous category's firearms.
                if (dataListBeans.get(position).firearmsList != null) {
                    firearmsListBeans.addAll(dataListBeans.get(position).firearmsList);
                }
                firearmsAdapter.notifyDataSetChanged();
            }
        });
        firearmsAdapter.setOnItemClickListener(new FirearmsAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Intent intent = new Intent();
                // position indexes firearmsListBeans, which is the list the right adapter shows.
                intent.putExtra("fid", firearmsListBeans.get(position).fid);
                intent.putExtra("name", firearmsListBeans.get(position).name);
                // The result is stored before finishSelf closes the screen.
                act.setResult(2, intent);
                act.finishSelf();
            }
        });
        getchuanyuehuoxianfirearms();
        return rootView;
    }

    private void getchuanyuehuoxianfirearms() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "getchuanyuehuoxianfirearms");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (resultBean.getDataList() != null) {
                    dataListBeans.clear();
                    // Both lists are reset together, so the right side never keeps firearms from
                    // an earlier load.
                    firearmsListBeans.clear();
                    dataListBeans.addAll(resultBean.getDataList());
                    // Example: if three categories arrive, the right list starts with the first
                    // category's firearms; an empty answer leaves both sides empty.
                    if (dataListBeans.size() > 0 && dataListBeans.get(0).firearmsList != null) {
                        firearmsListBeans.addAll(dataListBeans.get(0).firearmsList);
                    }
                    classifyAdapter.notifyDataSetChanged();
                    firearmsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public String getTitleName() {
        return "常用枪械";
    }
}
