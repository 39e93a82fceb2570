/*
 * Multi-select list of the user's circles, loaded in pages of 20 into an XRecyclerView.
 * Pull-to-refresh resets to page 1, and load-more advances the page until totalPage is reached.
 * getList sends the request, and its callbacks either merge the rows or roll back the page
 * counter. Selection is an isSelect flag on each row bean, toggled by the adapter, and the 完成
 * action collects the flagged rows into the result.
 */
package com.dorrivik.heyou.ui.fragment.match;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.actlink.NaviRightListener;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.StringUtil;
import com.dorrivik.heyou.utils.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

//选择指定圈子
/**
 * Picks the circles whose members may join a match, from the user's circles. 完成 returns them as
 * "circleslist" (a ResultBean whose dataList holds the picked rows: cid, name) with result code 1.
 */
public class SelectTeamFra extends TitleFragment implements NaviRightListener {

    XRecyclerView xRecyclerView;
    /**
     * Shared with the adapter, which reads and flips isSelect on these same objects.
     */
    List<ResultBean.DataListBean> listBeans;
    SelectAdapter adapter;
    /**
     * 1-based number of the page last requested. totalPage starts at 1, so load-more stops until a
     * reply gives a larger total.
     */
    private int page = 1;
    private int totalPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_xrecyclerview, container, false);
        xRecyclerView = rootView.findViewById(R.id.xRecyclerView);
        listBeans = new ArrayList<>();
        adapter = new SelectAdapter(mContext, listBeans);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reset before getList so that onSuccess replaces the list instead of appending to
                // it.
                page = 1;
                getList();
                // Clears any earlier no-more state so that load-more works again after a refresh.
                xRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {
                // For example, with totalPage 3, the first two load-mores fetch pages 2 and 3, and
                // the third only shows the no-more footer.
                if (page >= totalPage) {
                    xRecyclerView.setNoMore(true);
                } else {
                    page++;
                    getList();
                }
            }
        });
        xRecyclerView.setAdapter(adapter);
        // Starts the first load through the same onRefresh path, so page 1 is fetched as soon as
        // the view exists.
        xRecyclerView.refresh();
        return rootView;
    }

    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "mycircleslist");
        map.put("uid", userId);
        // The page number is sent as a string, like pageCount.
        map.put("nowPage", page + "");
        map.put("pageCount", "20");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Undoes the page++ from onLoadMore so the next load-more asks for the same page
                // again; page 1 never goes below 1.
                if (page > 1) {
                    page--;
                }
                // Both are ended whichever kind of load failed, so no spinner is left running.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A missing or empty total keeps the previous totalPage.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // Page 1 means a refresh, so the old rows, and any selections on them, are dropped
                // before the new ones are added.
                if (page == 1) {
                    listBeans.clear();
                }
                if (resultBean.getDataList() != null) {
                    listBeans.addAll(resultBean.getDataList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // The same rollback as in onFailure, here for an error reply.
                if (page > 1) {
                    page--;
                }
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }
        });
    }

    @Override
    public String getTitleName() {
        return "选择圈子";
    }

    @Override
    public int rightText() {
        return R.string.done;
    }

    @Override
    public void onRightClicked(View v) {
        // Only flagged rows are copied, so the result holds the same bean objects the user ticked,
        // across every page loaded so far.
        ResultBean selected = new ResultBean();
        selected.dataList = new ArrayList<>();
        for (ResultBean.DataListBean bean : listBeans) {
            if (bean.isSelect) {
                selected.dataList.add(bean);
            }
        }
        if (selected.dataList.isEmpty()) {
            ToastUtil.show("请选择圈子");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("circleslist", selected);
        // The result code is 1, not Activity.RESULT_OK, which is -1.
        act.setResult(1, intent);
        act.finishSelf();
    }

    /** A circle row (icon, name); a tap toggles its selection. */
    static class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.ViewHolder> {
        private Context context;
        private List<ResultBean.DataListBean> list;

        SelectAdapter(Context context, List<ResultBean.DataListBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_team, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final ResultBean.DataListBean bean = list.get(position);
            PicassoUtil.setImag(context, bean.icon, holder.ivIcon);
            holder.tvName.setText(bean.name);
            holder.ivSelect.setImageResource(bean.isSelect ? R.mipmap.ic_select : R.mipmap.ic_unselect);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag on the shared bean itself, so onRightClicked sees it;
                    // notifyDataSetChanged then redraws the check icons.
                    bean.isSelect = !bean.isSelect;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivIcon;
            TextView tvName;
            ImageView ivSelect;

            ViewHolder(View itemView) {
                super(itemView);
                ivIcon = itemView.findViewById(R.id.ivIcon);
                tvName = itemView.findViewById(R.id.tvName);
                ivSelect = itemView.findViewById(R.id.ivSelect);
            }
        }
    }
}
