/*
 * Turns each DataListBean into one row of the hero table, copying image, name, match count, win
 * rate and KDA into the bound views. Rows are display-only and have no click handling.
 */
package com.dorrivik.heyou.ui.fragment.game.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.utils.PicassoUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Dota2 hero statistics rows: hero, matches played, win rate and KDA.
 */
public class DotaHerosAdapter extends RecyclerView.Adapter<DotaHerosAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference, so the owner's changes to this list show once it notifies the adapter.
     */
    private List<ResultBean.DataListBean> list;

    public DotaHerosAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dota_heros, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Fetched once per bind and reused for every field of the row.
        ResultBean.DataListBean bean = list.get(position);
        // Loading the image into the circular view is handed to PicassoUtil, using the context
        // given at construction.
        PicassoUtil.setImag(context, bean.image, holder.ivImage);
        holder.tvName.setText(bean.name);
        holder.tvMatchesNum.setText(bean.matchesnum);
        holder.tvWinPro.setText(bean.winpro);
        holder.tvKda.setText(bean.kda);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivImage)
        CircleImageView ivImage;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvMatchesNum)
        TextView tvMatchesNum;
        @BindView(R.id.tvWinPro)
        TextView tvWinPro;
        @BindView(R.id.tvKda)
        TextView tvKda;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
