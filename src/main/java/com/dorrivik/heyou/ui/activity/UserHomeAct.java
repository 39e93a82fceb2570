/*
 * Shows another user's profile page. On creation it binds views, makes the photo banner square,
 * wires the click handlers and posts a "userhomepage" request whose reply fills the banner, name,
 * distance, last-active text, voice clip, follow label and blacklist flag. Three fragments in a
 * tabbed pager each get the same "userId" argument. The follow button's own text serves as the
 * follow state, and isblack decides the first entry of the overflow menu. One MediaPlayer is
 * prepared from the voice URL, toggled by the voice row, reset when playback completes and
 * released in onDestroy.
 */
package com.dorrivik.heyou.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.adapter.MFragmentStatePagerAdapter;
import com.dorrivik.heyou.bean.DataObjectBean;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.http.BaseCallback;
import com.dorrivik.heyou.http.OkHttpHelper;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.user.UserAlbumFra;
import com.dorrivik.heyou.ui.fragment.user.UserDataFra;
import com.dorrivik.heyou.ui.fragment.user.UserDynamicFra;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.ScreenUtil;
import com.dorrivik.heyou.utils.SharePrefUtil;
import com.dorrivik.heyou.utils.StringUtil;
import com.dorrivik.heyou.utils.ToastUtil;
import com.dorrivik.heyou.view.BottomMenuFra;
import com.dorrivik.heyou.view.NormalDialog;
import com.dorrivik.heyou.view.SimpleToolbar;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 用户个人主页
 */
