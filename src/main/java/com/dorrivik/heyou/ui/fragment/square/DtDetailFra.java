/*
 * Shows one post, chosen by the "id" argument, with its author header, text, images or video,
 * counts, a short hot-comment preview and a paged list of all comments. It also lets the user
 * comment, reply, @-mention friends, attach one image, zan, follow, share, report or delete.
 * initView wires the adapters and listeners, then starts getDetail and both getCommentList calls.
 * Reply state lives in taid, cid, atuser and image, which commentTie sends. The keyboard-hide
 * listener resets that state unless isDoSelect shows the keyboard closed because an image or
 * friend picker was opened. Image attach runs ivSelectImage, permission 1003, pmsLocationSuccess,
 * onActivityResult, then upLoad.
 */
package com.dorrivik.heyou.ui.fragment.square;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.adapter.CommentAdapter;
import com.dorrivik.heyou.adapter.HotCommentAdapter;
import com.dorrivik.heyou.bean.DataObjectBean;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.bean.UpLoadImageBean;
import com.dorrivik.heyou.bean.UrlBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.event.AtFriendsEvent;
import com.dorrivik.heyou.event.DeleteTieEvent;
import com.dorrivik.heyou.event.DoDtEvent;
import com.dorrivik.heyou.event.FollowEvent;
import com.dorrivik.heyou.http.BaseCallback;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.imageloader.GlideEngine;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.activity.UserHomeAct;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.ui.fragment.WebFra;
import com.dorrivik.heyou.ui.fragment.login.LoginFra;
import com.dorrivik.heyou.utils.AtTextWatcher;
import com.dorrivik.heyou.utils.KeyboardStateObserver;
import com.dorrivik.heyou.utils.KeyboardUtil;
import com.dorrivik.heyou.utils.ListUtil;
import com.dorrivik.heyou.utils.LocalUtil;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.StringUtil;
import com.dorrivik.heyou.utils.ToastUtil;
import com.dorrivik.heyou.view.BottomMenuFra;
import com.dorrivik.heyou.view.NormalDialog;
import com.dorrivik.heyou.view.ShareFra;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;

/**
 * All bound buttons share the single onClick switch below, and NaviRigthImageListener makes the
 * title bar's right icon call onRightClicked.
 */
