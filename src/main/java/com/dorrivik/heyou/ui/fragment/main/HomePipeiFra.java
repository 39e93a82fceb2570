/*
 * Runs a match screen driven by one button. Each tap of tvStartMatch takes the result prefetched
 * by the previous server request, plays two Lottie animations back to back and then does one of
 * three things: opens a conversation with the matched user, shows the reward text in datastr, or
 * shows a no-result state. userMatching stores each answer in currentDataObject and
 * currentDataStr. onClick copies those into dataObjectBean and datastr, clears the pending match
 * and immediately prefetches again. View animations built once in initView chain through their
 * listeners, and the button stays unclickable from the tap until the outcome re-enables it.
 */
package com.dorrivik.heyou.ui.fragment.main;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.DataObjectBean;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.http.BaseCallback;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.rong.RongUtil;
import com.dorrivik.heyou.ui.fragment.CachableFrg;
import com.dorrivik.heyou.utils.DisplayUtil;
import com.dorrivik.heyou.utils.ScreenUtil;
import com.dorrivik.heyou.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Request;
import okhttp3.Response;

public class HomePipeiFra extends CachableFrg implements View.OnClickListener {
    @BindView(R.id.tvStartMatch)
    TextView tvStartMatch;
    @BindView(R.id.animation_view)
    LottieAnimationView animationView;
    @BindView(R.id.animation_lhjView)
    LottieAnimationView animationLhjView;
    @BindView(R.id.ivWy)
    ImageView ivWy;
    @BindView(R.id.ivYc)
    ImageView ivYc;
    @BindView(R.id.flError)
    FrameLayout flError;
    @BindView(R.id.flLhj)
    FrameLayout flLhj;
    @BindView(R.id.ivBg)
    ImageView ivBg;
    @BindView(R.id.tvShow)
    TextView tvShow;
    @BindView(R.id.tvDataStr)
    TextView tvDataStr;
    @BindView(R.id.flBigCoin)
    FrameLayout flBigCoin;
    @BindView(R.id.ivBgBigCoin)
    ImageView ivBgBigCoin;

    Unbinder unbinder;
    Unbinder unbinder1;

    /**
     * Match for the round in progress, copied from currentDataObject on the tap. The delayed
     * handler reads it and nulls it after opening the conversation.
     */
    DataObjectBean dataObjectBean;
    /**
     * Reward text for the round in progress, copied from currentDataStr on the tap. When non-null
     * it selects the reward branch and the second animation file.
     */
    private String datastr;
    /**
     * Latest reward text from userMatching. It is null after a failure, after an error, or when
     * the response's datastr is empty.
     */
    private String currentDataStr;
    /**
     * Latest match from userMatching. A success with no dataobject leaves it unchanged, and each
     * tap resets it to null.
     */
    private DataObjectBean currentDataObject;
    MediaPlayer mediaPlayer;
    private ObjectAnimator mObjectAnimator;
    AnimationSet upMove;
    AnimationSet downMove;
    AnimationSet rightMove;
    AnimationSet yunUp;
    AnimationSet yunDowm;
    AnimationSet income;
    AnimationSet out;

    @Override
    protected int rootLayout() {
        return R.layout.fra_home_pipei;
    }

