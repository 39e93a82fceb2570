/*
 * Renders a match-card chat message that shows two avatars, a match score and optional rows for
 * city, constellations, game types and questions. newView inflates the card layout, caches its
 * child views in a ViewHolder stored as the view's tag, and saves the context. bindView takes that
 * holder back for each message, parses the message's JSON content into a MsgBean and fills the
 * card, hiding each optional row whose field is empty. getGameName turns game ids into display
 * names. The context saved by newView is also used by bindView and its click listeners, so newView
 * must run before bindView.
 */
package com.dorrivik.heyou.rong.message;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.rong.bean.MsgBean;
import com.dorrivik.heyou.ui.activity.UserHomeAct;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.SharePrefUtil;
import com.dorrivik.heyou.utils.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * Binds this provider to CustomeMatchMessage and asks the kit to draw it centred, with no portrait
 * and no sender name in the summary.
 */
@ProviderTag(messageContent = CustomeMatchMessage.class, showSummaryWithName = false, showPortrait = false, centerInHorizontal = true)
public class CustomeMatchMessageItemProvider extends IContainerItemProvider.MessageProvider<CustomeMatchMessage> {
    /**
     * Overwritten by each newView call; bindView and the click listeners use whichever context was
     * stored last.
     */
    Context context;

    /**
     * 绑定数据
     *
     * @param v
     * @param position
     * @param content
     * @param message
     */
    @Override
    public void bindView(View v, int position, final CustomeMatchMessage content, final UIMessage message) {
        // The holder exists only on views built by newView, so v must come from that method.
        ViewHolder holder = (ViewHolder) v.getTag();
        // When content is null the whole binding is skipped and the views are left untouched.
        if (content.content != null) {
            // Keys missing from the JSON stay null in the bean, which is why each field below is
            // checked before use.
            final MsgBean msgBean = new Gson().fromJson(content.content, MsgBean.class);
            // Received messages take the target avatar from selficon, and sent messages take it
            // from usericon.
            if (message.getMessageDirection().equals(Message.MessageDirection.RECEIVE)) {
                if (msgBean.selficon != null)
                    PicassoUtil.setImag(context, msgBean.selficon, holder.ivTargetIcon);
            } else {
                if (msgBean.usericon != null)
                    PicassoUtil.setImag(context, msgBean.usericon, holder.ivTargetIcon);
            }
            // The local user's avatar comes from the "userhead" preference, not from the message;
            // "" is passed when it is absent.
            PicassoUtil.setImag(context, SharePrefUtil.getString(context, "userhead", ""), holder.ivUserIcon);

            holder.ivTargetIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click does nothing whenever the id for the message direction is empty.
                    if (StringUtil.isEmpty(message.getMessageDirection().equals(Message.MessageDirection.RECEIVE) ? msgBean.selfid : msgBean.userid))
                        return;
                    Bundle bundle = new Bundle();
                    // Uses the same direction rule as the avatar, so the profile opened is the one
                    // whose picture was tapped.
                    if (message.getMessageDirection().equals(Message.MessageDirection.RECEIVE))
                        bundle.putString("userId", msgBean.selfid);
                    else
                        bundle.putString("userId", msgBean.userid);
                    // The profile screen receives the chosen id under the "userId" key.
                    ActivitySwitcher.start(context, UserHomeAct.class, bundle);
                }
            });

            holder.ivUserIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // There is no empty check here, so the stored "uid", or "" when it is absent,
                    // is passed as it is.
                    bundle.putString("userId", SharePrefUtil.getString(context, "uid", ""));
                    ActivitySwitcher.start(context, UserHomeAct.class, bundle);
                }
            });

            // matchingnum may carry decimals and is truncated toward zero, so "87.6" shows as
            // "87". An unparseable or missing value leaves the text empty.
            holder.tvMatchingNum.setText("");
            if (msgBean.matchingnum != null) {
                try {
                    holder.tvMatchingNum.setText(((int) Double.parseDouble(msgBean.matchingnum)) + "");
                } catch (Exception e) {
                }
            }

            // The city row appears only for the exact value "1"; any other value, including an
            // empty one, hides it.
            if (!StringUtil.isEmpty(msgBean.city) && msgBean.city.equals("1")) {
                holder.llCity.setVisibility(View.VISIBLE);
            } else {
                holder.llCity.setVisibility(View.GONE);
            }

            // Both constellation values are needed: if either is empty the whole row is hidden.
            if (StringUtil.isEmpty(msgBean.myconstellation) || StringUtil.isEmpty(msgBean.taconstellation)) {
                holder.llconstellation.setVisibility(View.GONE);
            } else {
                holder.llconstellation.setVisibility(View.VISIBLE);
                holder.tvMyconstellation.setText(msgBean.myconstellation);
                holder.tvTaconstellation.setText(msgBean.taconstellation);
            }

            if (StringUtil.isEmpty(msgBean.gametype1)) {
                holder.llGametype1.setVisibility(View.GONE);
            } else {
                holder.llGametype1.setVisibility(View.VISIBLE);
                // An id outside "1" to "16", for example "17", keeps the row visible but gives it
                // an empty label.
                holder.tvGametype1.setText(getGameName(msgBean.gametype1));
            }

            if (StringUtil.isEmpty(msgBean.gametype2)) {
                holder.llGametype2.setVisibility(View.GONE);
            } else {
                holder.llGametype2.setVisibility(View.VISIBLE);
                holder.tvGametype2.setText(getGameName(msgBean.gametype2));
            }

            if (StringUtil.isEmpty(msgBean.gametype4)) {
                holder.llGametype4.setVisibility(View.GONE);
            } else {
                holder.llGametype4.setVisibility(View.VISIBLE);
                holder.tvGametype4.setText(getGameName(msgBean.gametype4));
            }

            if (StringUtil.isEmpty(msgBean.gametype5)) {
                holder.llGametype5.setVisibility(View.GONE);
            } else {
                holder.llGametype5.setVisibility(View.VISIBLE);
                holder.tvGametype5.setText(getGameName(msgBean.gametype5));
            }

            if (StringUtil.isEmpty(msgBean.questions)) {
                holder.llQuestions.setVisibility(View.GONE);
            } else {
                holder.llQuestions.setVisibility(View.VISIBLE);
                holder.tvQuestions.setText(msgBean.questions);
            }

            // Game type 3 uses a different label from the other game rows: its name is followed by
            // a fixed suffix.
            if (StringUtil.isEmpty(msgBean.gametype3)) {
                holder.llGametype3.setVisibility(View.GONE);
            } else {
                holder.llGametype3.setVisibility(View.VISIBLE);
                holder.tvDaShen.setText(getGameName(msgBean.gametype3) + "大神");
            }
        }
    }

    /**
     * 创建视图
     *
     * @param context
     * @param group
     * @return
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;
        // Inflating with a null parent means the root's layout_ attributes are not applied from
        // any parent at this point.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rong_message_match, null);
        ViewHolder holder = new ViewHolder();
        holder.ivTargetIcon = (CircleImageView) view.findViewById(R.id.ivTargetIcon);
        holder.ivUserIcon = (CircleImageView) view.findViewById(R.id.ivUserIcon);
        holder.tvMatchingNum = (TextView) view.findViewById(R.id.tvMatchingNum);

        holder.tvMyconstellation = (TextView) view.findViewById(R.id.tvMyconstellation);
        holder.tvTaconstellation = (TextView) view.findViewById(R.id.tvTaconstellation);

        holder.tvGametype1 = (TextView) view.findViewById(R.id.tvGametype1);
        holder.tvGametype2 = (TextView) view.findViewById(R.id.tvGametype2);
        holder.tvDaShen = (TextView) view.findViewById(R.id.tvDaShen);

        holder.tvGametype4 = (TextView) view.findViewById(R.id.tvGametype4);
        holder.tvGametype5 = (TextView) view.findViewById(R.id.tvGametype5);
        holder.tvQuestions = (TextView) view.findViewById(R.id.tvQuestions);

        holder.llCity = (LinearLayout) view.findViewById(R.id.llCity);
        holder.llconstellation = (LinearLayout) view.findViewById(R.id.llconstellation);
        holder.llGametype1 = (LinearLayout) view.findViewById(R.id.llGametype1);
        holder.llGametype2 = (LinearLayout) view.findViewById(R.id.llGametype2);
        holder.llGametype3 = (LinearLayout) view.findViewById(R.id.llGametype3);
        holder.llGametype4 = (LinearLayout) view.findViewById(R.id.llGametype4);
        holder.llGametype5 = (LinearLayout) view.findViewById(R.id.llGametype5);
        holder.llQuestions = (LinearLayout) view.findViewById(R.id.llQuestions);

        // bindView reads this tag, so the holder must be set before the view is returned.
        view.setTag(holder);
        return view;
    }

    /**
     * Maps the ids "1" to "16" to fixed display names and any other string to "". A switch on a
     * null String throws, so callers pass only values that passed the emptiness check.
     */
    private String getGameName(String id) {
        String name = "";
        switch (id) {
            case "1":
                name = "王者荣耀";
                break;
            case "2":
                name = "英雄联盟";
                break;
            case "3":
                name = "绝地求生";
                break;
            case "4":
                name = "和平精英";
                break;
            case "5":
                name = "Dota2";
                break;
            case "6":
                name = "CsGo";
                break;
            case "7":
                name = "守望先锋";
                break;
            case "8":
                name = "云顶之弈";
                break;
            case "9":
                name = "多多自走棋";
                break;
            case "10":
                name = "皇室战争";
                break;
            case "11":
                name = "炉石传说";
                break;
            case "12":
                name = "穿越火线";
                break;
            case "13":
                name = "跑跑卡丁车";
                break;
            case "14":
                name = "赤潮自走棋";
                break;
            case "15":
                name = "彩虹6号";
                break;
            case "16":
                name = "王牌战士";
                break;
        }
        return name;
    }

    /**
     * 点击事件
     *
     * @param view
     * @param i
     * @param content
     * @param message
     */
    @Override
    public void onItemClick(View view, int i, CustomeMatchMessage content, UIMessage message) {
    }

    /**
     * 内容摘要
     *
     * @param s
     * @return
     */
    @Override
    public Spannable getContentSummary(CustomeMatchMessage s) {
        // No summary text is provided for this message type.
        return null;
    }

    /**
     * Holds the child views found once in newView, so bindView does not call findViewById on every
     * bind.
     */
    class ViewHolder {
        CircleImageView ivTargetIcon, ivUserIcon;
        TextView tvMatchingNum, tvMyconstellation, tvTaconstellation, tvGametype1, tvGametype2, tvDaShen, tvGametype4, tvGametype5, tvQuestions;
        LinearLayout llCity, llconstellation, llGametype1, llGametype2, llGametype3, llGametype4, llGametype5, llQuestions;
    }
}
