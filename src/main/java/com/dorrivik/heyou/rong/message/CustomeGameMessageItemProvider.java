/*
 * Shows a game invitation row with agree and refuse buttons for CustomeGameMessage. newView
 * inflates the layout, stores the context field and caches six views in a ViewHolder. bindView
 * shows the right-hand block for messages this user sent and the left-hand block otherwise. It
 * fills both game icons from the gameName inside the message's JSON content and sets the buttons
 * from a per-message boolean in SharePrefUtil. Pressing either button sets that boolean and sends
 * a tip message to the conversation's target through RongUtil, so later binds of the same message
 * show the buttons disabled.
 */
package com.dorrivik.heyou.rong.message;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.rong.RongUtil;
import com.dorrivik.heyou.rong.bean.MsgBean;
import com.dorrivik.heyou.utils.SharePrefUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 类描述:自定义游戏消息展示
 */
@ProviderTag(
        messageContent = CustomeGameMessage.class,
        showReadState = true,
        showSummaryWithName=false
)
public class CustomeGameMessageItemProvider extends IContainerItemProvider.MessageProvider<CustomeGameMessage> {

    /**
     * Assigned only in newView and shared by all rows. bindView and the click listeners read it
     * for resources and preferences, so it must be set before the first bind.
     */
    Context context;


    /**
     * Holds the views bindView touches, found once in newView and reused through the view's tag.
     */
    class ViewHolder {
        TextView tvRefuse;
        TextView tvAgree;
        LinearLayout llRight;
        LinearLayout llLeft;
        ImageView ivGameRight;
        ImageView ivGameLeft;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_rong_message_game,null);
        ViewHolder holder = new ViewHolder();