public class UserHomeAct extends BaseFragAct implements View.OnClickListener {

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    /**************************顶部*****************************/
    @BindView(R.id.toolbar)
    SimpleToolbar toolbar;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.tvLatelyTime)
    TextView tvLatelyTime;

    @BindView(R.id.ivVoice)
    ImageView ivVoice;
    //音频播放
    MediaPlayer mediaPlayer;

    @BindView(R.id.tvVoiceLength)
    TextView tvVoiceLength;
    @BindView(R.id.llVoice)
    LinearLayout llVoice;
    @BindView(R.id.tvAttent)
    TextView tvAttent;
    @BindView(R.id.tvLt)
    TextView tvLt;
    @BindView(R.id.activity_main)
    CoordinatorLayout activityMain;
    @BindView(R.id.collapsing)
    CollapsingToolbarLayout collapsing;

    /**
     * Taken from ivVoice's drawable in onCreate and started or stopped together with the player,
     * so the icon animates only while the clip plays.
     */
    AnimationDrawable animationDrawable;
    //   播放状态
    private boolean isPlaying = false;
    //是否是黑名单
    private boolean isblack = false;

    /**
     * Holds one entry per banner image, with the same URL as both thumbnail and large image. The
     * whole list goes to the preview screen so it can page through every photo, starting at the
     * tapped one.
     */
    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
    Context mContext;
    /**
     * Id of the profile owner, read from the "userId" extra. It is sent as "taid" in every
     * request, passed to the three fragments and used as the chat target. When it equals the
     * stored "uid", the bottom bar is hidden because the page is the user's own.
     */
    String taid;

    private List<String> bannerDataList = new ArrayList<>();
    /**
     * Loads each banner URL into its ImageView through PicassoUtil; the banner creates the views
     * and calls this for each position.
     */
    private BGABanner.Adapter<ImageView, String> bannerAdapter = new BGABanner.Adapter<ImageView, String>() {
        @Override
        public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
            PicassoUtil.setImag(UserHomeAct.this, model, itemView);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_home);
        ButterKnife.bind(this);
        mContext = this;
        mediaPlayer = new MediaPlayer();
        taid = getIntent().getStringExtra("userId");
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarColor(R.color.main_color).transparentStatusBar().statusBarDarkFont(false, 0.2f).init();
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // Setting the height equal to the width makes the banner a square as wide as the screen,
        // e.g. a 1080 px wide screen gives a 1080 by 1080 banner.
        layoutParams.width = ScreenUtil.getScreenWidth(mContext);
        layoutParams.height = layoutParams.width;
        banner.setLayoutParams(layoutParams);
        banner.setAdapter(bannerAdapter);
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itembBanner, @Nullable Object model, int postion) {
                // The preview reads the list under "IMAGE_INFO" and the start index under
                // "CURRENT_ITEM"; overridePendingTransition(0, 0) opens it without a transition
                // animation.
                Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("IMAGE_INFO", imageInfo);
                bundle.putInt("CURRENT_ITEM", postion);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(0, 0);
            }
        });

        // The cast only works if the layout gives ivVoice an AnimationDrawable; any other drawable
        // throws a ClassCastException here.
        animationDrawable = (AnimationDrawable) ivVoice.getDrawable();
        llVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPlaying is flipped after the branch, so each tap alternates between start and
                // pause. Because pause keeps the position, the next start resumes where the clip
                // stopped.
                if (!isPlaying) {
                    mediaPlayer.start();
                    animationDrawable.start();

                } else {
                    mediaPlayer.pause();
                    animationDrawable.stop();
                }

                isPlaying = !isPlaying;
            }
        });
        // The back arrow and the right toolbar icon both go to this activity's onClick, which
        // tells them apart by view id.
        toolbar.ivBack.setOnClickListener(this);
        toolbar.ivRight.setOnClickListener(this::onClick);
        tvAttent.setOnClickListener(this);
        tvLt.setOnClickListener(this);


        // Clearing isPlaying when the clip ends means the next tap goes to the start branch and
        // plays the clip again instead of calling pause.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isPlaying=false;
                animationDrawable.stop();
            }
        });
        //判读是自己还是别人
        if (taid.equals(SharePrefUtil.getString(mContext, "uid", ""))) {
            llBottom.setVisibility(View.GONE);
        }
        // The profile request and the fragments are independent: the fragments get only taid, not
        // the reply from this request.
        getUserHomePage();
        initFragments();

    }

    /**
     * The three fragments share one Bundle. The titles array must stay in the same order as
     * fragmentList, because the adapter pairs them by index.
     */
    private void initFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        String[] titles = {"资料", "动态", "相册"};
        Bundle bundle = new Bundle();
        bundle.putString("userId", taid);
        UserDataFra userDataFra = new UserDataFra();
        userDataFra.setArguments(bundle);
        UserDynamicFra userDynamicFra = new UserDynamicFra();
        userDynamicFra.setArguments(bundle);
        UserAlbumFra userAlbumFra = new UserAlbumFra();
        userAlbumFra.setArguments(bundle);
        fragmentList.add(userDataFra);
        fragmentList.add(userDynamicFra);
        fragmentList.add(userAlbumFra);
        viewPager.setAdapter(new MFragmentStatePagerAdapter(getSupportFragmentManager(), fragmentList, titles));
        tabLayout.setViewPager(viewPager);
    }

    /**
     * 请求网络
     */
    private void getUserHomePage() {
        // The uid, lng and lat values come from shared preferences and fall back to empty strings
        // when unset, so the request is still sent without a stored location.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "userhomepage");
        map.put("uid", SharePrefUtil.getString(mContext, "uid", ""));
        map.put("taid", taid);
        map.put("longitude", SharePrefUtil.getString(mContext, "lng", ""));
        map.put("latitude", SharePrefUtil.getString(mContext, "lat", ""));

        OkHttpHelper.getInstance().post_json(mContext, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                DataObjectBean dataObjectBean = resultBean.dataobject;
                if (dataObjectBean != null) {
                    if (dataObjectBean.images != null) {

                        // The banner is given bannerDataList, and imageInfo is rebuilt from the
                        // same images in the same order, so a tapped banner position matches its
                        // preview index.
                        bannerDataList.addAll(dataObjectBean.images);
                        banner.setData(bannerDataList, null);

                        imageInfo.clear();
                        for (int i = 0; i < dataObjectBean.images.size(); i++) {
                            ImageInfo info = new ImageInfo();
                            info.setThumbnailUrl(dataObjectBean.images.get(i));
                            info.setBigImageUrl(dataObjectBean.images.get(i));
                            imageInfo.add(info);
                        }
                        // With a single image there is nothing to cycle through, so auto-play is
                        // turned off.
                        if (dataObjectBean.images.size() == 1) {
                            banner.setAutoPlayAble(false);
                        }

                    }

                    tvUserName.setText(dataObjectBean.username);
                    tvDistance.setText(dataObjectBean.distance);
                    tvLatelyTime.setText(dataObjectBean.latelytime + "活跃");

                    // The voice row is hidden when the URL is empty or is the literal text "null".
                    // Otherwise the player is prepared asynchronously. If setDataSource throws
                    // IOException, the stack trace is printed and the row stays visible.
                    if (StringUtil.isEmpty(dataObjectBean.voice) || dataObjectBean.voice.equals("null")) {
                        llVoice.setVisibility(View.GONE);
                    } else {

                        try {
                            llVoice.setVisibility(View.VISIBLE);
                            mediaPlayer.setDataSource(dataObjectBean.voice);
                            mediaPlayer.prepareAsync();
                            tvVoiceLength.setText(dataObjectBean.voicelength);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    // "1" means the current user already follows taid, so the button offers "取消关注"
                    // (unfollow); any other value shows "关注" (follow). onClick and
                    // addordeletefollow later read this text as the follow state.
                    if (dataObjectBean.isfollow.equals("1")) {//已关注
                        tvAttent.setText("取消关注");
                    } else {
                        tvAttent.setText("关注");
                    }

                    // Only "1" marks taid as blacklisted; any other value clears the flag.
                    if (dataObjectBean.isblack.equals("1")) {
                        isblack = true;
                    } else {
                        isblack = false;
                    }


                }


            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

        });
    }


    /**
     * The label is flipped before the request is sent, and every callback method is empty. The
     * text the user sees therefore changes at once and is not updated from the server's reply.
     */
    private void addordeletefollow() {//关注

        if (tvAttent.getText().toString().equals("关注")) {
            tvAttent.setText("取消关注");
        } else {
            tvAttent.setText("关注");
        }

        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "addordeletefollow");
        map.put("uid", SharePrefUtil.getString(mContext, "uid", ""));
        map.put("taid", taid);

        OkHttpHelper.getInstance().post_json(this, Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {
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
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    /**
     * The same command adds or removes the block. On success it sends EVT_DoFriend through
     * eventCenter and flips isblack, so the next menu offers the opposite action. An error leaves
     * isblack unchanged.
     */
    private void addordeleteblack() {//拉黑
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "addordeleteblack");
        map.put("uid", SharePrefUtil.getString(mContext, "uid", ""));
        map.put("taid", taid);
        OkHttpHelper.getInstance().post_json(this, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(this) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                eventCenter.sendType(EventCenter.EventType.EVT_DoFriend);
                isblack = !isblack;
                ToastUtil.show("成功");

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLt:
                // Opens a private chat with taid, using the name shown on the page as the
                // conversation title.
                RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, taid, tvUserName.getText().toString());
                break;
            case R.id.ivRight://黑名单
                // The list is rebuilt each time the menu opens, so its first entry follows the
                // current isblack. The item handler switches on the entry text, so both blacklist
                // labels lead to addordeleteblack.
                List<String> items = new ArrayList<>();
                if (isblack) {
                    items.add("移出黑名单");
                } else {
                    items.add("拉黑");
                }
                items.add("举报");
                new BottomMenuFra().setItems(items).setOnItemClick(new BottomMenuFra.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        switch (items.get(position)) {
                            case "拉黑":
                            case "移出黑名单":
                                addordeleteblack();
                                break;
                            case "举报":
                                showReportDialog();
                                break;
                        }
                    }
                }).show(getSupportFragmentManager(), "Menu");
                break;
            case R.id.tvAttent://关注
                // Unfollowing needs confirmation: only the dialog's right button sends the
                // request. Following is sent at once without a dialog.
                if (tvAttent.getText().equals("取消关注")) {
                    NormalDialog dialog1 = new NormalDialog(this, "确定要不在关注此人？", "取消", "确定", true);
                    dialog1.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnRightClick() {
                            addordeletefollow();
                        }

                        @Override
                        public void OnLeftClick() {
                        }
                    }).show();

                } else {
                    addordeletefollow();
                }


                break;

            case R.id.ivBack:
                finish();
                break;
        }
    }

    /**
     * The order of this list sets the report type codes that userReport receives.
     */
    private void showReportDialog() {
        List<String> items = new ArrayList<>();
        items.add("年龄");
        items.add("签名");
        items.add("头像");
        items.add("游戏数据");
        items.add("聊天");

        new BottomMenuFra().setItems(items).setOnItemClick(new BottomMenuFra.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // The type is the position plus one, e.g. tapping "头像" at position 2 sends type
                // "3" with content "头像".
                userReport((position + 1) + "", items.get(position));
            }
        }).show(getSupportFragmentManager(), "Menu");
    }

    //type:1 年龄  2 签名  3 头像  4 游戏数据  5 聊天
    private void userReport(String type, String content) {
        // Sends the chosen category both as its number ("type") and as its label ("content"),
        // together with the reporter's uid and the reported taid.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "userReport");
        map.put("uid", SharePrefUtil.getString(this, "uid", ""));
        map.put("taid", taid);
        map.put("content", content);
        map.put("type", type);
        OkHttpHelper.getInstance().post_json(this, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(this) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("举报成功！");
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The voice clip's player is released with the screen, which also ends its playback.
        mediaPlayer.release();
    }
}
