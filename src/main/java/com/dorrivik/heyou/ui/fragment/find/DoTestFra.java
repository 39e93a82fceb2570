/*
 * Runs a multiple-choice test inside a titled fragment, driven by the sid, imageUrl and name
 * arguments. initView fetches the questions and starts a blurred background from the image. The
 * user picks one option per question, which is stored as an index on that question's bean. The
 * Next and Last buttons move currentPositon, and changeTopic redraws the shown question. After the
 * last question, the chosen options are posted and the layout switches to a result panel with
 * server text, a row of user heads and a one-time accuracy vote. The title bar's right image fills
 * the static share fields in AppConsts and opens ShareFra.
 */
package com.dorrivik.heyou.ui.fragment.find;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.dorrivik.heyou.AppConsts;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.adapter.HeadAdapter;
import com.dorrivik.heyou.adapter.TopicAdapter;
import com.dorrivik.heyou.bean.AnswerListBean;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.activity.UserHomeAct;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.ui.fragment.user.UserGamesFra;
import com.dorrivik.heyou.utils.BlurBitmapUtils;
import com.dorrivik.heyou.utils.QRCode;
import com.dorrivik.heyou.utils.ToastUtil;
import com.dorrivik.heyou.utils.ViewSwitchUtils;
import com.dorrivik.heyou.view.ShareFra;
import com.view.jameson.library.CardScaleHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 题目测试
 */
