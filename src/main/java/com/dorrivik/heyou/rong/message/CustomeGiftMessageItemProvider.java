/*
 * Renders a chat bubble for a gift message. newView inflates the layout once, caches its child
 * views in a ViewHolder and stores that holder as the view's tag; bindView reads the tag back to
 * fill the bubble. Binding first styles the bubble by message direction. It then parses the
 * message's JSON content into a MsgBean whose info field names the gift, posts a GiftEvent the
 * first time a given sent time is seen, and picks the caption, coin text and icon for that gift.
 * The context field is shared state: newView assigns it and bindView reads it, so newView must run
 * on this instance before any bind.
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
import com.dorrivik.heyou.event.GiftEvent;
import com.dorrivik.heyou.rong.bean.MsgBean;
import com.dorrivik.heyou.utils.SharePrefUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

@ProviderTag(messageContent = CustomeGiftMessage.class, showSummaryWithName = false)
public class CustomeGiftMessageItemProvider extends IContainerItemProvider.MessageProvider<CustomeGiftMessage> {
    /**
     * Assigned in newView and used in bindView for colour lookups and the one-shot event flag; it
     * is null until newView has been called.
     */
    Context context;

    @Override
    public void bindView(final View view, int i, CustomeGiftMessage model, UIMessage uiMessage) {
        // Works only on views built by newView, because the holder comes from the tag set there
        // and the cast is unchecked.
        ViewHolder h = (ViewHolder) view.getTag();
        // Sent messages get white text, the right-hand bubble and the left icon. Received ones get
        // other colours, the left bubble and the right icon. This styling runs before parsing, so
        // it is applied even when the content later fails to parse.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            h.tvGiftName.setTextColor(context.getResources().getColor(R.color.white));
            h.tvHb.setTextColor(context.getResources().getColor(R.color.white));
            h.llItem.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            h.ivGiftRight.setVisibility(View.GONE);
            h.ivGiftLeft.setVisibility(View.VISIBLE);
        } else {
            h.tvGiftName.setTextColor(context.getResources().getColor(R.color.txt_lv5));
            h.tvHb.setTextColor(context.getResources().getColor(R.color.hb));
            h.llItem.setBackgroundResource(R.drawable.rc_ic_bubble_no_left);
            h.ivGiftRight.setVisibility(View.VISIBLE);
            h.ivGiftLeft.setVisibility(View.GONE);
        }
        if (model.content != null) {
            String t = model.content;
            MsgBean bean;
            // Malformed JSON ends the bind here. The bubble keeps its new styling, but its text
            // and icons keep whatever they held before.
            try {
                bean = new Gson().fromJson(t, MsgBean.class);
            } catch (JsonParseException e) {
                return;
            }
            // A bean that is null or has no info names no gift to show or announce, so the bind
            // stops without touching text or icons.
            if (bean == null || bean.info == null) {
                return;
            }
            // 每条消息只发一次礼物事件，以发送时间为标记
            if (!SharePrefUtil.getBoolean(context, uiMessage.getSentTime() + "", false)) {
                if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
                    EventBus.getDefault().post(new GiftEvent(bean.info, 0));//发送
                } else {
                    EventBus.getDefault().post(new GiftEvent(bean.info, 1));
                }
            }
            // Written on every bind, not just the first. Rewriting true changes nothing, and once
            // set it stops any later bind of this message from posting the event again.
            SharePrefUtil.saveBoolean(context, uiMessage.getSentTime() + "", true);
            // Each recognised gift name sets a caption and coin text that depend on direction, and
            // puts the same icon on both image views. For example, a received rocket gift shows
            // the 99-coin value text with the rocket icon. A name that matches no case sets
            // nothing, so text and icons keep their previous values.
            switch (bean.info) {
                case "啤酒":
                    if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
                        h.tvGiftName.setText("送出一杯啤酒");
                        h.tvHb.setText("送出2盒币");
                    } else {
                        h.tvGiftName.setText("送您一杯啤酒");
                        h.tvHb.setText("价值2盒币");
                    }
                    h.ivGiftLeft.setImageResource(R.mipmap.ic_pj_show);
                    h.ivGiftRight.setImageResource(R.mipmap.ic_pj_show);
                    break;
                case "香蕉":
                    if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
                        h.tvGiftName.setText("送出一支香蕉");
                        h.tvHb.setText("送出1盒币");
                    } else {
                        h.tvGiftName.setText("送您一支香蕉");
                        h.tvHb.setText("价值1盒币");
                    }
                    h.ivGiftLeft.setImageResource(R.mipmap.ic_xj_show);
                    h.ivGiftRight.setImageResource(R.mipmap.ic_xj_show);
                    break;
                case "热气球":
                    if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
                        h.tvGiftName.setText("送出一个热气球");
                        h.tvHb.setText("送出9盒币");
                    } else {
                        h.tvGiftName.setText("送您一个热气球");
                        h.tvHb.setText("价值9盒币");
                    }
                    h.ivGiftLeft.setImageResource(R.mipmap.ic_reqiqiu_show);
                    h.ivGiftRight.setImageResource(R.mipmap.ic_reqiqiu_show);
                    break;
                case "棒棒糖":
                    if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
                        h.tvGiftName.setText("送出一个棒棒糖");
                        h.tvHb.setText("送出3盒币");
                    } else {
                        h.tvGiftName.setText("送您一个棒棒糖");
                        h.tvHb.setText("价值3盒币");
                    }
                    h.ivGiftLeft.setImageResource(R.mipmap.ic_bbt_show);
                    h.ivGiftRight.setImageResource(R.mipmap.ic_bbt_show);
                    break;
                case "火箭":
                    if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
                        h.tvGiftName.setText("送出一个火箭");
                        h.tvHb.setText("送出99盒币");
                    } else {
                        h.tvGiftName.setText("送您一个火箭");
                        h.tvHb.setText("价值99盒币");
                    }
                    h.ivGiftLeft.setImageResource(R.mipmap.ic_hj_show);
                    h.ivGiftRight.setImageResource(R.mipmap.ic_hj_show);
                    break;
                case "游轮":
                    if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
                        h.tvGiftName.setText("送出一个游轮");
                        h.tvHb.setText("送出19盒币");
                    } else {
                        h.tvGiftName.setText("送您一个游轮");
                        h.tvHb.setText("价值19盒币");
                    }
                    h.ivGiftLeft.setImageResource(R.mipmap.ic_yl_show);
                    h.ivGiftRight.setImageResource(R.mipmap.ic_yl_show);
                    break;
                case "蛋糕":
                    if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
                        h.tvGiftName.setText("送出一个蛋糕");
                        h.tvHb.setText("送出4盒币");
                    } else {
                        h.tvGiftName.setText("送您一个蛋糕");
                        h.tvHb.setText("价值4盒币");
                    }
                    h.ivGiftLeft.setImageResource(R.mipmap.ic_dangao_show);
                    h.ivGiftRight.setImageResource(R.mipmap.ic_dangao_show);
                    break;
                case "咖啡":
                    if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
                        h.tvGiftName.setText("送出一杯咖啡");
                        h.tvHb.setText("送出5盒币");
                    } else {
                        h.tvGiftName.setText("送您一杯咖啡");
                        h.tvHb.setText("价值5盒币");
                    }
                    h.ivGiftLeft.setImageResource(R.mipmap.ic_kafei_show);
                    h.ivGiftRight.setImageResource(R.mipmap.ic_kafei_show);
                    break;
            }

        }
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        this.context = context;
        // Inflated with a null parent, so layout parameters on the layout's root element are not
        // applied from a parent at this point.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rong_message_gift, null);
        ViewHolder h = new ViewHolder();
        h.tvGiftName = view.findViewById(R.id.tvGiftName);
        h.tvHb = view.findViewById(R.id.tvHb);
        h.ivGiftLeft = view.findViewById(R.id.ivGiftLeft);
        h.ivGiftRight = view.findViewById(R.id.ivGiftRight);
        h.llItem = view.findViewById(R.id.llItem);
        // The tag is the only link between this view and its holder; bindView depends on it being
        // set here.
        view.setTag(h);
        return view;
    }


    @Override
    public void onItemClick(View view, int i, CustomeGiftMessage content, UIMessage message) {

    }

    @Override
    public Spannable getContentSummary(CustomeGiftMessage customeGiftMessage) {
        return null;
    }

    /**
     * Holds the child views found once in newView, so each bind reuses them instead of searching
     * the layout again.
     */
    class ViewHolder {
        TextView tvGiftName;
        TextView tvHb;
        ImageView ivGiftLeft;
        ImageView ivGiftRight;
        LinearLayout llItem;
    }
}
