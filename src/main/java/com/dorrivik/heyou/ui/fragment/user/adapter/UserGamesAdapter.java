/*
 * Shows one card per game profile from a list that the caller supplies. onCreateViewHolder
 * inflates the card layout, and ViewHolder gets its views through ButterKnife. onBindViewHolder
 * sets the name and the medal badge, resets the shared slots, and then switches on the entry's
 * type string. The switch picks the background, the icon, up to four labelled stat slots, and a
 * rank image loaded through PicassoUtil from a server path. A tap on the card passes the bound
 * position to an optional listener. The list is stored without copying, so the adapter always
 * reads the caller's current list.
 */
package com.dorrivik.heyou.ui.fragment.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.utils.PicassoUtil;

import java.util.List;

/**
 * 用户游戏列表
 */

public class UserGamesAdapter extends RecyclerView.Adapter<UserGamesAdapter.ViewHolder> {

        /**
         * Used both to inflate item layouts and as the context for PicassoUtil image loads.
         */
        private Context context;

        /**
         * Read directly by getItemCount and each bind, so every position that RecyclerView asks
         * for must be below its current size.
         */
        private List<ResultBean.DataListBean> list;

    public UserGamesAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Optional; while it is null, taps on cards do nothing.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * The click handler reads this field at tap time, so a listener set after binding still
     * applies to cards already on screen.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * Receives the position captured when the card was last bound, not one looked up at tap
         * time.
         */
        void OnItemClick(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the RecyclerView's layout params
        // without adding the view, because RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_games, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A new listener replaces the one from the holder's previous use, so a recycled card
        // reports its new position.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
        holder.tvName.setText(list.get(position).name);
        // Both badge views show only when ismedal equals "1"; null, "0" or any other value hides
        // them both.
        if (list.get(position).ismedal != null) {
            if (list.get(position).ismedal.equals("1")) {
                holder.ivDs.setVisibility(View.VISIBLE);
                holder.ivDsBg.setVisibility(View.VISIBLE);
            } else {
                holder.ivDs.setVisibility(View.GONE);
                holder.ivDsBg.setVisibility(View.GONE);
            }
        } else {
            holder.ivDs.setVisibility(View.GONE);
            holder.ivDsBg.setVisibility(View.GONE);
        }

//        1:王者荣耀2:英雄联盟3:绝地求生4:和平精英5:dota6:csgo7:守望先锋8:云顶之弈9:多多自走棋12:穿越火线16:王牌战士17:无畏契约

        // 默认设置
        holder.tvTop0.setText("");
        // Holders are recycled, only type 6 fills slot 0 and some types hide the rank icon, so slot
        // 0's label and the icon's visibility are reset on every bind before the switch.
        holder.tvBottom0.setText("段位");
        holder.ivDwIcon.setVisibility(View.VISIBLE);

        // type must be non-null, because a switch on a null String throws NullPointerException.
        // Cases 10, 11, 13, 14 and unknown types only clear the game-specific views through clearGame.
        switch (list.get(position).type) {
            // Fills region, common hero and preferred position from largearea, hname1 and
            // positions1.
            case "1":
                //设置游戏背景
                holder.ivBg.setImageResource(R.mipmap.ic_bg_usergame_item_wzry);
                //设置游戏icon
                holder.ivIcon.setImageResource(R.mipmap.ic_icon_usergame_item_wzry);

                //设置游戏 区服 英雄 位置
                holder.tvTop1.setText(list.get(position).largearea);
                holder.tvBottom1.setText("区服");
                holder.tvTop2.setText(list.get(position).hname1);
                holder.tvBottom2.setText("常用英雄");
                holder.tvTop3.setText(list.get(position).positions1);
                holder.tvBottom3.setText("擅长位置");

                // The rank image path is Url.IP plus a per-game folder and the level string, so
                // level "3" loads ".../王者荣耀3.jpg". Types 3 and 17 use .png and every other game
                // uses .jpg.
                PicassoUtil.setImag(context, Url.IP + "/boxgame/等级/王者荣耀标志/王者荣耀" + list.get(position).level + ".jpg", holder.ivDwIcon);

                break;
            // Same slots and labels as type 1, but the region comes from arname instead of
            // largearea.
            case "2":
                //设置游戏背景
                holder.ivBg.setImageResource(R.mipmap.ic_bg_usergame_item_yxlm);
                //设置游戏icon
                holder.ivIcon.setImageResource(R.mipmap.ic_icon_usergame_item_yxlm);

                //设置游戏 区服 英雄 位置
                holder.tvTop1.setText(list.get(position).arname);
                holder.tvBottom1.setText("区服");
                holder.tvTop2.setText(list.get(position).hname1);
                holder.tvBottom2.setText("常用英雄");
                holder.tvTop3.setText(list.get(position).positions1);
                holder.tvBottom3.setText("擅长位置");

                PicassoUtil.setImag(context, Url.IP + "/boxgame/等级/英雄联盟标志/英雄联盟" + list.get(position).level + ".jpg", holder.ivDwIcon);

                break;
            case "3":

                //设置游戏背景
                holder.ivBg.setImageResource(R.mipmap.ic_bg_usergame_item_jdqs);
                //设置游戏icon
                holder.ivIcon.setImageResource(R.mipmap.ic_icon_usergame_item_jdqs);

                PicassoUtil.setImag(context, Url.IP + "/boxgame/等级/绝地求生标志1/绝地求生" + list.get(position).level + ".png", holder.ivDwIcon);

                //设置游戏 场次 场均伤害 KD
                holder.tvTop1.setText(list.get(position).matchesnum);
                holder.tvBottom1.setText("场次");
                holder.tvTop2.setText(list.get(position).averhurt);
                holder.tvBottom2.setText("场均伤害");
                holder.tvTop3.setText(list.get(position).kd);
                holder.tvBottom3.setText("KD");
                break;
            case "4":
                //设置游戏背景
                holder.ivBg.setImageResource(R.mipmap.ic_bg_usergame_item_hpjy);
                //设置游戏icon
                holder.ivIcon.setImageResource(R.mipmap.ic_icon_usergame_item_hpjy);

                //设置游戏 区服 常玩模式 位置
                holder.tvTop1.setText(list.get(position).largearea);
                holder.tvBottom1.setText("区服");
                holder.tvTop2.setText(list.get(position).pattern1);
                holder.tvBottom2.setText("常玩模式");
                holder.tvTop3.setText(list.get(position).positions1);
                holder.tvBottom3.setText("擅长位置");

                PicassoUtil.setImag(context, Url.IP + "/boxgame/等级/和平精英标志/和平精英" + list.get(position).level + ".jpg", holder.ivDwIcon);

                break;
            // Type 5 also shows statistics: match count, overall win rate and KDA from averkda.
            case "5":
                //设置游戏背景
                holder.ivBg.setImageResource(R.mipmap.ic_bg_usergame_item_dota);
                //设置游戏icon
                holder.ivIcon.setImageResource(R.mipmap.ic_icon_usergame_item_dota);

                PicassoUtil.setImag(context, Url.IP + "/boxgame/等级/dota标志/dota" + list.get(position).level + ".jpg", holder.ivDwIcon);

                //设置游戏 场次 胜率 KDA
                holder.tvTop1.setText(list.get(position).matchesnum);
                holder.tvBottom1.setText("场次");
                holder.tvTop2.setText(list.get(position).winpro);
                holder.tvBottom2.setText("总胜率");
                holder.tvTop3.setText(list.get(position).averkda);
                holder.tvBottom3.setText("KDA");
                break;
            case "6":
                // 隐藏段位图标
                holder.ivDwIcon.setVisibility(View.GONE);

                //设置游戏背景
                holder.ivBg.setImageResource(R.mipmap.ic_bg_usergame_item_csgo);
                //设置游戏icon
                holder.ivIcon.setImageResource(R.mipmap.ic_icon_usergame_item_csgo);

                PicassoUtil.setImag(context, Url.IP + "/boxgame/等级/csgo标志/csgo" + list.get(position).level + ".jpg", holder.ivDwIcon);
                //设置游戏 胜率 总击杀数 MVP数 KD
                holder.tvTop0.setText(list.get(position).winpro);
                holder.tvBottom0.setText("胜率");

                holder.tvTop1.setText(list.get(position).totalkills);
                holder.tvBottom1.setText("总击杀数");
                holder.tvTop2.setText(list.get(position).totalmvps);
                holder.tvBottom2.setText("MVP数");
                holder.tvTop3.setText(list.get(position).kda);
                holder.tvBottom3.setText("KD");
                break;
            // Type 7 fills slot 1 with the hero and slot 2 with the position; unlike types 1 and
            // 4, the hero comes first.
            case "7":
                //设置游戏背景
                holder.ivBg.setImageResource(R.mipmap.ic_bg_usergame_item_swxf);
                //设置游戏icon
                holder.ivIcon.setImageResource(R.mipmap.ic_icon_usergame_item_swxf);

                holder.tvTop1.setText(list.get(position).hname1);
                holder.tvBottom1.setText("擅长英雄");
                holder.tvTop2.setText(list.get(position).positions1);
                holder.tvBottom2.setText("擅长位置");

                // Types 7, 8 and 12 fill only two values, so the third slot is cleared. Otherwise
                // a recycled holder could keep another game's value.
                holder.tvTop3.setText("");
                holder.tvBottom3.setText("");

                PicassoUtil.setImag(context, Url.IP + "/boxgame/等级/守望先锋标志/守望先锋" + list.get(position).level + ".jpg", holder.ivDwIcon);

                break;
            case "8":
                //设置游戏背景
                holder.ivBg.setImageResource(R.mipmap.ic_bg_usergame_item_ydzy);
                //设置游戏icon
                holder.ivIcon.setImageResource(R.mipmap.ic_icon_usergame_item_ydzy);

                // Type 8 takes its region from arname and its deck from cardgroup1.
                holder.tvTop1.setText(list.get(position).arname);
                holder.tvBottom1.setText("区服");
                holder.tvTop2.setText(list.get(position).cardgroup1);
                holder.tvBottom2.setText("常用卡组");

                holder.tvTop3.setText("");
                holder.tvBottom3.setText("");

                PicassoUtil.setImag(context, Url.IP + "/boxgame/等级/云顶之弈标志/云顶之弈" + list.get(position).level + ".jpg", holder.ivDwIcon);

                break;
            case "9":
                //设置游戏背景
                holder.ivBg.setImageResource(R.mipmap.ic_bg_usergame_item_ddzzq);
                //设置游戏icon
                holder.ivIcon.setImageResource(R.mipmap.ic_icon_usergame_item_ddzzq);

                // Type 9 fills all three slots: region from largearea, deck from cardgroup1 and
                // mode from pattern1.
                holder.tvTop1.setText(list.get(position).largearea);
                holder.tvBottom1.setText("区服");
                holder.tvTop2.setText(list.get(position).cardgroup1);
                holder.tvBottom2.setText("常用卡组");
                holder.tvTop3.setText(list.get(position).pattern1);
                holder.tvBottom3.setText("常玩模式");

                PicassoUtil.setImag(context, Url.IP + "/boxgame/等级/多多自走棋标志/多多自走棋" + list.get(position).level + ".jpg", holder.ivDwIcon);


                break;
            // Type 10 has no card design, so the card keeps only the name, the badge and the reset
            // slot 0.
            case "10":
                clearGame(holder);
                break;


            // Type 12 uses arname for the region and pattern1 for the mode, and leaves slot 3
            // empty.
            case "12":
                //设置游戏背景
                holder.ivBg.setImageResource(R.mipmap.ic_bg_usergame_item_cyhx);
                //设置游戏icon
                holder.ivIcon.setImageResource(R.mipmap.ic_icon_usergame_item_cyhx);

                holder.tvTop1.setText(list.get(position).arname);
                holder.tvBottom1.setText("区服");
                holder.tvTop2.setText(list.get(position).pattern1);
                holder.tvBottom2.setText("常玩模式");

                holder.tvTop3.setText("");
                holder.tvBottom3.setText("");

                PicassoUtil.setImag(context, Url.IP + "/boxgame/等级/穿越火线标志/穿越火线" + list.get(position).level + ".jpg", holder.ivDwIcon);

                break;
            case "11":
                clearGame(holder);
                break;
            case "13":
                clearGame(holder);
                break;
            case "14":
                clearGame(holder);
                break;
            // Type 16 fills region, mode and a third value from hname1 under its own label.
            case "16":
                //设置游戏背景
                holder.ivBg.setImageResource(R.mipmap.ic_bg_usergame_item_wpzs);
                //设置游戏icon
                holder.ivIcon.setImageResource(R.mipmap.ic_icon_usergame_item_wpzs);

                holder.tvTop1.setText(list.get(position).largearea);
                holder.tvBottom1.setText("区服");
                holder.tvTop2.setText(list.get(position).pattern1);
                holder.tvBottom2.setText("常玩模式");
                holder.tvTop3.setText(list.get(position).hname1);
                holder.tvBottom3.setText("擅长选手");

                PicassoUtil.setImag(context, Url.IP + "/boxgame/等级/王牌战士标志/王牌战士" + list.get(position).level + ".jpg", holder.ivDwIcon);

                break;
            case "17":
                //设置游戏背景
                holder.ivBg.setImageResource(R.mipmap.ic_bg_usergame_item_wwqy);
                //设置游戏icon
                holder.ivIcon.setImageResource(R.mipmap.ic_icon_usergame_item_wwqy);

                //设置游戏 擅长位置 KDA 胜率
                holder.tvTop1.setText(list.get(position).positions1);
                holder.tvBottom1.setText("擅长位置");
                holder.tvTop2.setText(list.get(position).kda);
                holder.tvBottom2.setText("近5场KDA");
                // Only this case appends a percent sign, so winpro "55" shows as "55%". Other
                // types show winpro as received.
                holder.tvTop3.setText(list.get(position).winpro + "%");
                holder.tvBottom3.setText("近5场胜率");

                PicassoUtil.setImag(context, Url.IP + "/boxgame/等级/无畏契约标志/无畏契约" + list.get(position).level + ".png", holder.ivDwIcon);

                break;
            // Types with no case of their own get a blank card instead of the previous game's
            // images and values.
            default:
                clearGame(holder);
                break;
        }
    }

