/*
 * Shows a two-pane picker: categories loaded from the server on the left, and on the right the
 * items of the chosen category. Picking an item returns its fid and name to the hosting activity
 * with result code 2 and closes it. The "type" argument decides which server command fills the
 * lists. Both adapters hold the same list instances the fragment keeps. Every update therefore
 * changes those lists in place and then calls notifyDataSetChanged. onCreateView must bind the
 * views before initView runs, because initView configures them.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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

//枪械选择
public class SelectFirearmsFra extends TitleFragment {
    @BindView(R.id.rvLeft)
    RecyclerView rvLeft;
    @BindView(R.id.rvRight)
    RecyclerView rvRight;
    Unbinder unbinder;
    private int type;//传1是无畏契约枪械
    /**
     * Categories for the left pane, each with its own item list. Assigned only in initView; after
     * that the list is only cleared and refilled, so the adapter keeps seeing the same object.
     */
    List<ResultBean.DataListBean> dataListBeans;
    /**
     * Items shown in the right pane: a copy of the entries of whichever category was last loaded
     * or tapped.
     */
    List<FirearmsListBean> firearmsListBeans;
    ClassifyAdapter classifyAdapter;
    FirearmsAdapter firearmsAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_select_firearms, container, false);
        // Binding has to come before initView, which uses rvLeft and rvRight straight away.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Requires an arguments Bundle. A missing "type" key reads as 0, so any value other than 1
        // falls into the else branch of the request.
        type = getArguments().getInt("type");
        dataListBeans = new ArrayList<>();
        firearmsListBeans = new ArrayList<>();
        // Both adapters receive the fragment's own lists, which is why later code mutates them
        // instead of replacing them.
        classifyAdapter = new ClassifyAdapter(mContext, dataListBeans, type);
        firearmsAdapter = new FirearmsAdapter(mContext, firearmsListBeans);
        rvLeft.setLayoutManager(new LinearLayoutManager(mContext));
        rvRight.setLayoutManager(new LinearLayoutManager(mContext));
        rvLeft.setAdapter(classifyAdapter);
        rvRight.setAdapter(firearmsAdapter);


        gethepingjingyingfirearms();
        classifyAdapter.setOnItemClickListener(new ClassifyAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Marks the tapped category as selected, then replaces the right pane's contents.
                // If that category's firearmsList is null, the right pane is left empty. For
                // example, tapping position 2 with a null list clears the right pane and shows
                // nothing.
                classifyAdapter.setOnSelectListener(position);
                firearmsListBeans.clear();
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
                // The position indexes firearmsListBeans, which matches what the right adapter
                // displays, because both share that list.
                intent.putExtra("fid", firearmsListBeans.get(position).fid);
                intent.putExtra("name", firearmsListBeans.get(position).name);
                // Hands fid and name back to the hosting activity under result code 2, then closes
                // it through finishSelf.
                act.setResult(2, intent);
                act.finishSelf();
            }
        });


    }

    //枪械数据
    private void gethepingjingyingfirearms() {
        Map<String, Object> params = new HashMap<>();
        // Only type 1 sends the first command; every other value, including the default 0, sends
        // the second.
        if (type == 1) {
            params.put("cmd", "getgamesvalorantfirearms");
        } else {
            params.put("cmd", "gethepingjingyingfirearms");
        }
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A response with no data list leaves both panes exactly as they were.
                if (resultBean.getDataList() != null) {
                    dataListBeans.clear();
                    dataListBeans.addAll(resultBean.getDataList());
                    // The right pane starts out with the first category's items; an empty category
                    // list leaves it as it was.
                    if (dataListBeans.size() > 0) {
                        if (dataListBeans.get(0).firearmsList != null) {
                            firearmsListBeans.addAll(dataListBeans.get(0).firearmsList);
                        }
                    }
                    classifyAdapter.notifyDataSetChanged();
                    firearmsAdapter.notifyDataSetChanged();
                }
            }

            // Errors are ignored, so the lists keep their previous contents.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls rvLeft and rvRight through the binding; callbacks arriving after this point cannot
        // use those fields.
        unbinder.unbind();
    }


    @Override
    public String getTitleName() {
        return "常用枪械";
    }
}