    @Override
    protected void initView() {
        // Sizes flLhj from the screen: width is screen width minus 60 dp via DisplayUtil, height
        // is 0.38 of that width. For example, with a 1080 px screen and dip2px returning 180,
        // width is 900 and height is 342. The cast requires flLhj's parent to be a LinearLayout.
        LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) flLhj.getLayoutParams();
        lp.width=ScreenUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(),60);
        lp.height= (int) (lp.width*0.38);
        flLhj.setLayoutParams(lp);
        tvStartMatch.setOnClickListener(this::onClick);
        // Both Lottie views load any images their JSON references from the assets folder named
        // images.
        animationView.setImageAssetsFolder("images");
        animationLhjView.setImageAssetsFolder("images");
        // Spins ivBgBigCoin continuously, one full linear turn every 5000 ms, starting as soon as
        // the view is set up.
        mObjectAnimator = ObjectAnimator.ofFloat(ivBgBigCoin, "rotation", 0, 360);
        mObjectAnimator.setDuration(5000);
        mObjectAnimator.setInterpolator(new LinearInterpolator());
        mObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mObjectAnimator.start();

        // income and out are 2000 ms fades in and out. income runs on flBigCoin in the reward
        // branch and on ivYc in the no-result branch.
        income = new AnimationSet(true);
        AlphaAnimation animationYang = new AlphaAnimation(0.0f, 1.0f);
        animationYang.setDuration(2000);
        income.addAnimation(animationYang);

        out = new AnimationSet(true);
        AlphaAnimation animationYin = new AlphaAnimation(1.0f, 0.0f);
        animationYin.setDuration(2000);
        out.addAnimation(animationYin);

        // Slides the view in from one of its own widths to the right back to its laid-out place,
        // over 2000 ms.
        rightMove=new AnimationSet(true);
        //出现在中间
        TranslateAnimation translateR=  new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
      Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateR.setDuration(2000);
        rightMove.addAnimation(translateR);
        // upMove lifts the view by its own height and downMove drops it from one height above into
        // place, each over 1000 ms. Neither keeps its end state, which is why upMove's listener
        // hides flLhj afterwards.
        upMove=new AnimationSet(true);
        TranslateAnimation translateU=  new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1f);
        translateU.setDuration(1000);
        upMove.addAnimation(translateU);
        downMove=new AnimationSet(true);
        TranslateAnimation translateD=  new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateD.setDuration(1000);
        downMove.addAnimation(translateD);

        // These move ivBg a fixed 100 px up and back down. Fill-after holds the end offset, so
        // after yunUp ivBg stays 100 px high until yunDowm runs on a later tap.
        yunUp=new AnimationSet(true);
        TranslateAnimation translateY=  new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, -100f);
        translateY.setDuration(1000);
        yunUp.addAnimation(translateY);
        yunUp.setFillAfter(true);

        yunDowm=new AnimationSet(true);
        TranslateAnimation translateYun=  new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, -100f, Animation.ABSOLUTE, 0f);
        translateYun.setDuration(1000);
        yunDowm.addAnimation(translateYun);
        yunDowm.setFillAfter(true);

        // Once flLhj has slid down, this shows and starts the first Lottie animation, continuing
        // the chain that onClick begins.
        downMove.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationView.setVisibility(View.VISIBLE);
                animationView.playAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Runs only after the no-result branch. It hides the panel and the first Lottie view and
        // re-enables the button, so the next tap takes the slide-down path again.
        upMove.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                flLhj.setVisibility(View.INVISIBLE);
                animationView.setVisibility(View.GONE);
                tvStartMatch.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // onResume creates mediaPlayer; onPause releases it and sets it to null.
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Ending the first animation starts the second, so the two always play back to
                // back.
                animationLhjView.playAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animationLhjView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                tvShow.setText("正在匹配...");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Waits 1000 ms after the second animation ends before resolving the round. new
                // Handler() posts to the looper of the thread running this listener.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        tvDataStr.setVisibility(View.INVISIBLE);
                        // A match takes precedence over a reward, and with neither the no-result
                        // branch runs. For example, a non-null dataObjectBean with datastr "5"
                        // opens the conversation and shows no reward.
                        if (dataObjectBean != null) {
                            RongUtil.sendMatchMessage(dataObjectBean.userid, dataObjectBean);
                            // The conversation title is the user's remark when it is non-empty,
                            // otherwise the username.
                            if (!StringUtil.isEmpty(dataObjectBean.userremarks)) {
                                RongUtil.startConversation(getContext(), dataObjectBean.userid, dataObjectBean.userremarks);
                            } else {
                                RongUtil.startConversation(getContext(), dataObjectBean.userid, dataObjectBean.username);
                            }
                            // Cleared so this match is not shown again.
                            dataObjectBean = null;
                            tvShow.setText("点击开始匹配在线的玩伴");
                            tvStartMatch.setClickable(true);
                            tvStartMatch.setText("开始匹配");
                        } else if (datastr != null) {

                            // income's listener fades this panel out, and out's listener then
                            // hides it and reveals tvDataStr with the text set below.
                            flBigCoin.setVisibility(View.VISIBLE);
                            flBigCoin.startAnimation(income);
                            tvDataStr.setText(datastr + "个盒币已加入账户~");

                            tvShow.setText("点击开始匹配在线的玩伴");
                            tvStartMatch.setText("开始匹配");
                            tvStartMatch.setClickable(true);
                        } else {
                            // Slides the panel away and brings in the no-result views. The button
                            // is re-enabled later, by upMove's listener.
                            flLhj.startAnimation(upMove);
                            ivBg.startAnimation(yunUp);
                            ivYc.startAnimation(income);
                            ivWy.startAnimation(rightMove);
                            flError.setVisibility(View.VISIBLE);
                            tvShow.setText("没有匹配成功，休息一会");
                            tvStartMatch.setText("重新匹配");
                        }

                    }
                }, 1000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        income.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The fade-out is skipped when flBigCoin is not on screen, as when income was
                // started on ivYc.
                if (flBigCoin.isShown()) {
                    flBigCoin.startAnimation(out);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                flBigCoin.setVisibility(View.GONE);
                // The button is clickable again during these fades, so a later tap may already
                // have cleared datastr; the text is revealed only if a reward is still set.
                if (datastr != null) {
                    tvDataStr.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Prefetches a result so one is ready for the first tap.
        userMatching();
    }

    /**
     * Requests the result for the next click. The response arrives asynchronously, and on
     * failure or error any pending reward is cleared.
     */
    private void userMatching() {
        // Hides the previous reward text as each request starts. Sends the user id, city and
        // coordinates held in fields this class does not declare.
        tvDataStr.setVisibility(View.INVISIBLE);
        Map<String, Object> para = new HashMap();
        para.put("cmd", "usermatching");
        para.put("uid", userId);
        para.put("city", city);
        para.put("longitude", lng);
        para.put("latitude", lat);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, para, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // currentDataObject is left as it is here and in onError.
                currentDataStr = null;
            }

            @Override
            public void onSuccess(Response response, ResultBean infoBean) {
                // A success without dataobject keeps any earlier match pending, while
                // currentDataStr is overwritten or cleared on every success.
                if (infoBean.dataobject != null) {
                    currentDataObject = infoBean.dataobject;
                }
                if (!StringUtil.isEmpty(infoBean.datastr)) {
                    currentDataStr = infoBean.datastr;
                } else {
                    currentDataStr = null;
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                currentDataStr = null;
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvStartMatch:
                // Disabled for the whole round; each of the three outcomes re-enables it.
                tvStartMatch.setClickable(false);
                Random random = new Random();
                // i runs from 1 to 10. The five even values pick pubg1.json and the five odd ones
                // pubg2.json, an even split.
                int i = random.nextInt(10) + 1;
                if ((i % 2) == 0) {
                    animationView.setAnimation("pubg1.json");
                } else {
                    animationView.setAnimation("pubg2.json");
                }
                // The reward and the match are taken at click time, so a response that lands
                // during the animations cannot change this round's outcome.
                dataObjectBean = currentDataObject;
                currentDataObject = null;
                if (!StringUtil.isEmpty(currentDataStr)) {
                    datastr = currentDataStr;
                } else {
                    datastr = null;
                }
                if (datastr != null) {
                    // jinbi.json is used when a reward is pending, laohuji.json otherwise.
                    animationLhjView.setAnimation("jinbi.json");
                } else {
                    animationLhjView.setAnimation("laohuji.json");
                }

                flError.setVisibility(View.GONE);

                // A hidden panel (first tap, or after a no-result round) slides down, and
                // downMove's listener then starts the first animation. After a match or reward the
                // panel stays visible, so the first animation is played directly.
                if (flLhj.isShown() == false) {
                    flLhj.setVisibility(View.VISIBLE);
                    flLhj.startAnimation(downMove);
                    ivBg.startAnimation(yunDowm);
                } else {
                    animationView.playAnimation();
                }
                // Requests the next round's result now, while this round animates.
                userMatching();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is reset only if it is playing, then always released and dropped.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.reset();
        }
        mediaPlayer.release();
        mediaPlayer = null;
        animationView.pauseAnimation();
        animationLhjView.pauseAnimation();
    }
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Each resume restores the idle state: prompt text, clickable button, hidden panel and
            // hidden first Lottie view. Any exception from this block, including from creating the
            // player, is printed and otherwise ignored.
            tvShow.setText("点击开始匹配在线的玩伴");
            tvStartMatch.setClickable(true);
            tvStartMatch.setText("开始匹配");
            flLhj.setVisibility(View.INVISIBLE);
            animationView.setVisibility(View.GONE);
            mediaPlayer = MediaPlayer.create(getContext(), R.raw.yinxiao);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
