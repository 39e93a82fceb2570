/*
 * Feeds a RecyclerView with feed rows built from a list of ResultBean.DataListBean items. Each
 * item is shown either as an ad entry (non-empty adid) or as a user post. onCreateViewHolder
 * inflates the row and ButterKnife fills the holder's fields, then onBindViewHolder fills the
 * views and attaches click handlers. Those handlers either report the row position to
 * OnItemClickListener or act directly by opening a user page, a chat or a link. Tapping the like
 * area flips the item's iszan flag inside the shared list, refreshes the icon and count, and posts
 * a like request through doZanTie.
 */
package com.dorrivik.heyou.ui.fragment.square.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrivik.heyou.AppConsts;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.bean.UrlBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.http.BaseCallback;
import com.dorrivik.heyou.http.OkHttpHelper;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.rong.RongUtil;
import com.dorrivik.heyou.ui.activity.UserHomeAct;
import com.dorrivik.heyou.ui.fragment.WebFra;
import com.dorrivik.heyou.utils.ListUtil;
import com.dorrivik.heyou.utils.LocalUtil;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.SharePrefUtil;
import com.dorrivik.heyou.utils.StringUtil;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class SquareAdapter extends RecyclerView.Adapter<SquareAdapter.ViewHolder> {

    /**
     * Held as an Activity because ActivitySwitcher and RongUtil start screens from it. It also
     * feeds PicassoUtil and SharePrefUtil.
     */
    protected Activity mContext;
    /**
     * Stored by reference, not copied. The like handler writes iszan back into these items, so the
     * caller sees those changes.
     */
    protected List<ResultBean.DataListBean> mDatas;
    protected LayoutInflater mInflater;
    /**
     * Optional. Every use checks for null, so without a listener the row, video and more taps do
     * nothing.
     */
    private OnItemClickListener onItemClickListener;

    public SquareAdapter(Activity context, List<ResultBean.DataListBean> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        return new ViewHolder(mInflater.inflate(R.layout.item_aquare, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Keeps this holder out of the recycle pool. The handlers below capture position as a
        // final value instead of reading the holder's current adapter position.
        holder.setIsRecyclable(false);

        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });

        holder.flVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onVideoClick(position);
                }
            }
        });

        // A non-empty adid selects the ad layout, which reads name, title and icon; user posts
        // read the user* fields instead.
        if (!StringUtil.isEmpty(mDatas.get(position).adid)) {
            holder.tvUserName.setText(mDatas.get(position).name);
            holder.tvInfo.setText(mDatas.get(position).title);

            // The image load is started first; if icon is empty, the fixed logo set below replaces
            // it.
            PicassoUtil.setImag(mContext, mDatas.get(position).icon, holder.ivUserIcon);

            // Each link in urlList becomes one row appended to llUrls by addUrl.
            if (!ListUtil.isEmpty(mDatas.get(position).urlList)) {
                for (int i = 0; i < mDatas.get(position).urlList.size(); i++) {
                    addUrl(holder.llUrls,mDatas.get(position).urlList.get(i));
                }
            }

            // An empty name or title is replaced by fixed default texts.
            if (StringUtil.isEmpty(mDatas.get(position).name)) {
                holder.tvUserName.setText("盒游官方");
            }

            if (StringUtil.isEmpty(mDatas.get(position).title)) {
                holder.tvInfo.setText("官方推荐，更多精彩资讯敬请关注");
            }

            if (StringUtil.isEmpty(mDatas.get(position).icon)) {
                holder.ivUserIcon.setImageResource(R.mipmap.ic_logo_round);
            }

            // Ad rows show the ad tag and hide the sex/age block, the more button and tvSl.
            holder.tvAd.setVisibility(View.VISIBLE);
            holder.llSex.setVisibility(View.GONE);
            holder.ivMore.setVisibility(View.GONE);
            holder.tvSl.setVisibility(View.GONE);
        } else {
            PicassoUtil.setImag(mContext, mDatas.get(position).usericon, holder.ivUserIcon);
            holder.tvUserName.setText(mDatas.get(position).username);

            // A non-empty remark takes precedence over username as the displayed name.
            if (!StringUtil.isEmpty(mDatas.get(position).userremarks)) {
                holder.tvUserName.setText(mDatas.get(position).userremarks);
            }

            holder.tvUserAge.setText(mDatas.get(position).userage);
            LocalUtil.setSex(mDatas.get(position).usersex, holder.ivUserSex, holder.llSex);
            // For example, adtime "10:30" and address "Park" display as "10:30 · Park".
            holder.tvInfo.setText(mDatas.get(position).adtime + " · " + mDatas.get(position).address);

            holder.ivMore.setVisibility(View.VISIBLE);
            holder.tvAd.setVisibility(View.GONE);
            holder.llSex.setVisibility(View.VISIBLE);

            // A followed author ("1") shows the tvSl chat entry in place of the more button.
            if (mDatas.get(position).isfollow.equals("1")) {
                holder.ivMore.setVisibility(View.GONE);
                holder.tvSl.setVisibility(View.VISIBLE);
            } else {
                holder.ivMore.setVisibility(View.VISIBLE);
                holder.tvSl.setVisibility(View.GONE);
            }

            // The post author is compared with the uid saved in preferences (default ""). For the
            // user's own post both actions are hidden, which overrides the follow check above.
            if (mDatas.get(position).userid.equals(SharePrefUtil.getString(mContext,"uid",""))){
                holder.ivMore.setVisibility(View.GONE);
                holder.tvSl.setVisibility(View.GONE);
            }
        }

        // The null check comes first, so a missing iszan shows the unliked icon, the same as "0".
        if (mDatas.get(position).iszan != null && mDatas.get(position).iszan.equals("1")) {
            holder.ivZan.setImageResource(R.mipmap.ic_zans_item);
        } else {
            holder.ivZan.setImageResource(R.mipmap.ic_zan_item);
        }

        if (mDatas.get(position).istop != null && mDatas.get(position).istop.equals("1")) {
            holder.ivZd.setVisibility(View.VISIBLE);
        } else {
            holder.ivZd.setVisibility(View.GONE);
        }

        // Visibility depends on content, but the text is set either way on the next line.
        if (!StringUtil.isEmpty(mDatas.get(position).content)) {
            holder.tvContent.setVisibility(View.VISIBLE);
        } else {
            holder.tvContent.setVisibility(View.GONE);
        }

        holder.tvContent.setText(mDatas.get(position).content);

        // Each mentioned user becomes "@name " (for example, ["amy"] gives "@amy "), and
        // setSpanColorStr colours those substrings in the content. LinkMovementMethod lets spans
        // in the text receive taps.
        if (!ListUtil.isEmpty(mDatas.get(position).atuser)) {
            String text;

            text = mDatas.get(position).content;

            List<String> s = new ArrayList<>();

            for (int i = 0; i < mDatas.get(position).atuser.size(); i++) {
                s.add("@" + mDatas.get(position).atuser.get(i) + " ");
            }

            SpannableString spanString = LocalUtil.setSpanColorStr(text, s, "#EFB642");
            holder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tvContent.setText(spanString);
        }


        // Each image URL is used for both the thumbnail and the full-size image.
        // NineGridViewClickAdapter handles taps for preview.
        if (!ListUtil.isEmpty(mDatas.get(position).images)) {
            holder.gvImages.setVisibility(View.VISIBLE);
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();

            for (int i = 0; i < mDatas.get(position).images.size(); i++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(mDatas.get(position).images.get(i));
                info.setBigImageUrl(mDatas.get(position).images.get(i));
                imageInfo.add(info);
            }

            holder.gvImages.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
        } else {
            holder.gvImages.setVisibility(View.GONE);
        }

        // A non-empty videos value shows the video card with the cover taken from image. Taps on
        // flVideo go to onVideoClick.
        if (!StringUtil.isEmpty(mDatas.get(position).videos)) {
            holder.videoCardView.setVisibility(View.VISIBLE);
            PicassoUtil.setImag(mContext, mDatas.get(position).image, holder.ivVideo);
        } else {
            holder.videoCardView.setVisibility(View.GONE);
        }

        // The counts are strings from the item and are set without any formatting.
        holder.tvCommentNum.setText(mDatas.get(position).commentnum);
        holder.tvZanNum.setText(mDatas.get(position).zannum);
        holder.tvForwardNum.setText(mDatas.get(position).forwardnum);

        holder.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onDoClick(position);
                }
            }
        });

        // This area toggles the like. Any running Lottie animation is cancelled first. Unliking
        // just sets "0"; liking drives the animation and sets "1". doZan then redraws the icon and
        // count from the new flag. Finally the request goes out with did, or with adid when did is
        // empty, as on ad rows.
        holder.llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.animationView.cancelAnimation();

                if ("1".equals(mDatas.get(position).iszan)) {
                    mDatas.get(position).iszan = "0";
                } else {
                    // A ValueAnimator drives the Lottie progress from 0 to 1 over 2000 ms through
                    // setProgress, rather than letting the view play on its own.
                    ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(2000);
                    animator.addUpdateListener(animation -> {
                        holder.animationView.setProgress((Float) animation.getAnimatedValue());
                    });
                    animator.start();
                    mDatas.get(position).iszan = "1";
                }

                LocalUtil.doZan(mDatas.get(position).iszan, holder.ivZan, holder.tvZanNum);

                if (!StringUtil.isEmpty(mDatas.get(position).did)) {
                    doZanTie(mDatas.get(position).did);
                } else {
                    doZanTie(mDatas.get(position).adid);
                }
            }
        });

        // Debug output of the Lottie composition's duration.
        Log.e("Animation", "" + holder.animationView.getDuration());

        // Of these callbacks only the end callback does anything, and it only logs.
        holder.animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("Animation", "onAnimationEnd");
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Icon taps on ad rows are ignored. Otherwise UserHomeAct opens with the author's userId,
        // after the global AppConsts.label is set to a fixed value.
        holder.ivUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(mDatas.get(position).adid)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("userId", mDatas.get(position).userid);
                AppConsts.label = "广场";
                ActivitySwitcher.start(mContext, UserHomeAct.class, bundle);
            }
        });

        // Starts a RongUtil conversation with the author, titled with the remark when one is set
        // and with username otherwise.
        holder.tvSl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConsts.label = "广场";

                if (!StringUtil.isEmpty(mDatas.get(position).userremarks))
                    RongUtil.startConversation(mContext, mDatas.get(position).userid, mDatas.get(position).userremarks);
                else
                    RongUtil.startConversation(mContext, mDatas.get(position).userid, mDatas.get(position).username);

            }
        });
    }

    /**
     * Inflates one item_url row with no parent and appends it to llUrls. The title is shown with a
     * full-width colon suffix. Tapping the URL text opens WebFra with that URL and an empty title.
     */
    private void addUrl(LinearLayout llUrls, UrlBean urlBean){
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_url,null);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvUrl = view.findViewById(R.id.tvUrl);

        tvTitle.setText(urlBean.title+"：");
        tvUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url", urlBean.url);
                bundle.putString("title","");
                ActivitySwitcher.startFragment(mContext, WebFra.class, bundle);

            }
        });


        llUrls.addView(view);

    }

    /**
     * Posts a JSON map with cmd "dynamiczan", the target id and the stored uid to the server URL.
     * Every callback is empty, so the local like state set before the call stays as it is whatever
     * the response.
     */
    private void doZanTie(String did) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "dynamiczan");
        map.put("did", did);
        map.put("uid", SharePrefUtil.getString(mContext, "uid", ""));

        OkHttpHelper.getInstance().post_json(mContext, Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be created before data arrives.
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Fields are package-private so the binder class in this package can assign them when
     * ButterKnife.bind runs in the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivUserIcon)
        CircleImageView ivUserIcon;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.ivZd)
        ImageView ivZd;
        @BindView(R.id.tvAd)
        TextView tvAd;
        @BindView(R.id.ivUserSex)
        ImageView ivUserSex;
        @BindView(R.id.tvUserAge)
        TextView tvUserAge;
        @BindView(R.id.llSex)
        LinearLayout llSex;
        @BindView(R.id.tvInfo)
        TextView tvInfo;
        @BindView(R.id.ivMore)
        ImageView ivMore;
        @BindView(R.id.tvSl)
        TextView tvSl;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.llUrls)
        LinearLayout llUrls;
        @BindView(R.id.ivVideo)
        ImageView ivVideo;
        @BindView(R.id.flVideo)
        FrameLayout flVideo;
        @BindView(R.id.videoCardView)
        CardView videoCardView;
        @BindView(R.id.gvImages)
        NineGridView gvImages;
        @BindView(R.id.ivZan)
        ImageView ivZan;
        @BindView(R.id.tvZanNum)
        TextView tvZanNum;
        @BindView(R.id.llComment)
        LinearLayout llComment;
        @BindView(R.id.tvCommentNum)
        TextView tvCommentNum;
        @BindView(R.id.tvForwardNum)
        TextView tvForwardNum;
        @BindView(R.id.llItem)
        LinearLayout llItem;
        @BindView(R.id.animation_view)
        LottieAnimationView animationView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Each callback receives the row position captured at bind time. OnItemClick handles whole-row
     * taps, onVideoClick handles the video area and onDoClick handles the more button.
     */
    public interface OnItemClickListener {
        void OnItemClick(int position);

        void onVideoClick(int position);

        void onDoClick(int position);
    }

}