        holder.tvRefuse = (TextView)view.findViewById(R.id.tvRefuse);
        holder.tvAgree = (TextView)view.findViewById(R.id.tvAgree);
        holder.llRight = (LinearLayout)view.findViewById(R.id.llRight);
        holder.llLeft = (LinearLayout)view.findViewById(R.id.llLeft);
        holder.ivGameRight = (ImageView)view.findViewById(R.id.ivGameRight);
        holder.ivGameLeft = (ImageView)view.findViewById(R.id.ivGameLeft);
        view.setTag(holder);
        return view;
    }


    @Override
    public void bindView(View v, int position, CustomeGameMessage data, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Exactly one side is visible at a time. Both ImageViews receive the same icon below, so
        // whichever side is shown has it.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.llRight.setVisibility(View.VISIBLE);
            holder.llLeft.setVisibility(View.GONE);
        } else {

            holder.llRight.setVisibility(View.GONE);
            holder.llLeft.setVisibility(View.VISIBLE);
        }

        // Cleared first so a recycled view does not keep the previous row's icon when this message
        // has no content, unparsable JSON or an unknown game.
        holder.ivGameLeft.setImageDrawable(null);
        holder.ivGameRight.setImageDrawable(null);
        //展示游戏图片
        if (data.content != null) {
            MsgBean msgBean = null;
            try {
                // Gson's syntax errors are subclasses of JsonParseException, so malformed content
                // is caught and msgBean stays null. JSON that parses but lacks gameName gives a
                // bean whose gameName is null.
                msgBean = new Gson().fromJson(data.content, MsgBean.class);
            } catch (JsonParseException e) {
            }
            // Without a game name, both icons stay empty.
            if (msgBean != null && msgBean.gameName!=null) {
                // The starting 8 never reaches the second switch, because every case and the
                // default assign gameId. Matching is exact and case-sensitive. For example, the
                // fifth name sets 4, and case 4 below loads ic_dota_rc into both views.
                int gameId=8;
                switch (msgBean.gameName){
                    case "王者荣耀":
                        gameId=0;
                        break;
                    case "英雄联盟":
                        gameId=1;
                        break;
                    case "绝地求生":
                        gameId=2;
                        break;
                    case "和平精英":
                        gameId=3;
                        break;
                    case "Dota2":
                        gameId=4;
                        break;
                    case "CS:GO":
                        gameId=5;
                        break;
                    case "守望先锋":
                        gameId=6;
                        break;
                    case "云顶之弈":
                        gameId=7;
                        break;
                    case "多多自走棋":
                        gameId=8;
                        break;
                    case "穿越火线":
                        gameId=9;
                        break;
                    case "王牌战士":
                        gameId=10;
                        break;
                    case "valorant":  //无畏契约
                        gameId=11;
                        break;
                    // -1 has no case in the next switch, so unknown names leave the icons
                    // empty.
                    default:
                        gameId=-1;
                        break;
                }

                // Indices 0 to 11 each set one mipmap on both views. The numbering here must stay
                // in step with the name switch above, or a game shows another game's icon.
                switch (gameId){
                    case 0:
                        holder.ivGameLeft.setImageResource(R.mipmap.ic_wz_rc);
                        holder.ivGameRight.setImageResource(R.mipmap.ic_wz_rc);
                        break;
                    case 1:
                        holder.ivGameLeft.setImageResource(R.mipmap.ic_yxlm_rc);
                        holder.ivGameRight.setImageResource(R.mipmap.ic_yxlm_rc);
                        break;
                    case 2:
                        holder.ivGameLeft.setImageResource(R.mipmap.ic_jdqs_rc);
                        holder.ivGameRight.setImageResource(R.mipmap.ic_jdqs_rc);
                        break;
                    case 3:
                        holder.ivGameLeft.setImageResource(R.mipmap.ic_hpjy_rc);
                        holder.ivGameRight.setImageResource(R.mipmap.ic_hpjy_rc);
                        break;
                    case 4:
                        holder.ivGameLeft.setImageResource(R.mipmap.ic_dota_rc);
                        holder.ivGameRight.setImageResource(R.mipmap.ic_dota_rc);
                        break;
                    case 5:
                        holder.ivGameLeft.setImageResource(R.mipmap.ic_cs_rc);
                        holder.ivGameRight.setImageResource(R.mipmap.ic_cs_rc);
                        break;
                    case 6:
                        holder.ivGameLeft.setImageResource(R.mipmap.ic_swxf_rc);
                        holder.ivGameRight.setImageResource(R.mipmap.ic_swxf_rc);
                        break;
                    case 7:
                        holder.ivGameLeft.setImageResource(R.mipmap.ic_ydzy_rc);
                        holder.ivGameRight.setImageResource(R.mipmap.ic_ydzy_rc);
                        break;
                    case 8:
                        holder.ivGameLeft.setImageResource(R.mipmap.ic_ddzzq_rc);
                        holder.ivGameRight.setImageResource(R.mipmap.ic_ddzzq_rc);
                        break;
                    case 9:
                        holder.ivGameLeft.setImageResource(R.mipmap.ic_cyhx_rc);
                        holder.ivGameRight.setImageResource(R.mipmap.ic_cyhx_rc);
                        break;
                    case 10:
                        holder.ivGameLeft.setImageResource(R.mipmap.ic_wpzs_rc);
                        holder.ivGameRight.setImageResource(R.mipmap.ic_wpzs_rc);
                        break;
                    case 11:
                        holder.ivGameLeft.setImageResource(R.mipmap.ic_valorant_rc);
                        holder.ivGameRight.setImageResource(R.mipmap.ic_valorant_rc);
                        break;
                }
            }

        }

        // The key is the message's sent time as a decimal string; for example, sentTime 12345
        // reads the boolean stored under "12345". True means the invitation was already answered.
        // The default false leaves both buttons active. Two messages with the same sent time would
        // share one flag.
        if (SharePrefUtil.getBoolean(context,uiMessage.getSentTime()+"", false)){
            // Both branches set the enabled state and both colors, so a recycled view never shows
            // another row's answered or unanswered look.
            holder.tvRefuse.setEnabled(false);
            holder.tvAgree.setEnabled(false);
            holder.tvAgree.setTextColor(context.getResources().getColor(R.color.txt_lv1));
            holder.tvRefuse.setTextColor(context.getResources().getColor(R.color.txt_lv1));
        }else{
            holder.tvRefuse.setEnabled(true);
            holder.tvAgree.setEnabled(true);
            holder.tvAgree.setTextColor(context.getResources().getColor(R.color.main_color));
            holder.tvRefuse.setTextColor(context.getResources().getColor(R.color.txt_lv3));
        }

        // Listeners are set on every bind so they capture this row's message, not one from a
        // recycled view. The flag is saved before the reply goes out, and both buttons are
        // disabled at once.
        holder.tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Colors are not changed here. The answered colors appear on the next bind, when
                // the saved flag is read back.
                SharePrefUtil.saveBoolean(context,uiMessage.getSentTime()+"", true);
                holder.tvAgree.setEnabled(false);
                holder.tvRefuse.setEnabled(false);
                // Replies to the targetId this row's message belongs to. Both buttons pass "1" as
                // the second argument and differ only in the third.
                RongUtil.sendTipMessage(uiMessage.getTargetId(),"1","1");//1是同意
            }
        });

        holder.tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharePrefUtil.saveBoolean(context,uiMessage.getSentTime()+"", true);
                holder.tvAgree.setEnabled(false);
                holder.tvRefuse.setEnabled(false);
                RongUtil.sendTipMessage(uiMessage.getTargetId(),"1","2");//2是拒绝
            }
        });
    }

    /**
     * Returns null for every game message; no summary text is built.
     */
    @Override
    public Spannable getContentSummary(CustomeGameMessage data) {
        return null;
    }

    /**
     * Interaction goes through the two buttons only; a tap elsewhere on the row does nothing.
     */
    @Override
    public void onItemClick(View view, int i, CustomeGameMessage data, UIMessage uiMessage) {

    }



}
