/*
 * Shows one post with its author, media, counters and comments, and lets the user like it, open
 * related screens, and reply with text, @-mentions and one image. initView reads the id, mid and
 * type arguments, wires views and listeners, then starts getDetail and either the related comment
 * list (type "0") or a single liked comment. Reply state lives in taid, cid, atuser and image,
 * filled by a comment's reply button, the keyboard listener, the friend-picker event and the image
 * upload, and commentTie sends all of them in one request. isDoSelect marks that the next keyboard
 * hide comes from opening a picker, so the draft survives that one hide instead of being cleared.
 * The EventBus and eventCenter registrations made in initView are undone in onDestroyView.
 */
package com.dorrivik.heyou.ui.fragment.message;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.adapter.CommentAdapter;
import com.dorrivik.heyou.bean.DataObjectBean;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.bean.UpLoadImageBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.event.AtFriendsEvent;
import com.dorrivik.heyou.event.DoDtEvent;
import com.dorrivik.heyou.http.BaseCallback;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.imageloader.GlideEngine;
import com.dorrivik.heyou.ui.activity.UserHomeAct;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.ui.fragment.login.LoginFra;
import com.dorrivik.heyou.ui.fragment.square.AtFriendsFra;
import com.dorrivik.heyou.ui.fragment.square.DtDetailFra;
import com.dorrivik.heyou.utils.AtTextWatcher;
import com.dorrivik.heyou.utils.KeyboardStateObserver;
import com.dorrivik.heyou.utils.KeyboardUtil;
import com.dorrivik.heyou.utils.ListUtil;
import com.dorrivik.heyou.utils.LocalUtil;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.StringUtil;
import com.dorrivik.heyou.utils.ToastUtil;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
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
 * Implements OnClickListener so every clickable view wired in initView ends in the single switch
 * in onClick.
 */
public class MessageDtDetailFra extends TitleFragment implements View.OnClickListener {