public class DtDetailFra extends TitleFragment implements View.OnClickListener, NaviActivity.NaviRigthImageListener {
    @BindView(R.id.ivUserIcon)
    CircleImageView ivUserIcon;
    @BindView(R.id.ivUserSex)
    ImageView ivUserSex;
    @BindView(R.id.llSex)
    LinearLayout llSex;
    @BindView(R.id.tvUserAge)
    TextView tvUserAge;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvAttent)
    TextView tvAttent;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.tvAd)
    TextView tvAd;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvCommentNum)
    TextView tvCommentNum;
    @BindView(R.id.tvZanNum)
    TextView tvZanNum;
    @BindView(R.id.ivZan)
    ImageView ivZan;
    @BindView(R.id.rvAllComment)
    RecyclerView rvAllComment;
    @BindView(R.id.rvHotComment)
    RecyclerView rvHotComment;
    @BindView(R.id.tvSeeHot)
    TextView tvSeeHot;
    @BindView(R.id.tvAll)
    TextView tvAll;
    @BindView(R.id.llComment)
    LinearLayout llComment;
    @BindView(R.id.llZan)
    LinearLayout llZan;
    @BindView(R.id.llHot)
    LinearLayout llHot;
    @BindView(R.id.ivSelectImage)
    ImageView ivSelectImage;
    @BindView(R.id.flImage)
    FrameLayout flImage;
    @BindView(R.id.gvImages)
    NineGridView gvImages;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.etComment)
    EditText etComment;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.tvComment)
    TextView tvComment;
    @BindView(R.id.ivZd)
    ImageView ivZd;
    @BindView(R.id.ivAt)
    ImageView ivAt;
    @BindView(R.id.tvAtNum)
    TextView tvAtNum;
    @BindView(R.id.llUrls)
    LinearLayout llUrls;
    @BindView(R.id.tvForwardNum)
    TextView tvForwardNum;
    @BindView(R.id.llShare)
    LinearLayout llShare;
    @BindView(R.id.flVideo)
    FrameLayout flVideo;
    @BindView(R.id.ivVideo)
    ImageView ivVideo;
    @BindView(R.id.animation_view)
    LottieAnimationView animationView;
    @BindView(R.id.videoCardView)
    CardView videoCardView;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.llCommentDo)
    LinearLayout llCommentDo;

    /**
     * Kept so onDestroyView can release the ButterKnife view bindings made in onCreateView.
     */
    Unbinder unbinder;

    /**
     * Post id taken from the arguments and sent as "did" in every request; when it is null,
     * initView loads nothing.
     */
    private String id;
    private List<ResultBean.DataListBean> commentList;
    private List<ResultBean.DataListBean> hotCommentList;
    private HotCommentAdapter hotCommentAdapter;
    private CommentAdapter commentAdapter;
    //是否点赞
    private String iszan = "0";
    //点赞的数量
    private String zannum = "0";
    //taid 回复对象的用户id，cid 被回复的评论id
    private String taid, cid;
    //帖子主人用户id
    private String tieUserId;
    private String imagePath;

    //true界面是因为点击了其他功能才消失的
    private boolean isDoSelect = false;
    //广告页隐藏标题栏右侧图标
    private boolean isAd = false;

    ArrayList<ImageInfo> imageInfo = new ArrayList<>();

    /**
     * page is the 1-based page of the all-comments list, and totalPage is the last page the server
     * reported; onLoadMore compares the two before fetching.
     */
    private int page = 1;
    private int totalPage = 1;

    /**
     * Ids of the friends picked in AtFriendsFra, in pick order; they are sent with the next
     * comment and trimmed from the end by deleteAt.
     */
    private List<String> atuser;
    /**
     * Server path of the uploaded comment image; null means no attachment, and it is cleared by
     * ivDelete or by a successful comment.
     */
    private String image;
    /**
     * Filled by getDetail only when the post has a video, then handed to LocalUtil.startVideo when
     * flVideo is tapped.
     */
    String video, videoImage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_detail_dt, container, false);
        // initView must run after bind, because every step in it touches the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "详情";
    }

    @Override
    public int rightImg() {
        return R.mipmap.ic_more_item;
    }

    private void initView() {
        setNoHideKeybord();
        // 注册事件总线的订阅者，此类为订阅者
        EventBus.getDefault().register(this);

        act.right.setVisibility(View.GONE);

        // Registration on the app's own event center, undone in onDestroyView with the same event
        // type.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_REPLYDT);

        // getArguments() must be non-null here; a missing "id" key gives a null id, which skips
        // all loading below.
        id = getArguments().getString("id");
        isAd = getArguments().getBoolean("isAd");
        if (isAd) {
            act.img.setVisibility(View.GONE);
        }
        // The adapters keep these exact list objects, so later code changes them in place and
        // calls notifyDataSetChanged; assigning a new list would leave the adapters showing the
        // old one.
        commentList = new ArrayList<>();
        hotCommentList = new ArrayList<>();
        hotCommentAdapter = new HotCommentAdapter(mContext, hotCommentList);
        commentAdapter = new CommentAdapter(mContext, commentList);

        rvAllComment.setLayoutManager(new LinearLayoutManager(mContext));
        rvHotComment.setLayoutManager(new LinearLayoutManager(mContext));
        rvAllComment.setAdapter(commentAdapter);
        rvHotComment.setAdapter(hotCommentAdapter);

        // Both lists have nested scrolling off and cannot take focus, so scrolling is left to the
        // enclosing refresh layout.
        rvAllComment.setNestedScrollingEnabled(false);
        rvAllComment.setHasFixedSize(false);
        rvAllComment.setFocusable(false);

        rvHotComment.setNestedScrollingEnabled(false);
        rvHotComment.setHasFixedSize(false);
        rvHotComment.setFocusable(false);
        // 刷新事件监听
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPage 3, a load-more at page 3 only marks no more data, while
                // at page 2 it moves to page 3 and fetches that page.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                page++;
                getCommentList("0");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the success handler clear the list before adding, so a
                // refresh replaces the comments instead of appending to them.
                page = 1;
                getCommentList("0");
                refreshLayout.setNoMoreData(false);
            }
        });

        commentAdapter.setOnItemClickListener(new CommentAdapter.OnItemClickListener() {
            @Override
            public void OnZanClick(int pos) {
                // Passing the comment's dcid makes doZanTie target that comment rather than the
                // post.
                doZanTie(commentList.get(pos).dcid);
            }

            @Override
            public void OnReplyClick(int pos) {
                // taid and cid become the reply target for commentTie, and the hint names the
                // author being answered; the keyboard is opened only if it is not already up.
                taid = commentList.get(pos).userid;
                cid = commentList.get(pos).dcid;
                etComment.requestFocus();
                etComment.setHint("回复：" + commentList.get(pos).username);
                if (!KeyboardUtil.isSoftShowing(act)) {
                    KeyboardUtil.showKeyboard(etComment);
                }
            }

            @Override
            public void OnItemClick(int pos) {

            }

            @Override
            public void OnHeadClick(int pos) {
                Bundle bundle = new Bundle();
                // Opens the comment author's home page rather than the post owner's.
                bundle.putString("userId", commentList.get(pos).userid);
                ActivitySwitcher.start(act, UserHomeAct.class, bundle);
            }
        });

        hotCommentAdapter.setOnItemClickListener(new HotCommentAdapter.OnItemClickListener() {
            @Override
            public void OnZanClick(int pos) {
                doZanTie(hotCommentList.get(pos).dcid);
            }

            @Override
            public void OnReplyClick(int pos) {
                // Reply target: taid is the comment's author and cid is the comment.
                taid = hotCommentList.get(pos).userid;
                cid = hotCommentList.get(pos).dcid;
                etComment.requestFocus();
                etComment.setHint("回复：" + hotCommentList.get(pos).username);
                if (!KeyboardUtil.isSoftShowing(act)) {
                    KeyboardUtil.showKeyboard(etComment);
                }
            }

            @Override
            public void OnItemClick(int pos) {

            }
        });


        // When the keyboard shows, the llCommentDo tool row appears; when it hides, the row goes
        // and the draft is reset to a plain comment on the post owner.
        KeyboardStateObserver.getKeyboardStateObserver(act).
                setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                    @Override
                    public void onKeyboardShow() {
                        llCommentDo.setVisibility(View.VISIBLE);
                        llComment.requestLayout();
                    }

                    @Override
                    public void onKeyboardHide() {
                        llCommentDo.setVisibility(View.GONE);
                        llComment.requestLayout();
                        if (!isDoSelect) {
                            etComment.setText("");
                            etComment.setHint("输入您的评论内容");
                            // Resetting taid to the post owner and cid to null turns the next
                            // comment back into a top-level comment.
                            taid = tieUserId;
                            cid = null;
                            atuser = null;
                        } else {
                            // Flipping isDoSelect back to false means only the one keyboard hide
                            // caused by opening a picker is skipped; the next hide resets the
                            // draft again.
                            isDoSelect = !isDoSelect;
                        }
                    }
                });

        llZan.setOnClickListener(this);
        ivSelectImage.setOnClickListener(this);
        ivAt.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        tvSeeHot.setOnClickListener(this);
        tvAttent.setOnClickListener(this);
        llShare.setOnClickListener(this);
        ivUserIcon.setOnClickListener(this);

        // The three requests run independently: the post detail, page 1 of all comments (type
        // "0"), and the hot preview (type "1").
        if (id != null) {
            getDetail();
            getCommentList("0");
            getCommentList("1");
        }

        flVideo.setOnClickListener(this);

        //软键盘完成键事件监听
        etComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME Done key sends the text when it is not empty and consumes the action
                // either way; this check does not trim, while the tvComment button does.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!StringUtil.isEmpty(etComment.getText().toString())) {
                        commentTie(etComment.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });

        // atTextWatcher is a field initializer, so it already exists when initView runs.
        etComment.addTextChangedListener(atTextWatcher);
    }

    private void getDetail() {
        Map<String, Object> map = new HashMap<>();
        // Request body: cmd "getdynamicdetail", the viewer's uid and the post's did, posted as
        // JSON to Url.THE_SERVER_URL.
        map.put("cmd", "getdynamicdetail");
        map.put("uid", userId);
        map.put("did", id);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A response with no dataobject leaves every view as it is.
                if (resultBean.dataobject != null) {
                    DataObjectBean data = resultBean.dataobject;
                    //0表示没有关注 1表示已经关注过了
                    if (data.isfollow != null && data.isfollow.equals("1")) {
                        tvAttent.setText("已关注");
                    } else {
                        tvAttent.setText("关注");
                    }
                    // tieUserId is reused by the follow request, the header tap, the owner check
                    // in onRightClicked and the keyboard-hide reset of taid.
                    tieUserId = data.userid;

                    //types=1 表示是运营发帖
                    if (data.types.equals("1")) {
                        // For types "1", the name, title and icon come from the post itself, link
                        // rows are added, and empty fields fall back to a fixed name, tagline and
                        // the round logo.
                        tvAd.setVisibility(View.VISIBLE);
                        llSex.setVisibility(View.GONE);
                        tvUserName.setText(data.name);
                        tvInfo.setText(data.title);
                        PicassoUtil.setImag(mContext, data.icon, ivUserIcon);

                        if (!ListUtil.isEmpty(data.urlList)) {
                            for (int i = 0; i < data.urlList.size(); i++) {
                                addUrl(llUrls, data.urlList.get(i));
                            }
                        }


                        if (StringUtil.isEmpty(data.name))
                            tvUserName.setText("盒游官方");
                        if (StringUtil.isEmpty(data.title))
                            tvInfo.setText("官方推荐，更多精彩资讯敬请关注");
                        if (StringUtil.isEmpty(data.icon))
                            ivUserIcon.setImageResource(R.mipmap.ic_logo_round);
                    } else {
                        // For normal posts, taid defaults to the author so a plain comment is
                        // addressed to them; userremarks, when present, replaces the username.
                        taid = data.userid;
                        tvUserName.setText(data.username);

                        if (!StringUtil.isEmpty(data.userremarks)) {
                            tvUserName.setText(data.userremarks);
                        }

                        PicassoUtil.setHeadImag(mContext, data.usericon, ivUserIcon);
                        tvUserAge.setText(data.userage);
                        LocalUtil.setSex(data.usersex, ivUserSex, llSex);
                        // tvInfo shows adtime alone, or "adtime · address" when an address is set.
                        tvInfo.setText(data.adtime);

                        if (!StringUtil.isEmpty(data.address))
                            tvInfo.setText(data.adtime + " · " + data.address);

                    }
                    tvContent.setText(data.content);

                    // Each mentioned name is wrapped as "@name " and colored inside the content;
                    // for example, atuser ["A","B"] gives the targets "@A " and "@B ".
                    if (!ListUtil.isEmpty(data.atuser)) {
                        List<String> at = new ArrayList<>();

                        for (int i = 0; i < data.atuser.size(); i++) {
                            at.add("@" + data.atuser.get(i) + " ");
                        }

                        SpannableString ss = LocalUtil.setSpanColorStr(data.content, at, "#EFB642");
                        tvContent.setText(ss);
                    }

                    if (!ListUtil.isEmpty(data.images)) {
                        gvImages.setVisibility(View.VISIBLE);
                        // This local list shadows the imageInfo field. Each URL serves as both
                        // thumbnail and full image in the nine-grid preview.
                        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                        for (int i = 0; i < data.images.size(); i++) {
                            ImageInfo info = new ImageInfo();
                            info.setThumbnailUrl(data.images.get(i));
                            info.setBigImageUrl(data.images.get(i));
                            imageInfo.add(info);
                        }
                        gvImages.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
                    } else
                        gvImages.setVisibility(View.GONE);

                    // The video card appears only when videos is non-empty; data.image is used as
                    // its cover and is also kept for playback.
                    if (!StringUtil.isEmpty(data.videos)) {
                        video = data.videos;
                        videoImage = data.image;
                        videoCardView.setVisibility(View.VISIBLE);
                        PicassoUtil.setImag(mContext, data.image, ivVideo);
                    } else {
                        videoCardView.setVisibility(View.GONE);
                    }

                    tvCommentNum.setText(data.commentnum);
                    tvZanNum.setText(data.zannum);
                    tvForwardNum.setText(data.forwardnum);

                    // iszan and zannum are cached so the zan button in onClick can toggle from the
                    // server's state.
                    iszan = data.iszan;
                    zannum = data.zannum;
                    LocalUtil.setZan(data.iszan, ivZan);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Inflates one item_url row per link and appends it to llUrl; the title gets a full-width
     * colon, and tapping tvUrl opens WebFra with that URL and an empty title.
     */
    private void addUrl(LinearLayout llUrl, UrlBean url) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_url, null);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvUrl = view.findViewById(R.id.tvUrl);

        tvTitle.setText(url.title + "：");

        tvUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("url", url.url);
                bundle.putString("title", "");
                ActivitySwitcher.startFragment(mContext, WebFra.class, bundle);
            }
        });

        llUrl.addView(view);
    }

    /**
     * type "1" asks for 3 hot comments and type "0" asks for 10 comments of the current page; both
     * send nowPage from the shared page field.
     */
    private void getCommentList(String type) {
        Map map = new HashMap();
        map.put("cmd", "dynamiccommentlist");
        map.put("uid", userId);
        map.put("did", id);
        map.put("type", type);
        map.put("nowPage", page + "");

        if (type.equals("1"))
            map.put("pageCount", "3");
        else
            map.put("pageCount", "10");

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Hot comments are appended and never cleared, and an empty page hides the whole
                // hot section.
                if (type.equals("1")) {
                    if (!ListUtil.isEmpty(resultBean.getDataList())) {
                        llHot.setVisibility(View.VISIBLE);
                        hotCommentList.addAll(resultBean.getDataList());
                        hotCommentAdapter.notifyDataSetChanged();
                    } else
                        llHot.setVisibility(View.GONE);
                } else {
                    // totalPage changes only when the server sends a non-empty value; a
                    // non-numeric string would throw here.
                    if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                        totalPage = Integer.parseInt(resultBean.getTotalPage());
                    }

                    // Both spinners are stopped, whichever of refresh or load-more started the
                    // request.
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    // On page 1 the list is emptied first, so a pull-to-refresh or autoRefresh
                    // shows fresh results rather than duplicates.
                    if (page == 1) {
                        commentList.clear();
                        commentAdapter.notifyDataSetChanged();
                    }
                    if (resultBean.getDataList() != null) {
                        commentList.addAll(resultBean.getDataList());
                        commentAdapter.notifyDataSetChanged();
                    }

                    // The "all comments" header tvAll is shown only while at least one comment is
                    // loaded.
                    if (commentList.size() == 0)
                        tvAll.setVisibility(View.GONE);
                    else
                        tvAll.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Stops the spinners; a failed load-more of all comments steps page back.
                if ("0".equals(type) && page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // This is the same page rollback as onError, so a retry asks for the same page
                // again; it does not stop the refresh layout.
                if ("0".equals(type) && page > 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The shown count goes up before the request, for example "5" becomes "6", and DoDtEvent(id,
     * 0, 1) tells other screens. taid and cid are always sent, cid being null for a top-level
     * comment, while atuser and image are sent only when set.
     */
    private void commentTie(String content) {
        int num = Integer.parseInt(tvCommentNum.getText().toString());
        num += 1;
        tvCommentNum.setText(num + "");
        // 通知其他界面该动态的评论数变化
        EventBus.getDefault().post(new DoDtEvent(id, 0, 1));

        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "adddynamiccomment");
        map.put("uid", userId);
        map.put("did", id);
        map.put("taid", taid);
        map.put("cid", cid);
        if (atuser != null) {
            map.put("atuser", atuser);
        }
        if (image != null) {
            map.put("image", image);
        }
        map.put("content", content);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // On success the attachment and mentions are dropped, the input is cleared and
                // unfocused, and autoRefresh reloads page 1 so the new comment appears.
                image = null;
                atuser = null;
                flImage.setVisibility(View.GONE);
                ToastUtil.show("成功！");
                KeyboardUtil.hideKeyboard(etComment);
                etComment.setText("");
                etComment.clearFocus();
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * A null dcid zans the post itself, and a non-null dcid zans that comment; the callbacks
     * ignore the response, so the screen is not updated from it.
     */
    private void doZanTie(String dcid) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "dynamiczan");
        map.put("did", id);
        map.put("uid", userId);

        if (dcid != null)
            map.put("dcid", dcid);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // One bundle is created per click and filled only by the cases that open another screen.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.llShare:
                new ShareFra().setDid(id).show(getActivity().getSupportFragmentManager(), "Menu");
                break;
            case R.id.ivUserIcon:
                bundle.putString("userId", tieUserId);
                ActivitySwitcher.start(act, UserHomeAct.class, bundle);
                break;
            case R.id.flVideo:
                LocalUtil.startVideo(act, video, videoImage);
                break;
            case R.id.llZan:
                // An empty userId means the user is not signed in, so the tap opens LoginFra
                // instead.
                if (StringUtil.isEmpty(userId))
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                else {
                    //帖子点赞
                    doZanTie(null);

                    // The zan state is flipped locally. Turning it on also plays the Lottie
                    // animation from 0 to 1 over 2000 ms. Other screens then get DoDtEvent type 1
                    // for a zan or type 2 for its removal, and LocalUtil.doZan updates the icon
                    // and count.
                    if (iszan.equals("1")) {
                        iszan = "0";
                    } else {
                        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f).setDuration(2000);
                        va.addUpdateListener((ValueAnimator.AnimatorUpdateListener) animation -> animationView.setProgress((Float) animation.getAnimatedValue()));
                        va.start();
                        iszan = "1";
                    }

                    if (iszan.equals("1")) {
                        EventBus.getDefault().post(new DoDtEvent(id, 1, 0));
                    } else {
                        EventBus.getDefault().post(new DoDtEvent(id, 2, 0));
                    }
                    LocalUtil.doZan(iszan, ivZan, tvZanNum);
                }
                break;
            case R.id.tvAttent:
                // The action depends on the current label: unfollowing needs a confirm dialog,
                // while following is sent at once.
                if (tvAttent.getText().toString().equals("已关注")) {

                    NormalDialog dialog = new NormalDialog(mContext, "确定要不再关注此人？", "取消", "确定", true);
                    dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnLeftClick() {

                        }

                        @Override
                        public void OnRightClick() {
                            addordeletefollow();
                        }
                    });
                    dialog.show();
                } else
                    addordeletefollow();
                break;
            case R.id.ivDelete:
                // Removing the attachment only hides the preview and forgets the path; the
                // uploaded file is left on the server.
                flImage.setVisibility(View.GONE);
                image = null;
                break;
            case R.id.ivSelectImage:
                //6.0及以上需要动态申请权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPmsLocation();
                } else
                    pmsLocationSuccess();
                break;
            case R.id.ivAt:
                // isDoSelect is set so the keyboard hide caused by leaving the screen keeps the
                // draft and reply target.
                isDoSelect = true;
                ActivitySwitcher.startFragment(act, AtFriendsFra.class);
                break;
            case R.id.tvComment:
                // Whitespace-only text is rejected here by the trimmed check, but the untrimmed
                // text is what gets sent.
                if (!StringUtil.isEmpty(etComment.getText().toString().trim()))
                    commentTie(etComment.getText().toString());
                else
                    ToastUtil.show("请输入评论内容！");
                break;
            case R.id.tvSeeHot:
                bundle.putString("id", id);
                ActivitySwitcher.startFragment(act, HotCommentFra.class, bundle);
                break;
        }
    }

    /**
     * 关注或删除关注
     */
    private void addordeletefollow() {
        // One command both follows and unfollows; on success the label is read again to tell which
        // way it went, and a FollowEvent carries "1" or "0" with the author id.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "addordeletefollow");
        map.put("uid", userId);
        map.put("taid", tieUserId);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (tvAttent.getText().toString().equals("关注")) {
                    tvAttent.setText("已关注");
                    EventBus.getDefault().post(new FollowEvent("1", tieUserId));
                } else {
                    tvAttent.setText("关注");
                    EventBus.getDefault().post(new FollowEvent("0", tieUserId));
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AtFriendsEvent event) {
        if (!ListUtil.isEmpty(event.userid)) {
            atuser = event.userid;
            for (int i = 0; i < event.userName.size(); i++) {
                atTextWatcher.insertTextForAt(etComment, event.userName.get(i));
            }
            act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } else {
            tvAtNum.setVisibility(View.GONE);
            atuser = null;
        }
    }

    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        isDoSelect = true;
        //打开相册选择单张图片并裁剪，结果在 onActivityResult 中以 requestCode 0 返回
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .imageSpanCount(3)
                .previewVideo(true)
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .compress(true)
                .hideBottomControls(true)
                .minimumCompressSize(100)
                .enableCrop(true)
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .synOrAsy(true)
                .forResult(0);
    }

    //申请存储和相机权限，授权后回调 PermissionGrant 注解的方法
    private void checkPmsLocation() {
        // Asks for storage read and write and the camera under code 1003; the generated proxy maps
        // a grant of that code to pmsLocationSuccess.
        MPermissions.requestPermissions(this, 1003, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results must be handed to MPermissions, otherwise the proxy would never call
        // pmsLocationSuccess.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Focus and the keyboard come back on every result, including a cancelled pick.
        etComment.requestFocus();
        // 返回后重新弹出软键盘
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        switch (requestCode) {
            case 0:
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Only a result with exactly one item is uploaded, and the cropped file path is
                // used rather than the original.
                if (selectList.size() == 1)
                    upLoad(selectList.get(0).getCutPath());
                break;
        }
    }

    /**
     * 上传图片
     */
    private void upLoad(String path) {
        // Luban compresses the image synchronously through get(), so the work happens on the
        // calling thread before the upload starts.
        Map<String, List<File>> fileMap = new HashMap<>();
        List<String> list = new ArrayList<>();
        List<File> fileList = new ArrayList<>();

        list.add(path);
        try {
            fileList.addAll(Luban.with(mContext).load(list).get());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("图片处理失败，请重新选择");
            return;
        }

        // If compression gives no files, the upload is still sent, but with an empty file map.
        if (!ListUtil.isEmpty(fileList)) {
            fileMap.put("file", fileList);
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        mOkHttpHelper.post_json_file(getContext(), Url.THE_SERVER_UPLOADIMAGE, params, fileMap,
                new SpotsCallBack<UpLoadImageBean>(getContext()) {
                    @Override
                    public void onSuccess(Response response, UpLoadImageBean upLoadImageBean) {
                        // Only the first returned path is kept, and the preview loads it with
                        // Url.IP as the prefix.
                        if (!ListUtil.isEmpty(upLoadImageBean.dataobject)) {
                            flImage.setVisibility(View.VISIBLE);
                            image = upLoadImageBean.dataobject.get(0);
                            PicassoUtil.setImag(mContext, Url.IP + image, ivImage);
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    /**
     * Offers five fixed reasons; the chosen text itself is sent as the report content.
     */
    private void showReportDialog(String did) {
        List<String> items = new ArrayList<>();
        items.add("色情暴力");
        items.add("人身攻击");
        items.add("广告骚扰");
        items.add("政治倾向");
        items.add("内容侵权");

        new BottomMenuFra().setItems(items).setOnItemClick(new BottomMenuFra.OnItemClick() {
            @Override
            public void onItemClick(int pos) {
                dynamicReport(did, items.get(pos));
            }
        }).show(getActivity().getSupportFragmentManager(), "Menu");
    }

    /**
     * 动态举报
     */
    private void dynamicReport(String did, String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "dynamicReport");
        map.put("uid", userId);
        map.put("did", did);
        map.put("content", content);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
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
     * 删除动态
     */
    private void dynamicdelete(String did) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "dynamicdelete");
        map.put("uid", userId);
        map.put("did", did);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("删除成功！");
                // The host is closed first, and then DeleteTieEvent(did) lets other screens remove
                // the post.
                act.finishSelf();

                EventBus.getDefault().post(new DeleteTieEvent(did));
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Typing "@" sets isDoSelect, removes the character just typed and opens the friend picker.
     * Deleting a mention drops the last id in atuser, so the ids are assumed to follow the order
     * of the mentions; for example, [u1, u2] becomes [u1].
     */
    AtTextWatcher atTextWatcher = new AtTextWatcher(new AtTextWatcher.AtListener() {
        @Override
        public void triggerAt() {
            isDoSelect = true;
            //去掉刚输入的@，改为打开好友选择页
            etComment.setText(etComment.getText().subSequence(0, etComment.getText().length() - 1));
            ActivitySwitcher.startFragment(act, AtFriendsFra.class);
        }
    }, new AtTextWatcher.DeleteAtListener() {
        @Override
        public void deleteAt() {
            if (atuser != null && atuser.size() > 0) {
                atuser.remove(atuser.size() - 1);
            }
        }
    });

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Undoes the event-center registration made in initView, after the views are unbound.
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_REPLYDT);
    }

    @Override
    public void onRightClicked(View v) {
        List<String> items = new ArrayList<>();
        // Only the post owner gets "删除" and everyone else gets "举报"; before the detail loads,
        // tieUserId is null, so the report option is shown.
        if (tieUserId != null && tieUserId.equals(userId))
            items.add("删除");
        else
            items.add("举报");

        new BottomMenuFra().setItems(items).setOnItemClick(new BottomMenuFra.OnItemClick() {
            @Override
            public void onItemClick(int pos) {
                // The action is picked by the item's text, so the labels here must match the ones
                // added above.
                switch (items.get(pos)) {
                    case "删除":
                        NormalDialog dialog = new NormalDialog(mContext, "是否删除此条动态？", "取消", "确定", true);
                        dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnLeftClick() {

                            }

                            @Override
                            public void OnRightClick() {
                                dynamicdelete(id);
                            }
                        });
                        dialog.show();
                        break;
                    case "举报":
                        showReportDialog(id);
                        break;
                }
            }
        }).show(getActivity().getSupportFragmentManager(), "Menu");
    }
}
