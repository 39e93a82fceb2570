/*
 * Runs a chat screen on top of Rong IM for private and group conversations, set up from the
 * intent's data URI: its last path segment names the conversation type and its query carries the
 * title and targetId. Private chats load the intimacy score and the peer's profile, and the score
 * picks an icon and the background opacity. Incoming messages from the peer raise the score, and
 * it is uploaded in onDestroy. EventBus delivers messages, emoticons and gifts, and EventCenter
 * delivers game invites, gift sending and group dismissal, all registered in onCreate and
 * unregistered in onDestroy. A gift banner waits for the peer's profile through the isHaveGift
 * flag, and onResume refreshes the local user's name, icon and balance, which the gift picker and
 * banner read.
 */
package com.dorrivik.heyou.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.dorrivik.heyou.AppConsts;
import com.dorrivik.heyou.GlobalBeans;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.DataObjectBean;
import com.dorrivik.heyou.bean.MemberBean;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.event.EmotionEvent;
import com.dorrivik.heyou.event.GiftEvent;
import com.dorrivik.heyou.event.RongMessageEvent;
import com.dorrivik.heyou.http.BaseCallback;
import com.dorrivik.heyou.http.OkHttpHelper;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.rong.RongUtil;
import com.dorrivik.heyou.rong.fragment.GroupDetailFra;
import com.dorrivik.heyou.rong.fragment.PrivateChatSetFra;
import com.dorrivik.heyou.rong.fragment.SelectGamesFra;
import com.dorrivik.heyou.rong.fragment.SelectGiftsFra;
import com.dorrivik.heyou.ui.fragment.WebFra;
import com.dorrivik.heyou.ui.fragment.map.LocationFra;
import com.dorrivik.heyou.ui.fragment.user.UserChargeFra;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.SharePrefUtil;
import com.dorrivik.heyou.utils.StringUtil;
import com.dorrivik.heyou.utils.TimerDownUtil;
import com.dorrivik.heyou.utils.ToastUtil;
import com.dorrivik.heyou.view.BottomMenuFra;
import com.dorrivik.heyou.view.NormalDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles the header buttons as the click listener, and the game invite, gift send and group
 * dismiss types registered in onCreate as the EventCenter listener.
 */
public class ConversationActivity extends AppCompatActivity implements View.OnClickListener, EventCenter.EventListener {

    /**
     * Peer's nickname and icon, filled by getUserInfo; showGift shows them for gift events of type
     * 1, and an empty icon is what marks the profile as not yet loaded.
     */
    private String targetUserName;
    private String targetUserIcon;
    /**
     * Latest gift event received; showGift reads it either at once or later, when getUserInfo
     * finishes, so only the most recent gift is kept.
     */
    GiftEvent giftEvent;

