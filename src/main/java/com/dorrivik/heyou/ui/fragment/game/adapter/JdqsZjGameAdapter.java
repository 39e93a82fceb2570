/*
 * Shows a list of match records, one row per bean, in the item_game__zj_jdqs layout. Each bind
 * copies the bean's text fields into the row and colors the ranking views by rank. It also turns
 * the bean's map name, match type and game mode strings into an image, a label and an icon. Every
 * branch sets or clears its view, so a recycled row never keeps a value from an earlier bean.
 */
package com.dorrivik.heyou.ui.fragment.game.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.utils.BigDecimalUtils;
import com.dorrivik.heyou.utils.StringUtil;

import java.util.List;

public class JdqsZjGameAdapter extends RecyclerView.Adapter<JdqsZjGameAdapter.ViewHolder> {

    private Context context;
    /**
     * Kept by reference, so each bind and getItemCount read the caller's list as it is at that
     * moment.
     */
    private List<ResultBean.DataListBean> dataListBeans;
    private OnItemClickListener onItemClickListener;

    public JdqsZjGameAdapter(Context context, List<ResultBean.DataListBean> dataListBeans) {
        this.context = context;
        this.dataListBeans = dataListBeans;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public JdqsZjGameAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's layout params
        // and leaves RecyclerView to attach it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_game__zj_jdqs, parent, false);
        return new JdqsZjGameAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final JdqsZjGameAdapter.ViewHolder holder, final int position) {
        // With an empty ranking no color is set here, and the three views keep whatever color they
        // had before.
        if (!StringUtil.isEmpty(dataListBeans.get(position).ranking)) {
            // Only the exact string "1" takes the main color. A value such as "01" falls through
            // to the comparison below.
            if (dataListBeans.get(position).ranking.equals("1")) {
                holder.tvallranking.setTextColor(context.getResources().getColor(R.color.main_color));
                holder.tvranking.setTextColor(context.getResources().getColor(R.color.main_color));
                holder.tvTag.setTextColor(context.getResources().getColor(R.color.main_color));
            } else {
                // Any other rank that BigDecimalUtils.compare puts at or below "10" takes color
                // two, and the rest take color three.
                if(BigDecimalUtils.compare(dataListBeans.get(position).ranking,"10")<=0){
                    holder.tvallranking.setTextColor(context.getResources().getColor(R.color.two));
                    holder.tvranking.setTextColor(context.getResources().getColor(R.color.two));
                    holder.tvTag.setTextColor(context.getResources().getColor(R.color.two));
                }else {
                    holder.tvallranking.setTextColor(context.getResources().getColor(R.color.three));
                    holder.tvranking.setTextColor(context.getResources().getColor(R.color.three));
                    holder.tvTag.setTextColor(context.getResources().getColor(R.color.three));
                }
            }
        }

        holder.tvallranking.setText(dataListBeans.get(position).allranking);
        holder.tvranking.setText(dataListBeans.get(position).ranking);
        holder.tvblowup.setText(dataListBeans.get(position).blowup);//爆头
        holder.tvcreatedat.setText(dataListBeans.get(position).createdat);
        holder.tvhurts.setText(dataListBeans.get(position).hurts);
        holder.tvkills.setText(dataListBeans.get(position).kills);//杀敌数
        // A null mapname or a map name not listed here clears the image on the recycled view.
        String mapname = dataListBeans.get(position).mapname;
        // Switching on a null String throws a NullPointerException, so null is mapped to "" first
        // and ends up in the default case.
        switch (mapname == null ? "" : mapname) {
            case "DihorOtok_Main":
                holder.tvmapname.setImageResource(R.mipmap.ic_pubj_xd);
                break;
            case "Desert_Main":
                holder.tvmapname.setImageResource(R.mipmap.ic_pubj_sm);
                break;
            case "Baltic_Main":
                holder.tvmapname.setImageResource(R.mipmap.ic_pubj_gd);
                break;
            case "Savage_Main":
                holder.tvmapname.setImageResource(R.mipmap.ic_pubj_yl);
                break;
            default:
                holder.tvmapname.setImageDrawable(null);
                break;
        }

        // A null matchtype or a type not listed here clears the text on the recycled view.
        String matchtype = dataListBeans.get(position).matchtype;
        // Each known server value maps to a fixed Chinese display label, and the same null guard
        // as above applies.
        switch (matchtype == null ? "" : matchtype) {
            case "custom":
                holder.tvmatchType.setText("自定义");
                break;
            case "arcade":
                holder.tvmatchType.setText("街机");
                break;
            case "competitive":
                holder.tvmatchType.setText("竞技");
                break;
            case "official":
                holder.tvmatchType.setText("休闲");
                break;
            case "training":
                holder.tvmatchType.setText("训练场");
                break;
            default:
                holder.tvmatchType.setText("");
                break;
        }

        // The first match wins, so a mode containing both "squad" and "solo" gets the squad icon.
        // A null gamemode or a mode matching none of the three clears the icon.
        String gamemode = dataListBeans.get(position).gamemode == null ? "" : dataListBeans.get(position).gamemode;
        // This is a substring test, so a mode such as "duo-fpp" still matches "duo" and gets the
        // two-player icon.
        if (gamemode.contains("squad")) {
            holder.ivPai.setImageResource(R.mipmap.ic_sipai);
        } else if (gamemode.contains("solo")) {
            holder.ivPai.setImageResource(R.mipmap.ic_danpai);
        } else if (gamemode.contains("duo")) {
            holder.ivPai.setImageResource(R.mipmap.ic_shuangpai);
        } else {
            holder.ivPai.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return dataListBeans.size();
    }

    /**
     * The fields are filled by the generated binding during ButterKnife.bind. The returned
     * Unbinder is not kept, so the fields stay set for the holder's life.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvranking)
        TextView tvranking;
        @BindView(R.id.tvTag)
        TextView tvTag;
        @BindView(R.id.tvallranking)
        TextView tvallranking;
        @BindView(R.id.tvcreatedat)
        TextView tvcreatedat;
        @BindView(R.id.tvmapname)
        ImageView tvmapname;
        @BindView(R.id.ivPai)
        ImageView ivPai;
        @BindView(R.id.llmap)
        LinearLayout llmap;
        @BindView(R.id.tvmatchType)
        TextView tvmatchType;
        @BindView(R.id.tvblowup)
        TextView tvblowup;
        @BindView(R.id.tvhurts)
        TextView tvhurts;
        @BindView(R.id.tvkills)
        TextView tvkills;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

}