public class DoTestFra extends TitleFragment implements View.OnClickListener, NaviActivity.NaviRigthImageListener {

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvShare)
    TextView tvShare;
    @BindView(R.id.tvQuestions)
    TextView tvQuestions;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvLast)
    TextView tvLast;
    @BindView(R.id.tvNext)
    TextView tvNext;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.rvPeople)
    RecyclerView rvPeople;
    @BindView(R.id.llQuestion)
    LinearLayout llQuestion;
    @BindView(R.id.llResult)
    LinearLayout llResult;
    @BindView(R.id.tvDatastr)
    TextView tvDatastr;
    @BindView(R.id.tvBz)
    TextView tvBz;
    @BindView(R.id.tvZhun)
    TextView tvZhun;
    @BindView(R.id.tvBd)
    TextView tvBd;
    @BindView(R.id.llZhun)
    LinearLayout llZhun;
    @BindView(R.id.flBuZhun)
    FrameLayout flBuZhun;
    @BindView(R.id.llResultHeads)
    LinearLayout llResultHeads;
    @BindView(R.id.ivEwm)
    ImageView ivEwm;

    @BindView(R.id.blurView)
    ImageView mBlurView;

    /**
     * Kept so that a pending blur can be cancelled when a newer image arrives or the view is
     * destroyed.
     */
    private Runnable mBlurRunnable;
    private CardScaleHelper mCardScaleHelper = null;
    /**
     * Index into dataListBeans of the question on screen. Only onClick changes it.
     */
    private int currentPositon = 0;
    /**
     * Question count from the detail response. tvNext submits instead of advancing once
     * currentPositon reaches maxPosition - 1.
     */
    private int maxPosition = 0;
    /**
     * Set before the accuracy request is sent, so llZhun and flBuZhun send at most one vote even
     * if that request fails.
     */
    private boolean isSubmit = false;

    TopicAdapter topicAdapter;
    HeadAdapter headAdapter;
    /**
     * Options of the question on screen. topicAdapter holds this same instance, so changeTopic
     * refills it in place.
     */
    List<AnswerListBean> answerList;
    List<ResultBean.DataListBean> dataListBeans;
    List<ResultBean.DataListBean> headsList;
    Unbinder unbinder;

    String sid;
    String imageUrl;
    String name;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_do_test, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // getArguments() must be non-null here; sid and imageUrl may be missing, and each related
        // step is skipped when it is.
        sid = getArguments().getString("sid");
        imageUrl = getArguments().getString("imageUrl");
        tvName.setText(getArguments().getString("name"));
        if (imageUrl != null) {
            initNetWorkImage(imageUrl, act);
        }
        if (sid != null) {
            getSubjectsDetail();
        }
        // The adapters below receive these exact list instances, so later code adds to them and
        // never reassigns them.
        headsList = new ArrayList<>();
        dataListBeans = new ArrayList<>();
        answerList = new ArrayList<>();
        headAdapter = new HeadAdapter(mContext, headsList);
        topicAdapter = new TopicAdapter(mContext, answerList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(topicAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPeople.setLayoutManager(mLayoutManager);
        rvPeople.setAdapter(headAdapter);
        topicAdapter.setOnItemClickListener(new TopicAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                topicAdapter.setSelect(position);
                // Stores the chosen option index on the current question. tvNext refuses to move
                // on while this is still -1.
                dataListBeans.get(currentPositon).answer = position;
            }
        });
        headAdapter.setOnItemClickListener(new HeadAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                // Calls act.finishSelf right after starting UserHomeAct for the tapped user.
                bundle.putString("userId", headsList.get(position).userid);
                ActivitySwitcher.start(act, UserHomeAct.class, bundle);
                act.finishSelf();
            }
        });
        tvLast.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        llZhun.setOnClickListener(this);
        flBuZhun.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvBd.setOnClickListener(this);
        ivEwm.setImageBitmap(QRCode.createQRCode(Url.SHAREURL));
    }

    private void getSubjectsDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "subjectsdetail");
        map.put("uid", userId);
        map.put("sid", sid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                if (bean.dataList != null) {
                    // Every answer is reset to -1, meaning unanswered, before the first question
                    // is drawn. changeTopic passes that value to setSelect.
                    maxPosition = bean.dataList.size();
                    dataListBeans.addAll(bean.dataList);
                    for (int i = 0; i < dataListBeans.size(); i++) {
                        dataListBeans.get(i).answer = -1;
                    }
                    changeTopic();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void submissionsubjectsAnswer() {
        // Switches to the result panel before the request is sent; onError switches back so the
        // user can submit again.
        llQuestion.setVisibility(View.GONE);
        llResult.setVisibility(View.VISIBLE);
        StringBuffer stringBuffer2 = new StringBuffer();
        for (int i = 0; i < dataListBeans.size(); i++) {
            // Joins each question's chosen option's options value with a trailing comma. For
            // example, picks "A", "B", "C" build "A,B,C,".
            stringBuffer2.append(dataListBeans.get(i).answerList.get(dataListBeans.get(i).answer).options + ",");
        }
        // Drops the final comma, so "A,B,C," becomes "A,B,C". This assumes at least one question,
        // which tvNext guarantees.
        String substring = stringBuffer2.substring(0, stringBuffer2.length() - 1);
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "submissionsubjectsAnswer");
        map.put("uid", userId);
        map.put("sid", sid);
        map.put("answer", substring);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // ButterKnife nulls the bound views once onDestroyView has unbound them. In that
                // case only the EVT_DOTEST event is sent and no view is touched.
                if (tvDatastr == null) {
                    eventCenter.sendType(EventCenter.EventType.EVT_DOTEST);
                    return;
                }
                tvDatastr.setText(bean.datastr);
                if (bean.dataList != null) {
                    headsList.addAll(bean.dataList);
                    headAdapter.notifyDataSetChanged();
                } else {
                    llResultHeads.setVisibility(View.GONE);
                }
                eventCenter.sendType(EventCenter.EventType.EVT_DOTEST);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (llQuestion != null) {
                    llResult.setVisibility(View.GONE);
                    llQuestion.setVisibility(View.VISIBLE);
                }
                ToastUtil.show("提交失败，请重试");
            }
        });
    }

    /**
     * accuracy is "1" from llZhun and "0" from flBuZhun. The response texts fill tvBz and tvZhun.
     */
    private void subjectsaccuracy(String accuracy) {
        isSubmit = true;
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "subjectsaccuracy");
        map.put("uid", userId);
        map.put("sid", sid);
        map.put("accuracy", accuracy);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                tvBz.setText(bean.notaccuracy);
                tvZhun.setText(bean.accuracy);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void changeTopic() {
        // Nothing to show while the question list is empty
        if (dataListBeans.isEmpty()) {
            return;
        }
        // Clear plus addAll keeps the list instance that topicAdapter was built with.
        answerList.clear();
        answerList.addAll(dataListBeans.get(currentPositon).answerList);
        tvQuestions.setText(dataListBeans.get(currentPositon).questions);
        topicAdapter.setSelect(dataListBeans.get(currentPositon).answer);
        // Shows a 1-based position. For example, currentPositon 0 with 5 questions gives "1/5".
        tvNum.setText(currentPositon + 1 + "/" + dataListBeans.size());
    }

    /**
     * Glide's submit(360, 480).get() blocks, so it runs in doInBackground. Any exception yields a
     * null bitmap, which notifyBackgroundChange ignores.
     */
    public void initNetWorkImage(final String imgUrl, final Activity context) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap bitmap = null;
                try {
                    bitmap = Glide.with(context)
                            .asBitmap()
                            .load(imgUrl)
                            .submit(360, 480)
                            .get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                notifyBackgroundChange(bitmap);
            }

        }.execute();
    }

    private void notifyBackgroundChange(final Bitmap bitmap) {
        // Nothing to do for a failed load, or when the view has already been unbound.
        if (bitmap == null || mBlurView == null) {
            return;
        }
        // Cancels any earlier pending blur, so only the latest image reaches the background.
        mBlurView.removeCallbacks(mBlurRunnable);
        mBlurRunnable = new Runnable() {
            @Override
            public void run() {
                Bitmap blurBitmap = BlurBitmapUtils.getBlurBitmap(mBlurView.getContext(), bitmap, 15);
                ViewSwitchUtils.startSwitchBackgroundAnim(mBlurView, blurBitmap);
            }
        };
        // The blur and the background switch animation start 500 ms after posting, on the view's
        // thread.
        mBlurView.postDelayed(mBlurRunnable, 500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must run before unbind, which nulls mBlurView.
        mBlurView.removeCallbacks(mBlurRunnable);
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvNext:
                // No questions were loaded, either because the request failed or sid was missing,
                // so a toast is shown instead.
                if (dataListBeans.size() == 0) {
                    ToastUtil.show("暂时没有添加测试题目，试试其它的吧");
                } else {
                    if (dataListBeans.get(currentPositon).answer == -1) {
                        ToastUtil.show("请选择答案！");
                    } else {
                        // With maxPosition 5, positions 0 to 3 advance. At position 4 the answers
                        // are submitted.
                        if (currentPositon < maxPosition - 1) {
                            currentPositon++;
                            changeTopic();
                        } else {
                            submissionsubjectsAnswer();
                        }
                    }
                }
                break;
            case R.id.tvLast:
                // Stays at 0 on the first question; changeTopic still redraws it.
                if (currentPositon > 0) {
                    currentPositon--;
                }
                changeTopic();
                break;

            case R.id.llZhun:
                if (!isSubmit) {
                    subjectsaccuracy("1");
                }
                break;

            case R.id.tvBd:
                ActivitySwitcher.startFragment(act, UserGamesFra.class);
                break;
            case R.id.flBuZhun:
                if (!isSubmit) {
                    subjectsaccuracy("0");
                }
                break;
            case R.id.tvShare:
                // tvShare only calls act.finishSelf. Sharing goes through onRightClicked.
                act.finishSelf();
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "测试";
    }

    @Override
    public int rightImg() {
        return R.mipmap.ic_share_item;
    }

    @Override
    public void onRightClicked(View v) {
        String des = "鉴定完才知道自己这么强";
        String url = AppConsts.SHAREDEFAULTURL;
        String title = "我的电竞吸引力，等你来验证";
        // Writes the share description, default link, title and this test's image into static
        // AppConsts fields, then shows ShareFra with the tag "Menu".
        AppConsts.SHAREDES = des;
        AppConsts.SHAREURL = url;
        AppConsts.SHARETITLE = title;
        AppConsts.SHAREIMAGEURL = imageUrl;
        new ShareFra().show(getActivity().getSupportFragmentManager(), "Menu");
    }
}