    /**
     * Fade-in of the gift banner; its end listener starts a countdown that can trigger the
     * fade-out.
     */
    AnimationSet income;
    /**
     * Fade-out of the gift banner; its end listener hides llGift so the banner no longer takes
     * layout space.
     */
    AnimationSet out;
    /**
     * Parsed from the URI path in onCreate and onNewIntent, and passed when sending emoticons.
     */
    Conversation.ConversationType mConversationType;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.ivQmd)
    ImageView ivQmd;
    @BindView(R.id.ivGift)
    ImageView ivGift;
    @BindView(R.id.llGift)
    FrameLayout llGift;
    /**
     * Intent extra, only forwarded to GroupDetailFra from the more button.
     */
    private String type;
    /**
     * Chooses group or private behaviour for the more menu, the profile and intimacy requests, the
     * onResume refresh and the upload in onDestroy.
     */
    private boolean isGroup = false;
    PopupWindow mPopupWindow;
    /**
     * Picks which blacklist label the more menu shows; flipped when a blacklist request succeeds
     * and set to true when the intimacy request errors.
     */
    private boolean isBlack = false;
    private List<MemberBean> memberList;
    /**
     * targetId from the URI, the peer's user id in private chats or the circle id in group chats;
     * sent as "taid" or "cid" in requests.
     */
    private String userId;
    private Context context;
    /**
     * Starts from the server value in userprivate, grows with each incoming message from the peer,
     * drives setIntimacyShow and is uploaded in onDestroy.
     */
    private double intimacy;
    /**
     * Local user's balance from getInfo; lowered locally after each gift sent so repeated gifts
     * are checked against the reduced amount.
     */
    private double balance;
    /**
     * Local user's icon and nickname from getInfo, shown on the gift banner for gift events whose
     * type is not 1.
     */
    private String userIcon, userName;
    private String giftId;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.ivUserIcon)
    CircleImageView ivUserIcon;
    /**
     * Not bound by ButterKnife; found by id at the end of onCreate, and it receives the peer's
     * icon and the intimacy-based alpha.
     */
    ImageView ivBg;
    @BindView(R.id.tvGiftName)
    TextView tvGiftName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);


        // Both banner fades last 2000 ms; the chain is fade-in end, countdown, fade-out, then
        // hide.
        income = new AnimationSet(true);
        AlphaAnimation in = new AlphaAnimation(0, 1.0f);
        in.setDuration(2000);
        income.addAnimation(in);
         out = new AnimationSet(true);
        AlphaAnimation outAnimation = new AlphaAnimation(1.0f, 0);
        outAnimation.setDuration(2000);
        out.addAnimation(outAnimation);


        //实现动画事件的监听
        income.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // The fade-out only starts when the countdown callback reports true; with false
                // the banner stays visible.
                new TimerDownUtil(new TimerDownUtil.CountDownListener() {

                    @Override
                    public void sendMessage(boolean isInDangers) {
                        if(isInDangers){
                            llGift.startAnimation(out);
                        }
                    }
                }).timers();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });


        //实现动画事件的监听
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束后隐藏礼物提示
                llGift.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        // Binding must come before the click listeners and title updates below, which use the
        // bound views.
        ButterKnife.bind(this);
        // Needed for the three @Subscribe handlers; undone in onDestroy.
        EventBus.getDefault().register(this);

        // Registers the three event types handled in onEvent; skipped when GlobalBeans has no self
        // instance.
        if (GlobalBeans.getSelf() != null) {
            GlobalBeans.getSelf().getEventCenter().registEvent(this, EventCenter.EventType.EVT_INVITEGAME);
            GlobalBeans.getSelf().getEventCenter().registEvent(this, EventCenter.EventType.EVT_SENDGIFT);
            GlobalBeans.getSelf().getEventCenter().registEvent(this, EventCenter.EventType.EVT_GROUPDISSMISS);
        }

        context = this;
        ivBack.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        //根据不同的-会话类型和 Id, 对当前聊天窗口 title 进行动态设置.
        type = getIntent().getStringExtra("type");
        // The URI query gives the header title and the target id; a missing title leaves the
        // layout's text.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String title = uri.getQueryParameter("title");//当前会话名称
            if (title != null) {
                tvTitle.setText(title);
            }
            userId = uri.getQueryParameter("targetId");
        }


        Intent intent = getIntent();
        if (intent == null || intent.getData() == null) {
            return;
        }
        // Maps the upper-cased last path segment to the enum, e.g. a URI ending in
        // "/private?targetId=42" gives "PRIVATE"; a segment naming no constant makes valueOf throw
        // IllegalArgumentException.
        mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.getDefault()));

        // PRIVATE and GROUP set the shared chatType to "0" or "1" and show or hide the intimacy
        // icon; any other type falls through and keeps the default isGroup of false.
        switch (mConversationType) {
            case PRIVATE:  //单聊
                AppConsts.chatType = "0";
                isGroup = false;
                ivQmd.setVisibility(View.VISIBLE);
                break;

            case GROUP:// 群聊
                isGroup = true;
                AppConsts.chatType = "1";
                ivQmd.setVisibility(View.GONE);
                // Fetches the circle so its name becomes the title and member display names are
                // cached for Rong.
                getCirclesDetail(userId);
                break;
        }
        RongUtil.setInputProvider();
        // Returning true consumes a click so Rong's default handling is skipped; false keeps the
        // default.
        RongIM.setConversationClickListener(new RongIM.ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId) {
                // Any avatar tap opens that user's home page.
                startUserHome(user.getUserId());
                return true;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                // Location messages, object name "RC:LBSMsg", open LocationFra with the point
                // name, latitude and longitude; other messages keep Rong's handling.
                if (message.getObjectName().equals("RC:LBSMsg")) {
                    LocationMessage locationMessage = (LocationMessage) message.getContent();
                    Bundle bundle = new Bundle();
                    bundle.putString("poi", locationMessage.getPoi());
                    bundle.putDouble("lat", locationMessage.getLat());
                    bundle.putDouble("lng", locationMessage.getLng());
                    ActivitySwitcher.startFragment(context, LocationFra.class, bundle);
                    return true;
                }

                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String link, Message message) {
                Bundle bundle = new Bundle();
                bundle.putString("url", link);
                ActivitySwitcher.startFragment(context, WebFra.class, bundle);
                return true;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        });
        // Caps input at 2000 characters: pasting 2100 leaves the first 2000 with the cursor at the
        // end. The setText re-enters this watcher, but the shortened text no longer exceeds the
        // limit, so it stops there.
        final EditText et = ((RongExtension) findViewById(R.id.rc_extension)).getInputEditText();
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // 判断是否超出范围
                if (text.length() > 2000) {
                    // 超过限制则截取字符串
                    et.setText(text.substring(0, 2000));
                    // 控制光标位置
                    et.requestFocus();
                    et.setSelection(et.getText().length());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("text", s.toString());
            }
        });
        // White status bar with dark icons to stay readable on it.
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarColor(R.color.white);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.init();
        // Private chats load intimacy and the peer's profile, except when the target id is "1",
        // which skips both requests.
        if (!isGroup) {
            if (!userId.equals("1")) {
                userprivate();
                getUserInfo();
            }
        }
        ivBg = findViewById(R.id.ivBg);
    }

    /**
     * Handles a reused activity by repeating onCreate's URI parsing and requests; bus
     * registration, the click listener, the input watcher and the animations stay as onCreate set
     * them.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new conversation's intent replaces the old one, so getIntent() below reads it.
        setIntent(intent);

        //根据不同的-会话类型和 Id, 对当前聊天窗口 title 进行动态设置.
        type = getIntent().getStringExtra("type");
        Uri uri = getIntent().getData();
        if (uri != null) {
            String title = uri.getQueryParameter("title");//当前会话名称
            if (title != null) {
                tvTitle.setText(title);
            }
            userId = uri.getQueryParameter("targetId");
        }


        if (intent == null || intent.getData() == null) {
            return;
        }
        // Same type mapping as in onCreate, now read from the new intent.
        mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.getDefault()));

        switch (mConversationType) {
            case PRIVATE:  //单聊
                AppConsts.chatType = "0";
                isGroup = false;
                ivQmd.setVisibility(View.VISIBLE);
                break;

            case GROUP:// 群聊
                isGroup = true;
                AppConsts.chatType = "1";
                ivQmd.setVisibility(View.GONE);
                getCirclesDetail(userId);
                break;
        }
        if (!isGroup) {
            if (!userId.equals("1")) {
                userprivate();
                getUserInfo();
            }
        }
    }

    /**
     * Back finishes the activity; more opens group details in a group or a bottom menu in a
     * private chat.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                // Group details get the circle id and the intent's "type" extra.
                if (isGroup) {
                    Bundle bundle = new Bundle();
                    bundle.putString("cid", userId);
                    bundle.putString("type", type);
                    ActivitySwitcher.startFragment(this, GroupDetailFra.class, bundle);
                } else {

                    // The first label mirrors isBlack, so one request both adds and removes; the
                    // menu dispatches on the label text, so the case labels must match the strings
                    // added here.
                    final List<String> items = new ArrayList<>();
                    if (isBlack) {
                        items.add("移出黑名单");
                    } else {
                        items.add("拉黑");
                    }
                    items.add("举报");
                    items.add("设置");
                    new BottomMenuFra().setItems(items).setOnItemClick(new BottomMenuFra.OnItemClick() {
                        @Override
                        public void onItemClick(int position) {
                            switch (items.get(position)) {
                                case "拉黑":
                                case "移出黑名单":
                                    // Both blacklist labels go to one toggle request, which flips
                                    // isBlack on success.
                                    addordeleteblack();

                                    break;
                                case "设置":
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", userId);
                                    ActivitySwitcher.startFragment(ConversationActivity.this, PrivateChatSetFra.class, bundle);
                                    break;
                                case "举报":
                                    showReportDialog();
                                    break;
                            }

                        }
                    }).show(getSupportFragmentManager(), "Menu");


                }
                break;
            case R.id.ll_zzlt:
                mPopupWindow.dismiss();
                finish();
                break;

            case R.id.tv_addHmd:
                mPopupWindow.dismiss();
                break;
        }
    }

    /**
     * Posts "circlesdetail" with the stored uid and the circle id; only onSuccess acts, and the
     * other callbacks are empty.
     */
    private void getCirclesDetail(final String cid) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "circlesdetail");
        map.put("uid", SharePrefUtil.getString(this, "uid", ""));
        map.put("cid", cid);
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
                // Each member is cached under the circle id with the first non-empty of
                // membername, userremarks and username, e.g. empty membername and remark "Bob"
                // cache "Bob".
                if (resultBean.dataobject != null) {
                    tvTitle.setText(resultBean.dataobject.name);
                    for (int i = 0; i < resultBean.dataobject.memberList.size(); i++) {
                        if (!StringUtil.isEmpty(resultBean.dataobject.memberList.get(i).membername)) {
                            RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(cid, resultBean.dataobject.memberList.get(i).userid, resultBean.dataobject.memberList.get(i).membername));
                        } else if (!StringUtil.isEmpty(resultBean.dataobject.memberList.get(i).userremarks)) {
                            RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(cid, resultBean.dataobject.memberList.get(i).userid, resultBean.dataobject.memberList.get(i).userremarks));
                        } else {
                            RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(cid, resultBean.dataobject.memberList.get(i).userid, resultBean.dataobject.memberList.get(i).username));
                        }
                    }
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Only messages whose senderId equals the current target count; e.g. 18 plus an event value of
     * 3 gives 21, moving the icon from ic_qmd1 to ic_qmd2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(RongMessageEvent rongMessageEvent) {
        if (!rongMessageEvent.senderId.equals(userId)) {
            return;
        }
        intimacy += rongMessageEvent.intimacy;
        setIntimacyShow();
    }

    /**
     * Sends the chosen emoticon into the current conversation using the parsed type and target id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(final EmotionEvent event) {

        RongUtil.sendEmoticonMessage(mConversationType, userId, event.name);

    }


    /**
     * Shows the gift now if the peer's icon is known; otherwise sets the pending flag so
     * getUserInfo shows it when the profile arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(GiftEvent gift) {
        giftEvent = gift;

        if(!StringUtil.isEmpty(targetUserIcon)){
            showGift();
        }else {
            isHaveGift=true;
        }
    }

    /**
     * The report type is the item position plus one as a string, e.g. the third item sends "3",
     * and its label is sent as the content.
     */
    private void showReportDialog() {
        final List<String> items = new ArrayList<>();
        items.add("年龄");
        items.add("签名");
        items.add("头像");
        items.add("游戏数据");
        items.add("聊天");
        new BottomMenuFra().setItems(items).setOnItemClick(new BottomMenuFra.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                userReport((position + 1) + "", items.get(position));
            }
        }).show(getSupportFragmentManager(), "Menu");
    }

    /**
     * Pending flag for a gift that arrived before the peer's profile; set in the gift handler,
     * cleared by showGift.
     */
    boolean isHaveGift=false;
    /**
     * Clears the pending flag, fills the sender's name and avatar by gift type, sets the caption
     * and image from the gift name, then fades the banner in.
     */
    private void showGift(){
         isHaveGift =false;

        if (giftEvent.getType() == 1) {
            tvUserName.setText(targetUserName);
            PicassoUtil.setImag(context, targetUserIcon, ivUserIcon);

        } else {
            tvUserName.setText(userName);
            PicassoUtil.setImag(context, userIcon, ivUserIcon);

        }
        // A gift name not listed here leaves the previous caption and image in place.
        switch (giftEvent.getGift()) {
            case "香蕉":
                tvGiftName.setText("送一支香蕉");
                ivGift.setImageResource(R.mipmap.ic_xj_show);
                break;

            case "啤酒":
                tvGiftName.setText("送一杯啤酒");
                ivGift.setImageResource(R.mipmap.ic_pj_show);

                break;
            case "棒棒糖":
                tvGiftName.setText("送一个棒棒糖");
                ivGift.setImageResource(R.mipmap.ic_bbt_show);

                break;
            case "蛋糕":
                tvGiftName.setText("送一个蛋糕");
                ivGift.setImageResource(R.mipmap.ic_dangao_show);

                break;
            case "咖啡":
                tvGiftName.setText("送一杯咖啡");
                ivGift.setImageResource(R.mipmap.ic_kafei_show);

                break;
            case "热气球":
                tvGiftName.setText("送一个热气球");
                ivGift.setImageResource(R.mipmap.ic_reqiqiu_show);

                break;
            case "游轮":
                tvGiftName.setText("送一个游轮");
                ivGift.setImageResource(R.mipmap.ic_yl_show);

                break;
            case "火箭":
                tvGiftName.setText("送一个火箭");
                ivGift.setImageResource(R.mipmap.ic_hj_show);

                break;
        }

        // The banner must be visible before the fade-in; the out listener hides it again.
        llGift.setVisibility(View.VISIBLE);

        llGift.startAnimation(income);

    }

    /**
     * 添加或移出黑名单
     */
    private void addordeleteblack() {
        // Posts "addordeleteblack" with the stored uid and the peer; on success the local flag
        // flips so the next menu shows the other label, and EVT_DoFriend is broadcast. Errors
        // change nothing.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "addordeleteblack");
        map.put("uid", SharePrefUtil.getString(this, "uid", ""));
        map.put("taid", userId);
        OkHttpHelper.getInstance().post_json(this, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(this) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                isBlack = !isBlack;
                ToastUtil.show("成功");
                GlobalBeans.getSelf().getEventCenter().sendType(EventCenter.EventType.EVT_DoFriend);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 举报
     */
    private void userReport(String type, String content) {
        // Posts "userReport" with the stored uid, the peer, the numeric type and the label as
        // content; only success shows a toast.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "userReport");
        map.put("uid", SharePrefUtil.getString(context, "uid", ""));
        map.put("taid", userId);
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

    /**
     * 获取亲密度
     */
    private void userprivate() {

        // Posts "userprivate" with the stored uid, the peer and AppConsts.label to load the
        // intimacy score.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "userprivate");
        map.put("uid", SharePrefUtil.getString(context, "uid", ""));
        map.put("taid", userId);
        map.put("label", AppConsts.label);
        OkHttpHelper.getInstance().post_json(context, Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {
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

                // A missing intimacy keeps the current value, which is still redrawn; the score
                // arrives as a string and is parsed to a double.
                if (resultBean.intimacy != null) {
                    intimacy = Double.parseDouble(resultBean.intimacy);
                }
                setIntimacyShow();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // An error resets intimacy to 0, which gives ic_qmd1 and a transparent background,
                // and marks the peer as blacklisted for the menu.
                intimacy = 0;
                setIntimacyShow();
                isBlack = true;
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Asks for the peer's profile: here uid is the target id, not the stored uid.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "userinfo");
        map.put("uid", userId);
        OkHttpHelper.getInstance().post_json(context, Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {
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
                DataObjectBean dataobject = resultBean.dataobject;

                if (dataobject != null) {
                    // The peer's icon fills the background image, whose opacity setIntimacyShow
                    // controls.
                    PicassoUtil.setImag(context, dataobject.icon, ivBg);
                    targetUserIcon=dataobject.icon;
                    targetUserName=dataobject.nickname;
                    // Shows a gift that arrived before this profile, now that the sender's icon
                    // and name are known.
                    if(isHaveGift){
                        showGift();
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getInfo() {
        // Loads the local user's profile with the stored uid; run from onResume, so the balance
        // refreshes after returning from the charge screen.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "userinfo");
        map.put("uid", SharePrefUtil.getString(context, "uid", ""));
        OkHttpHelper.getInstance().post_json(context, Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {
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
                DataObjectBean dataobject = resultBean.dataobject;

                if (dataobject != null) {
                    userIcon=dataobject.icon;
                    userName=dataobject.nickname;
                    // The balance arrives as a string and is parsed to a double for the gift price
                    // check.
                    balance = Double.parseDouble(dataobject.balance);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    /**
     * 上传亲密度
     */
    private void uploadintimacy() {
        // Sends the accumulated score as a string built by concatenation, e.g. 21.0 becomes
        // "21.0"; the result and errors are ignored.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "uploadintimacy");
        map.put("uid", SharePrefUtil.getString(context, "uid", ""));
        map.put("taid", userId);
        map.put("intimacy", intimacy + "");
        OkHttpHelper.getInstance().post_json(context, Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {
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
     * 亲密度表情显示
     */
    private void setIntimacyShow() {
        //更改亲密度图标和背景透明度
        if (intimacy <= 20) {
            // Icon bands: up to 20 is ic_qmd1, above 20 to 30 ic_qmd2, above 30 to 40 ic_qmd3,
            // above 40 and below 50 ic_qmd4, 50 and up ic_qmd5; e.g. 45 gives ic_qmd4.
            ivQmd.setImageResource(R.mipmap.ic_qmd1);
        } else if (intimacy > 20 && intimacy <= 30) {
            ivQmd.setImageResource(R.mipmap.ic_qmd2);
        } else if (intimacy > 30 && intimacy <= 40) {
            ivQmd.setImageResource(R.mipmap.ic_qmd3);
        } else if (intimacy > 40 && intimacy < 50) {
            ivQmd.setImageResource(R.mipmap.ic_qmd4);
        } else if (intimacy >= 50) {
            ivQmd.setImageResource(R.mipmap.ic_qmd5);
        }

        // Background alpha is intimacy × 5.1, truncated: 0 is fully transparent, 20 gives 102, 50
        // gives 254 (5.1 is not exact as a double), and above 50 it stays at 255, fully opaque.
        ivBg.setAlpha(Math.min((int)(intimacy*5.1), 255));
    }

    /**
     * 跳转个人中心
     */
    private void startUserHome(String userId) {
        // Opens UserHomeAct with the tapped user's id under "userId".
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        ActivitySwitcher.start(context, UserHomeAct.class, bundle);

    }



    /**
     * In private chats, reloads the local user's icon, name and balance each time the screen
     * returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isGroup) {
            getInfo();
        }
    }

    /**
     * Game invite opens a game picker that sends the chosen game to the target, group dismissal
     * closes the chat, and gift sending opens a gift picker given the current balance.
     */
    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        switch (event.type) {
            case EVT_INVITEGAME:
                new SelectGamesFra().setOnItemClick(new SelectGamesFra.OnItemClick() {
                    @Override
                    public void onItemClick(String name) {
                        RongUtil.sendGameMessage(userId, name);
                    }
                }).show(getSupportFragmentManager(), "Menu");

                break;
            case EVT_GROUPDISSMISS:
                finish();
                break;
            case EVT_SENDGIFT:
                SelectGiftsFra fra = new SelectGiftsFra();
                Bundle bundle=new Bundle();
                bundle.putDouble("balance",balance);
                fra.setArguments(bundle);
                fra.setOnItemClick(new SelectGiftsFra.OnItemClick() {
                    @Override
                    public void onItemClick(String id, String money) {
                        // A price equal to the balance counts as too little: with a balance of 10
                        // a price of 10 opens the charge dialog, while a price of 3 sends the gift
                        // and leaves 7 locally.
                        if (Double.parseDouble(money) >= balance) {
                            NormalDialog dialog = new NormalDialog(context, "余额不足是否去充值？", "取消", "充值", true);
                            dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnLeftClick() {
                                }

                                @Override
                                public void OnRightClick() {
                                    ActivitySwitcher.startFragment(ConversationActivity.this, UserChargeFra.class);
                                }
                            });
                            dialog.show();
                        } else {
                            // The Rong gift message and the server record are sent together, and
                            // the local balance drops without waiting for the server's reply.
                            RongUtil.sendGiftMessage(userId, id);
                            giveGift(id, money);
                            balance = balance - Double.parseDouble(money);

                        }
                    }
                }).show(getSupportFragmentManager(), "Menu");
                break;
        }
    }

    /**
     * Posts "givegift" with the stored uid, the peer, the chosen gift id under "name" and its
     * price; every callback is empty.
     */
    private void giveGift(String name, String money) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "givegift");
        map.put("uid", SharePrefUtil.getString(context, "uid", ""));
        map.put("taid", userId);
        map.put("name", name);
        map.put("money", money);
        OkHttpHelper.getInstance().post_json(context, Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {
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
     * In private chats, uploads the score built up during the session, then removes both bus
     * registrations made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isGroup) {
            uploadintimacy();
        }
        EventBus.getDefault().unregister(this);
        GlobalBeans.getSelf().getEventCenter().unregistEvent(this);
    }
}