    /**
     * Removes the previous game's images from a recycled holder and blanks slots 1 to 3. The rank
     * icon is also hidden; the next bind shows it again before the switch. Slot 0, the name and
     * the medal badge are left alone, because onBindViewHolder sets them before the switch.
     */
    private void clearGame(ViewHolder holder) {
        holder.ivBg.setImageDrawable(null);
        holder.ivIcon.setImageDrawable(null);
        holder.ivDwIcon.setImageDrawable(null);
        holder.ivDwIcon.setVisibility(View.GONE);
        holder.tvTop1.setText("");
        holder.tvBottom1.setText("");
        holder.tvTop2.setText("");
        holder.tvBottom2.setText("");
        holder.tvTop3.setText("");
        holder.tvBottom3.setText("");
    }

    @Override
    public int getItemCount() {
        // RecyclerView uses this count to choose which positions to bind; a shorter list means
        // fewer cards.
        return list.size();
    }

    /**
     * The binding class writes these fields directly, so they must stay non-private and keep the
     * same names and view types as the layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivDsBg)
        ImageView ivDsBg;
        @BindView(R.id.ivBg)
        ImageView ivBg;
        @BindView(R.id.ivIcon)
        ImageView ivIcon;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.ivDs)
        ImageView ivDs;
        @BindView(R.id.ivDwIcon)
        ImageView ivDwIcon;
        @BindView(R.id.tvTop0)
        TextView tvTop0;
        @BindView(R.id.tvTop1)
        TextView tvTop1;
        @BindView(R.id.tvTop2)
        TextView tvTop2;
        @BindView(R.id.tvTop3)
        TextView tvTop3;
        @BindView(R.id.tvBottom0)
        TextView tvBottom0;
        @BindView(R.id.tvBottom1)
        TextView tvBottom1;
        @BindView(R.id.tvBottom2)
        TextView tvBottom2;
        @BindView(R.id.tvBottom3)
        TextView tvBottom3;
        @BindView(R.id.llItem)
        FrameLayout llItem;

        public ViewHolder(View view) {
            super(view);
            // Runs the matching ViewHolder_ViewBinding constructor. A missing or mistyped view in
            // item_user_games therefore fails here, when the holder is created, not later during a
            // bind.
            ButterKnife.bind(this, view);
        }
    }
}