    Unbinder unbinder;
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
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvAtNum)
    TextView tvAtNum;
    @BindView(R.id.ivVideo)
    RoundedImageView ivVideo;
    @BindView(R.id.flVideo)
    FrameLayout flVideo;
    @BindView(R.id.tvForwardNum)
    TextView tvForwardNum;
    @BindView(R.id.tvCommentNum)
    TextView tvCommentNum;
    @BindView(R.id.tvZanNum)
    TextView tvZanNum;
    @BindView(R.id.tvSeeHot)
    TextView tvSeeHot;
    @BindView(R.id.rvComment)
    RecyclerView rvComment;
    @BindView(R.id.ivZan)
    ImageView ivZan;
    @BindView(R.id.llZan)
    LinearLayout llZan;

    @BindView(R.id.gvImages)
    NineGridView gvImages;

    @BindView(R.id.ivSelectImage)
    ImageView ivSelectImage;
    @BindView(R.id.etComment)
    EditText etComment;
    @BindView(R.id.ivAt)
    ImageView ivAt;
    @BindView(R.id.llCommentDo)
    LinearLayout llCommentDo;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.flImage)
    FrameLayout flImage;
    @BindView(R.id.tvComment)
    TextView tvComment;
    @BindView(R.id.ivZd)
    ImageView ivZd;

    @BindView(R.id.llHot)
    LinearLayout llHot;

    @BindView(R.id.llComment)
    LinearLayout llComment;

    /**
     * Like state of the post, "1" for liked and "0" otherwise; getDetail sets it from the server
     * and the like button flips it locally.
     */
    private String iszan = "0";

    /**
     * id is the post id, sent as did; mid is sent to both comment-loading commands. Both come from
     * the fragment arguments.
     */
    private String id, mid;

    private List<ResultBean.DataListBean> commentList;
    private CommentAdapter commentAdapter;

    /**
     * Any value other than "0" makes initView load the single comment from relevantzancomment
     * instead of the full list.
     */
    private String type = "0";// 跳转标识 0 动态评论 1评论点赞


    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
    String video, videoImage;

    private String zannum = "0";
    /**
     * Author of the post, set by getDetail; used for the avatar click and restored as the reply
     * target whenever the keyboard hides outside a selection.
     */
    private String tieUserId;
    /**
     * User being replied to, sent as taid; a comment's reply button sets it to that commenter.
     */
    private String taid;

    /**
     * image holds the server path returned by upLoad, not the local file; commentTie attaches it
     * and ivDelete clears it.
     */
    private String imagePath, image;

    /**
     * Id of the comment being replied to; null means the new comment is on the post itself.
     */
    private String cid;
    /**
     * User ids picked in the friend picker, sent as atuser; each AtFriendsEvent replaces the whole
     * list and deleteAt shortens it.
     */
    private List<String> atuser;
    /**
     * Set just before the gallery or friend picker opens; onKeyboardHide consumes it once to keep
     * the draft and reply target, then resets it to false.
     */
    private boolean isDoSelect = false;// 是否需要软键盘判断

    private boolean isAd = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_detail_dt_message, container, false);
        // The @BindView fields are only filled after this bind, so initView must run after it.
        unbinder = ButterKnife.bind(this, rootView);

        initView();

        return rootView;
    }

    private void initView() {
        setNoHideKeybord();
        act.right.setVisibility(View.GONE);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_REPLYDT);
        // Receives the AtFriendsEvent of the friend list that triggerAt opens.
        EventBus.getDefault().register(this);
        // getArguments must be non-null; the caller is expected to pass id, mid and type.
        id = getArguments().getString("id");
        mid = getArguments().getString("mid");
        type = getArguments().getString("type");


        // The adapter holds this same list, so the load methods change it in place and then call
        // notifyDataSetChanged.
        commentList = new ArrayList<>();
        commentAdapter = new CommentAdapter(mContext, commentList);
        rvComment.setLayoutManager(new LinearLayoutManager(mContext));
        rvComment.setAdapter(commentAdapter);
        // Nested scrolling and focus are turned off for the list, so it does not take focus from
        // etComment.
        rvComment.setNestedScrollingEnabled(false);
        rvComment.setHasFixedSize(false);
        rvComment.setFocusable(false);

        commentAdapter.setOnItemClickListener(new CommentAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {

            }

            @Override
            public void OnZanClick(int position) {
                // Passing the comment's dcid makes doZanTie like that comment rather than the
                // post.
                doZanTie(commentList.get(position).dcid);
            }

            @Override
            public void OnReplyClick(int position) {
                // Makes the reply go to this comment and its author, then focuses the input and
                // shows the keyboard; the hint names the user being replied to.
                taid = commentList.get(position).userid;
                cid = commentList.get(position).dcid;
                etComment.requestFocus();
                etComment.setHint("回复：" + commentList.get(position).username);
                KeyboardUtil.showKeyboard(etComment);
            }

            @Override
            public void OnHeadClick(int position) {
                Bundle bundle = new Bundle();
                // Opens the commenter's profile, keyed by userId.
                bundle.putString("userId", commentList.get(position).userid);
                ActivitySwitcher.start(act, UserHomeAct.class, bundle);
            }
        });


        /**
         * 监听软键盘操作
         */
        KeyboardStateObserver.getKeyboardStateObserver(act).
                setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                    @Override
                    public void onKeyboardShow() {
                        // llCommentDo is visible only while the keyboard is up; requestLayout
                        // makes llComment measure again for the changed child.
                        llCommentDo.setVisibility(View.VISIBLE);
                        llComment.requestLayout();
                    }

                    @Override
                    public void onKeyboardHide() {
                        llCommentDo.setVisibility(View.GONE);
                        llComment.requestLayout();
                        // A plain hide throws away the draft and resets the reply to the post
                        // author with no comment id. If a picker set isDoSelect, this one hide
                        // keeps everything and only flips the flag back to false.
                        if (!isDoSelect) {
                            etComment.setText("");
                            etComment.setHint("输入您的评论内容");
                            taid = tieUserId;
                            cid = null;
                        } else {
                            isDoSelect = !isDoSelect;
                        }
                    }
                });

        // llZan uses this object directly and the others use a method reference; all of them end
        // in onClick.
        llZan.setOnClickListener(this);
        tvSeeHot.setOnClickListener(this::onClick);
        flVideo.setOnClickListener(this::onClick);
        tvAttent.setOnClickListener(this::onClick);
        ivSelectImage.setOnClickListener(this::onClick);
        ivAt.setOnClickListener(this::onClick);
        ivDelete.setOnClickListener(this::onClick);
        tvComment.setOnClickListener(this::onClick);
        ivUserIcon.setOnClickListener(this::onClick);

        etComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done sends non-empty text without trimming it, and returns true in both cases,
                // so the Done action counts as handled even when the text is empty.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!StringUtil.isEmpty(etComment.getText().toString())) {
                        commentTie(etComment.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        // atTextWatcher is a field set at declaration, so it already exists when initView adds it
        // here.
        etComment.addTextChangedListener(atTextWatcher);

        // Without an id nothing loads. With one, the post request and the comment request start
        // without waiting on each other, and type picks which comment request runs.
        if (id != null) {
            getDetail();

            if (type.equals("0")) {
                getCommentList();
            } else {
                relevantzancomment();
            }
        }
    }

    /**
     * Fetches the post and fills the header, media and counters. It also sets tieUserId and iszan,
     * which later clicks rely on. Errors are ignored, so the views keep their inflated state.
     */
    private void getDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getdynamicdetail");
        map.put("uid", userId);
        map.put("did", id);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map,
                new SpotsCallBack<ResultBean>(getContext()) {

                    @Override
                    public void onSuccess(Response response, ResultBean rBean) {
                        if (null != rBean.dataobject) {
                            DataObjectBean bean = rBean.dataobject;

                            if (null != bean.isfollow && bean.isfollow.equals("1")) {
                                tvAttent.setText("已关注");
                            } else {
                                tvAttent.setText("关注");
                            }
                            tieUserId = bean.userid;
                            tvUserName.setText(bean.username);
                            // When a remark name is present it replaces the user name.
                            if (!StringUtil.isEmpty(bean.userremarks)) {
                                tvUserName.setText(bean.userremarks);
                            }
                            PicassoUtil.setHeadImag(mContext, bean.usericon, ivUserIcon);
                            tvUserAge.setText(bean.userage);
                            LocalUtil.setSex(bean.usersex, ivUserSex, llSex);
                            tvInfo.setText(bean.adtime);
                            // With an address the line joins time and place, e.g. adtime "10:00"
                            // and address "Park" give "10:00 · Park".
                            if (!StringUtil.isEmpty(bean.address)) {
                                tvInfo.setText(bean.adtime + " · " + bean.address);
                            }

                            tvContent.setText(bean.content);

                            // Each image URL serves as both the thumbnail and the full-size image
                            // in the nine-grid.
                            if (!ListUtil.isEmpty(bean.images)) {
                                gvImages.setVisibility(View.VISIBLE);
                                ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                                for (int j = 0; j < bean.images.size(); j++) {
                                    ImageInfo imageinfo = new ImageInfo();
                                    imageinfo.setThumbnailUrl(bean.images.get(j));
                                    imageinfo.setBigImageUrl(bean.images.get(j));
                                    imageInfo.add(imageinfo);
                                }
                                gvImages.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));

                            } else {
                                gvImages.setVisibility(View.GONE);
                            }

                            // The video URL and cover are stored for the flVideo click; without a
                            // video the frame is hidden.
                            if (!StringUtil.isEmpty(bean.videos)) {
                                video = bean.videos;
                                videoImage = bean.image;
                                flVideo.setVisibility(View.VISIBLE);
                                PicassoUtil.setImag(mContext, bean.image, ivVideo);
                            } else {
                                flVideo.setVisibility(View.GONE);
                            }

                            // Counters are shown as the server's strings; commentTie later parses
                            // tvCommentNum as an integer.
                            tvCommentNum.setText(bean.commentnum);
                            tvZanNum.setText(bean.zannum);
                            tvForwardNum.setText(bean.forwardnum);

                            iszan = bean.iszan;
                            LocalUtil.setZan(iszan, ivZan);
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    /**
     * Loads the comments for mid and appends them; the list is not cleared first, so it relies on
     * being called once, right after initView creates the empty list.
     */
    private void getCommentList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "relevantcomment");
        map.put("uid", userId);
        map.put("mid", mid);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map,
                new SpotsCallBack<ResultBean>(getContext()) {

                    @Override
                    public void onSuccess(Response response, ResultBean rBean) {
                        commentList.addAll(rBean.getDataList());
                        commentAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    /**
     * Used when type is not "0": the server returns one comment as dataobject, which is copied
     * field by field into a DataListBean so the same adapter shows it as a one-row list.
     */
    private void relevantzancomment() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "relevantzancomment");
        map.put("uid", userId);
        map.put("mid", mid);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map,
                new SpotsCallBack<ResultBean>(getContext()) {

                    @Override
                    public void onSuccess(Response response, ResultBean rBean) {
                        ResultBean bean = new ResultBean();
                        // DataListBean is an inner, non-static class, so constructing it needs an
                        // enclosing ResultBean instance.
                        ResultBean.DataListBean dataListBean = bean.new DataListBean();
                        dataListBean.dcid = rBean.dataobject.dcid;
                        dataListBean.userid = rBean.dataobject.userid;
                        dataListBean.username = rBean.dataobject.username;
                        dataListBean.usericon = rBean.dataobject.usericon;
                        dataListBean.userremarks = rBean.dataobject.userremarks;
                        dataListBean.taid = rBean.dataobject.taid;
                        dataListBean.taname = rBean.dataobject.taname;
                        dataListBean.taicon = rBean.dataobject.taicon;
                        dataListBean.taremarks = rBean.dataobject.taremarks;
                        dataListBean.content = rBean.dataobject.content;
                        dataListBean.image = rBean.dataobject.image;
                        dataListBean.adtime = rBean.dataobject.adtime;
                        dataListBean.zannum = rBean.dataobject.zannum;
                        dataListBean.iszan = rBean.dataobject.iszan;
                        commentList.add(dataListBean);
                        commentAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 回复动态
     *
     * @param content 评论内容
     */
    private void commentTie(String content) {
        // The counter goes up and the DoDtEvent is posted before the request is sent, without
        // waiting for the server. parseInt expects the counter text to be a plain integer, e.g.
        // "4" becomes "5".
        int num = Integer.parseInt(tvCommentNum.getText().toString()) + 1;
        tvCommentNum.setText(num + "");
        EventBus.getDefault().post(new DoDtEvent(id, 0, 1));

        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "adddynamiccomment");
        map.put("uid", userId);
        map.put("did", id);
        // taid and cid are put in even when null. atuser and image are added only when set, so a
        // plain comment has neither key.
        map.put("taid", taid);
        map.put("cid", cid);
        if (null != atuser) {
            map.put("atuser", atuser);
        }
        if (null != image) {
            map.put("image", image);
        }
        map.put("content", content);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map,
                new SpotsCallBack<ResultBean>(getContext()) {

                    @Override
                    public void onSuccess(Response response, ResultBean rBean) {
                        // On success the whole screen closes through act.finishSelf, so the reply
                        // fields are not reset here.
                        ToastUtil.show("成功！");
                        act.finishSelf();
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    /**
     * 点赞动态或评论
     *
     * @param dcid 评论id，为空时点赞动态本身
     */
    private void doZanTie(String dcid) {
        // The same command likes the post or, when dcid is given, one of its comments. No callback
        // reads the response, and onClick changes the post's like state locally.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "dynamiczan");
        map.put("did", id);
        map.put("uid", userId);
        if (null != dcid) {
            map.put("dcid", dcid);
        }
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map,
                new BaseCallback<ResultBean>() {

                    @Override
                    public void onBeforeRequest(Request request) {

                    }

                    @Override
                    public void onSuccess(Response response, ResultBean bean) {

                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Response response) {

                    }
                });
    }

    /**
     * Runs on the main thread because it edits etComment. Each event replaces atuser with the
     * picked ids and inserts every picked name through atTextWatcher. An empty pick hides tvAtNum
     * and clears atuser.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AtFriendsEvent event) {
        if (!ListUtil.isEmpty(event.userid)) {
            atuser = event.userid;
            for (int i = 0; i < event.userName.size(); i++) {
                atTextWatcher.insertTextForAt(etComment, event.userName.get(i));
            }
            // Asks for the soft keyboard to stay visible in this window after names are inserted.
            act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } else {
            tvAtNum.setVisibility(View.GONE);
            atuser = null;
        }
    }

    /**
     * Requests storage and camera permissions under code 1003. A grant reaches pmsLocationSuccess
     * through onRequestPermissionsResult and the permission proxy.
     */
    private void checkPmsLocation() {
        MPermissions.requestPermissions(this, 1003, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        // Set first so the keyboard hiding while the gallery is open keeps the draft. The picker
        // allows one image, which is cropped and compressed and comes back to onActivityResult
        // with request code 0.
        isDoSelect = true;
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())// 只选图片
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)// 图片最大选择数
                .imageSpanCount(3)// 每行个数
                .previewVideo(true)// 是否可播放视频
                .isCamera(true)// 是否显示拍照按钮
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .compress(true)// 是否压缩
                .hideBottomControls(true)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .enableCrop(true)// 是否裁剪
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .synOrAsy(true)// 同步压缩
                .forResult(0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions has to see the result to dispatch code 1003 to pmsLocationSuccess.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The input is refocused and the keyboard requested for every result, before the request
        // code is checked.
        etComment.requestFocus();
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        if (requestCode == 0) {
            // 选择后回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only a single pick is uploaded; the cropped path is used because enableCrop is on.
            if (selectList.size() == 1) {
                upLoad(selectList.get(0).getCutPath());
            }
        }
    }

    /**
     * Compresses the picked image with Luban and uploads it under the multipart key "file". On
     * success the first returned path becomes image for the next comment and is previewed with
     * Url.IP put in front.
     */
    private void upLoad(String imagePath) {
        Map<String, List<File>> files = new HashMap<>();
        List<String> paths = new ArrayList<String>();                        //文件路径集合
        List<File> list = new ArrayList<>();                                //要上传的文件集合

        paths.add(imagePath);
        try {
            // Luban compresses synchronously on the calling thread. If compression throws, the
            // user is told and no request is sent.
            list.addAll(Luban.with(mContext).load(paths).get());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("图片处理失败，请重新选择");
            return;
        }
        // If compression returns no files, the request is still sent without a "file" entry.
        if (!ListUtil.isEmpty(list))
            files.put("file", list);

        Map<String, Object> map = new HashMap<>();

        mOkHttpHelper.post_json_file(getContext(), Url.THE_SERVER_UPLOADIMAGE, map, files,
                new SpotsCallBack<UpLoadImageBean>(getContext()) {

                    @Override
                    public void onSuccess(Response response, UpLoadImageBean rBean) {
                        if (!ListUtil.isEmpty(rBean.dataobject)) {
                            flImage.setVisibility(View.VISIBLE);
                            // Only the first returned path is kept, matching maxSelectNum(1).
                            image = rBean.dataobject.get(0);
                            PicassoUtil.setImag(mContext, Url.IP + image, ivImage);
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    /**
     * On triggerAt the last character of the text is dropped, isDoSelect is set for the coming
     * keyboard hide, and the friend picker opens; the picked names come back through onEvent.
     */
    AtTextWatcher atTextWatcher = new AtTextWatcher(new AtTextWatcher.AtListener() {
        @Override
        public void triggerAt() {
            isDoSelect = true;
            etComment.setText(
                    etComment.getText().subSequence(0, etComment.getText().length() - 1));
            ActivitySwitcher.startFragment(act, AtFriendsFra.class);
        }
    }, new AtTextWatcher.DeleteAtListener() {
        @Override
        public void deleteAt() {
            // Removes the most recently added id, e.g. [a, b] becomes [a]; a null or empty list is
            // left as is.
            if (atuser != null && atuser.size() > 0) {
                atuser.remove(atuser.size() - 1);
            }
        }
    });

    @Override
    public void onClick(View view) {
        // One Bundle is made per click and filled only by the cases that open another screen.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ivUserIcon:
                bundle.putString("userId", tieUserId);
                ActivitySwitcher.start(act, UserHomeAct.class, bundle);
                break;
            case R.id.llZan:
                // Logged-out users are sent to login instead of liking.
                if (StringUtil.isEmpty(userId)) {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                } else {
                    // The request goes out first and the state flips at once without waiting: "1"
                    // becomes "0" and any other value becomes "1", then LocalUtil.doZan redraws
                    // ivZan and tvZanNum.
                    doZanTie(null);
                    // 0取消，1点赞
                    if (iszan.equals("1")) {
                        iszan = "0";
                    } else {
                        iszan = "1";
                    }
                    LocalUtil.doZan(iszan, ivZan, tvZanNum);
                }
                break;
            case R.id.flVideo:
                LocalUtil.startVideo(act, video, videoImage);
                break;
            case R.id.tvAttent:
            // tvAttent shares this case, so it also opens the post detail for id, like tvSeeHot.
            case R.id.tvSeeHot:
                bundle.putString("id", id);
                // 打开动态详情
                ActivitySwitcher.startFragment(act, DtDetailFra.class, bundle);
                break;
            case R.id.ivSelectImage:
                // From API 23 permissions must be requested at runtime; below that they are
                // granted at install, so the picker opens directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    checkPmsLocation();
                } else {
                    pmsLocationSuccess();
                }
                break;
            case R.id.ivAt:
                // Marks the coming keyboard hide as a selection, so the draft survives opening the
                // friend picker.
                isDoSelect = true;
                ActivitySwitcher.startFragment(act, AtFriendsFra.class);
                break;
            case R.id.tvComment:
                // Text made only of whitespace is refused, but any other text is sent untrimmed.
                if (!StringUtil.isEmpty(etComment.getText().toString().trim())) {
                    commentTie(etComment.getText().toString());
                } else {
                    ToastUtil.show("请输入评论内容！");
                }
                break;
            case R.id.ivDelete:
                flImage.setVisibility(View.GONE);
                // With image cleared, commentTie leaves out the image key.
                image = null;
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Undoes both registrations made in initView, so neither bus delivers events after the
        // views are unbound.
        EventBus.getDefault().unregister(this);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_REPLYDT);
    }

    @Override
    public String getTitleName() {
        return "详情";
    }
}
