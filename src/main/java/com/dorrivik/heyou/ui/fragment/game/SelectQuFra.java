/*
 * Loads the areas for the "type" argument once and lists their names in a plain ListView. areas
 * keeps the server beans and names keeps only their names in the same order, so a ListView
 * position indexes both lists. A tap sends back that area's name and id and closes the screen.
 */
package com.dorrivik.heyou.ui.fragment.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.TitleFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

//大区选择
/**
 * Picks a game area ("type" 0 英雄联盟, 1 云顶之弈, 2 穿越火线) and returns its name and aid with
 * result code 1.
 */
public class SelectQuFra extends TitleFragment {

    /**
     * names[i] is always areas[i].name; onSuccess is the only place the two lists change, and it
     * refills them together.
     */
    List<ResultBean.DataListBean> areas;
    List<String> names;
    ArrayAdapter<String> adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_select_qu, container, false);
        ListView lvArea = rootView.findViewById(R.id.lvArea);
        areas = new ArrayList<>();
        names = new ArrayList<>();
        // The ArrayAdapter reads names directly, so a notifyDataSetChanged call is enough after
        // names is refilled.
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, names);
        lvArea.setAdapter(adapter);
        lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position comes from the ListView, which shows names, and the same index
                // picks the bean in areas.
                intent.putExtra("name", areas.get(position).name);
                intent.putExtra("aid", areas.get(position).getId());
                // The result is stored before finishSelf closes the screen.
                act.setResult(1, intent);
                act.finishSelf();
            }
        });
        // Bundle.getInt returns 0 when "type" is absent; getArguments itself must not be null.
        getgamesarea(getArguments().getInt("type"));
        return rootView;
    }

    private void getgamesarea(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "getgamesarea");
        params.put("type", type + "");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A null dataList keeps whatever is shown; otherwise both lists are replaced.
                if (resultBean.getDataList() != null) {
                    areas.clear();
                    names.clear();
                    areas.addAll(resultBean.getDataList());
                    for (ResultBean.DataListBean area : areas) {
                        names.add(area.name);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public String getTitleName() {
        return "选择大区";
    }
}
