/*
 * Shows CustomeEmoticonMessage rows in the chat list as animated GIFs loaded from local drawables.
 * newView inflates the row layout, stores the context in a field, and caches the GifImageView in a
 * ViewHolder kept as the view's tag. bindView runs for each row, including recycled views. It
 * reads that holder back and sets, as the image view's background, a GifDrawable chosen by the
 * message content. bindView depends on newView having run first on this provider, because the
 * context field is only assigned there. Summary text and click handling are left empty.
 */
package com.dorrivik.heyou.rong.message;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrivik.heyou.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 类描述:gif表情消息展示
 */
@ProviderTag(
        messageContent = CustomeEmoticonMessage.class,
        showSummaryWithName=false
)
public class CustomeEmoticonMessageItemProvider extends IContainerItemProvider.MessageProvider<CustomeEmoticonMessage> {

    /**
     * Shared by every row. It is reassigned on each newView call and read in bindView to reach
     * resources, so it holds the context of the most recent inflation and is null before the first
     * one.
     */
    Context context;


    /**
     * Caches the image view lookup, so bindView does not call findViewById on every bind.
     */
    class ViewHolder {
        GifImageView ivImage;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;
        // Inflating with a null parent means the layout root's XML layout parameters are not
        // resolved against the list's container.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rong_message_emotion,null);
        ViewHolder holder = new ViewHolder();

        holder.ivImage = (GifImageView)view.findViewById(R.id.ivImage);
        // bindView casts getTag() back to ViewHolder, so every view passed to bindView must have
        // been created by this newView.
        view.setTag(holder);
        return view;
    }


    @Override
    public void bindView(View v, int position, CustomeEmoticonMessage data, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Any exception while loading a GIF is swallowed here, including the IOException
        // GifDrawable can throw, so bindView never throws. In that case setBackground is skipped
        // and the view keeps whatever background it already had.
        try {
            // Null content clears the background, so a recycled view does not keep its previous
            // background.
            if (data.content != null) {

                // Stays null when the content matches none of the cases. An unknown code therefore
                // reaches setBackground(null) and the row shows no image, the same result as null
                // content.
                GifDrawable gifDrawable = null;



                //content是约定的表情编号，对应加载本地gif资源
                switch (data.content){
                    // Fifty codes are mapped, each to the drawable with the same suffix; for
                    // example "110" loads R.drawable.emo_110. Matching is exact string equality,
                    // so " 110" or "0110" finds no case. Adding a code needs both a case here and
                    // a matching GIF resource.
                    case "110":
                        // A new GifDrawable is decoded from the resource on every bind; nothing is
                        // cached between rows or between binds of the same row.
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_110);
                        break;
                    case "510":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_510);
                        break;
                    case "916":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_916);
                        break;
                    case "630":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_630);
                        break;
                    case "610":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_610);
                        break;
                    case "536":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_536);
                        break;
                    case "604":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_604);
                        break;
                    case "143":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_143);
                        break;
                    case "662":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_662);
                        break;
                    case "372":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_372);
                        break;
                    case "770":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_770);
                        break;
                    case "384":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_384);
                        break;
                    case "267":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_267);
                        break;
                    case "338":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_338);
                        break;
                    case "454":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_454);
                        break;
                    case "457":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_457);
                        break;
                    case "403":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_403);
                        break;
                    case "106":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_106);
                        break;
                    case "266":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_266);
                        break;
                    case "600":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_600);
                        break;
                    case "594":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_594);
                        break;
                    case "911":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_911);
                        break;
                    case "179":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_179);
                        break;
                    case "341":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_341);
                        break;
                    case "978":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_978);
                        break;
                    case "850":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_850);
                        break;
                    case "243":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_243);
                        break;
                    case "482":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_482);
                        break;
                    case "589":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_589);
                        break;
                    case "428":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_428);
                        break;
                    case "740":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_740);
                        break;
                    case "621":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_621);
                        break;
                    case "450":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_450);
                        break;
                    case "272":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_272);
                        break;
                    case "733":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_733);
                        break;
                    case "465":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_465);
                        break;
                    case "279":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_279);
                        break;
                    case "523":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_523);
                        break;
                    case "972":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_972);
                        break;
                    case "318":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_318);
                        break;
                    case "340":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_340);
                        break;
                    case "183":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_183);
                        break;
                    case "773":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_773);
                        break;
                    case "713":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_713);
                        break;
                    case "785":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_785);
                        break;
                    case "255":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_255);
                        break;
                    case "811":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_811);
                        break;
                    case "982":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_982);
                        break;
                    case "390":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_390);
                        break;
                    case "608":
                        gifDrawable = new GifDrawable(context.getResources(), R.drawable.emo_608);
                        break;
                }
                // Used as the background rather than the image content, so the drawable is drawn
                // to the view's bounds and the view's scale type does not apply.
                holder.ivImage.setBackground(gifDrawable);
            } else {
                holder.ivImage.setBackground(null);
            }
        } catch (Exception ex) {


        }
    }

    /**
     * No summary is built for any emoticon message; callers always receive null.
     */
    @Override
    public Spannable getContentSummary(CustomeEmoticonMessage data) {
        return null;
    }

    /**
     * Taps on an emoticon row are ignored.
     */
    @Override
    public void onItemClick(View view, int i, CustomeEmoticonMessage data, UIMessage uiMessage) {

    }



}
