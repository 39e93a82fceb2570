/*
 * Shows the cities of one state read from the bundled world.json asset and closes the screen when
 * any city is picked. The position1 argument picks a top-level entry in the parsed array, and
 * position2 picks a state inside its country region. getJson loads the whole asset into one
 * string, which is parsed and mapped to CityBean with Gson on every initView. A click sends
 * EVT_AREADONE through eventCenter and then finishes the host activity.
 */
package com.dorrivik.heyou.ui.fragment.user;

import android.content.Context;
import android.content.res.AssetManager;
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

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.adapter.CityAdapter;
import com.dorrivik.heyou.bean.CityBean;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.ui.fragment.TitleFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ChooseCityFra extends TitleFragment {

    CityAdapter areaAdapter;
    @BindView(R.id.lvCountry)
    ListView lvCountry;
    Unbinder unbinder;
    private List<CityBean.CountryRegionBean.StatesBean.CitysBean> cityList;
    private ArrayList<CityBean> list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_choose_country, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // initView runs after ButterKnife.bind because it sets the adapter on lvCountry.
        initView();
        return rootView;
    }

    private void initView() {
        // A missing argument defaults to 0, which selects the first country and its first state.
        int position1 = getArguments().getInt("position1", 0);
        int position2 = getArguments().getInt("position2", 0);
        list = new ArrayList<>();
        JsonParser jp = new JsonParser();
        // The asset must hold a JSON array at top level, because getAsJsonArray needs one.
        JsonArray jsonArray = jp.parse(getJson("world.json", mContext)).getAsJsonArray();
        Gson gson = new Gson();
        for (JsonElement jsonElement : jsonArray) {
            CityBean tree = gson.fromJson(jsonElement, CityBean.class);
            list.add(tree);
        }
        // Both positions must be within range, or the list lookups throw
        // IndexOutOfBoundsException.
        cityList = list.get(position1).getCountryRegion().getStates().get(position2).getCitys();
        areaAdapter = new CityAdapter(mContext, cityList);
        lvCountry.setAdapter(areaAdapter);
        lvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row sends the same event type with no city data, then closes the activity.
                eventCenter.sendType(EventCenter.EventType.EVT_AREADONE);
                act.finishSelf();
            }
        });

    }

    public String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                // readLine drops line breaks, so the lines are joined without separators; JSON
                // does not need the newlines.
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            // On a read error the method returns whatever was read so far, possibly an empty
            // string.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "选择地区";
    }
}
