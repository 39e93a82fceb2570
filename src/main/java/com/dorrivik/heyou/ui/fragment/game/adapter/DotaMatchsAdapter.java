/*
 * Renders each DataListBean as a match row: image and name, a result label chosen from state, then
 * game mode, KDA and createdat as given. Rows have no click handling.
 */
package com.dorrivik.heyou.ui.fragment.game.adapter;

import android.content.Context;
import android.graphics.Color;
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
 * Dota2 recent match rows: hero played, result (state "1" won), mode, KDA and date.
 */
public class DotaMatchsAdapter extends RecyclerView.Adapter<DotaMatchsAdapter.ViewHolder> {
    private Context context;
    private List<ResultBean.DataListBean> list;

    public DotaMatchsAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dota_matchs, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // One lookup per bind; every field below reads this bean.
        ResultBean.DataListBean bean = list.get(position);
        PicassoUtil.setImag(context, bean.image, holder.ivImage);
        holder.tvName.setText(bean.name);
        // Only the exact string "1" counts as a win, and any other value, including null, takes
        // the loss branch: for example "0" shows 失败. Calling equals on the literal keeps a null
        // state from throwing.
        if ("1".equals(bean.state)) {
            holder.tvState.setText("胜利");
            // Colour is set in both branches, so a recycled row never keeps the other result's
            // colour.
            holder.tvState.setTextColor(Color.parseColor("#FF2BB673"));
        } else {
            holder.tvState.setText("失败");
            holder.tvState.setTextColor(Color.parseColor("#FFE04B4B"));
        }
        holder.tvGameMode.setText(bean.gamemode);
        holder.tvKda.setText(bean.kda);
        // createdat is shown as received, without formatting.
        holder.tvTime.setText(bean.createdat);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivImage)
        CircleImageView ivImage;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvState)
        TextView tvState;
        @BindView(R.id.tvGameMode)
        TextView tvGameMode;
        @BindView(R.id.tvKda)
        TextView tvKda;
        @BindView(R.id.tvTime)
        TextView tvTime;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
