/*
 * Shows a paged list of comments on one post and lets the user add a comment, optionally with one
 * uploaded image and optionally as a reply to a listed commenter. The post id from the arguments
 * feeds the list, comment and like requests, while page and totalPage carry paging state between
 * pull-to-refresh and load-more. Attaching an image follows a chain: permission request, picker,
 * compression, upload, and then the returned server path is kept in image. commentTie sends the
 * text together with image and the current reply target taid. After a successful send it resets
 * those fields and the hint and reloads from page one, and two bus events also trigger that
 * reload.
 */
package com.dorrivik.heyou.ui.fragment.square;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorrivik.heyou.adapter.HotCommentAdapter;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.bean.UpLoadImageBean;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.imageloader.GlideEngine;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.utils.KeyboardStateObserver;
import com.dorrivik.heyou.utils.KeyboardUtil;
import com.dorrivik.heyou.utils.ListUtil;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.StringUtil;
import com.dorrivik.heyou.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import top.zibin.luban.Luban;

/**
 * 功能：热门评论
 */

public class HotCommentFra extends TitleFragment implements View.OnClickListener {
    /**
     * These view fields are filled by HotCommentFra_ViewBinding in onCreateView and set back to
     * null by unbind in onDestroyView.
     */
    @BindView(R.id.xRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.etComment)
    EditText etComment;
    @BindView(R.id.tvComment)
    TextView tvComment;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.flImage)
    FrameLayout flImage;
    @BindView(R.id.ivSelectImage)
    ImageView ivSelectImage;
    @BindView(R.id.ivAt)
    ImageView ivAt;
    @BindView(R.id.llCommentDo)
    LinearLayout llCommentDo;

    HotCommentAdapter adapter;
    Unbinder unbinder;
    /**
     * The adapter is built on this same list instance, so clearing or appending here and then
     * notifying the adapter is how rows change.
     */
    private List<ResultBean.DataListBean> listBeans;
    /**
     * page is the 1-based page last requested. totalPage comes from the latest server reply and
     * starts at 1, so a load-more before any reply stops at once.
     */
    private int page = 1;
    private int totalPage = 1;

    /**
     * id is the post id from the arguments. taid is the user a comment replies to and falls back
     * to id. image is the server path of the uploaded picture, or null when none is attached.
     */
    String id;
    String taid;
    String image;
    private CharSequence defaultHint;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_hot_comment, container, false);
        // Binding must come before initView, because initView reads the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The fragment must be created with an "id" argument. Without arguments, getArguments
        // returns null and this line throws.
        id = getArguments().getString("id");
        taid = id;
        // The layout hint is saved before any reply can change it, so commentTie can restore it.
        defaultHint = etComment.getHint();
        listBeans = new ArrayList<>();
        adapter = new HotCommentAdapter(getContext(), listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1. getList clears the old rows when the page-1 reply
                // arrives.
                page = 1;
                getList();
                // Re-enables load-more after an earlier load reached the last page.
                refreshLayout.setNoMoreData(false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, with totalPage 3 a load-more while on page 3 marks no more data and
                // sends nothing, while on page 2 it moves to page 3 and requests it.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                page++;
                getList();
            }
        });

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new HotCommentAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {

            }

            @Override
            public void OnZanClick(int position) {
                // The row's dcid is sent, but doZanTie ignores the reply, so the row shown is not
                // updated here.
                doZanTie(listBeans.get(position).dcid);
            }

            @Override
            public void OnReplyClick(int position) {
                // The reply target stays set until a comment is sent successfully, another reply
                // is chosen or the fragment is recreated.
                taid = listBeans.get(position).userid;
                etComment.requestFocus();
                etComment.setHint("回复：" + listBeans.get(position).username);
                KeyboardUtil.showKeyboard(etComment);
            }
        });

        //监听键盘弹出事件
        KeyboardStateObserver.getKeyboardStateObserver(act).setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
            @Override
            public void onKeyboardShow() {
                // The action row for image and mention is shown only while the soft keyboard is
                // open.
                llCommentDo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardHide() {
                llCommentDo.setVisibility(View.GONE);
            }
        });

        // Triggers onRefresh, which performs the first load of page 1.
        refreshLayout.autoRefresh();
        tvComment.setOnClickListener(this);
        ivSelectImage.setOnClickListener(this);
        ivAt.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
    }

    //评论列表接口
    private void getList() {
        // Requests 20 comments per page for this post, with page as the 1-based index.
        Map<String, Object> stringMap = new HashMap<>();
        stringMap.put("cmd", "dynamiccommentlist");
        stringMap.put("did", id);
        stringMap.put("uid", userId);
        stringMap.put("type", "1");
        stringMap.put("nowPage", page + "");
        stringMap.put("pageCount", "20");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, stringMap, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // totalPage changes only when the reply carries a non-empty value. A non-numeric
                // value makes parseInt throw.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                // Both spinners are stopped because the callback does not know whether a refresh
                // or a load-more started the request.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // On page 1 the old rows are dropped before the new ones are appended, so a
                // refresh replaces the list instead of extending it.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                if (resultBean.getDataList() != null) {
                    listBeans.addAll(resultBean.getDataList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // A failed load-more steps page back so the next attempt asks for the same page.
                // For example, if the request for page 3 fails, page becomes 2 and the next
                // load-more requests 3 again.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    //评论接口
//    uid    用户id
//    did    动态id
//    taid    回复对象id
//    image    图片
//    content    内容
    private void commentTie(String content) {
        // taid is either the post id or the userid of the commenter chosen in OnReplyClick. image
        // is sent only when a picture is attached.
        Map<String, Object> stringMap = new HashMap<>();
        stringMap.put("cmd", "adddynamiccomment");
        stringMap.put("uid", userId);
        stringMap.put("did", id);
        stringMap.put("taid", taid);
        if (image != null) {
            stringMap.put("image", image);
        }
        stringMap.put("content", content);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, stringMap, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // On success the attached image, text, reply target and hint are reset, the
                // keyboard is closed and the list reloads from page 1. On error nothing is reset,
                // so the text and image stay for another try.
                image = null;
                flImage.setVisibility(View.GONE);
                etComment.setText("");
                taid = id;
                etComment.setHint(defaultHint);
                KeyboardUtil.hideKeyboard(act);
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * When dcid is null, only the post id is sent. The reply is ignored in both callbacks.
     */
    private void doZanTie(String dcid) {
        Map<String, Object> stringMap = new HashMap<>();
        stringMap.put("cmd", "dynamiczan");
        stringMap.put("did", id);
        stringMap.put("uid", userId);
        if (dcid != null) {
            stringMap.put("dcid", dcid);
        }
        //点赞或者取消点赞
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, stringMap, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        super.onEvent(event);
        switch (event.type) {
            case EVT_COMMENTDT://评论成功
            case EVT_PUSHDT://发布帖子成功
                // Resets to page 1 so getList replaces the list instead of appending to it.
                page = 1;
                getList();
                break;
        }
    }

    //检查 权限
    private void checkPmsLocation() {
        // Request code 1003 must match the @PermissionGrant value and the case in
        // HotCommentFra$$PermissionProxy, which calls pmsLocationSuccess on grant.
        MPermissions.requestPermissions(HotCommentFra.this, 1003, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    //权限通过，打开相册选择图片
    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        // 进入相册 以下是例子：用不到的api可以不写
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(1)// 最大图片选择数量
                .imageSpanCount(3)// 每行显示个数
                .previewVideo(true)// 是否可预览视频
                .isCamera(false)// 是否显示拍照按钮
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .compress(true)// 是否压缩
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .enableCrop(true)// 是否裁剪
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .forResult(0);//结果回调onActivityResult code
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to MPermissions, which dispatches it to the proxy for this fragment.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //选图回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Focus is requested for every result, including a cancelled picker.
        etComment.requestFocus();
        if (requestCode == 0) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only a single selection is handled. getCutPath is used because cropping is enabled
            // in the picker.
            if (selectList.size() == 1) {
                String path = selectList.get(0).getCutPath();
                upLoad(path);
            }
        }
    }

    //上传图片接口
    private void upLoad(String path) {
        // The compressed file is sent under the key "file" with no other parameters.
        Map<String, List<File>> fileMap = new HashMap<>();
        List<File> fl = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        paths.add(path);
        try {
            // Compression runs synchronously. If it fails, the user is told and no request is
            // sent.
            fl.addAll(Luban.with(mContext).load(paths).get());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("图片处理失败，请重新选择");
            return;
        }
        // If compression yields no file, the upload is still sent, but without a file part.
        if (!ListUtil.isEmpty(fl)) {
            fileMap.put("file", fl);
        }
        HashMap<String, Object> paramsMap = new HashMap<>();
        mOkHttpHelper.post_json_file(getContext(), Url.THE_SERVER_UPLOADIMAGE, paramsMap, fileMap, new SpotsCallBack<UpLoadImageBean>(getContext()) {

            @Override
            public void onSuccess(Response response, UpLoadImageBean upLoadImageBean) {
                // Only the first returned path is kept. The preview is loaded from Url.IP joined
                // with that path.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, so callbacks that arrive later and touch
        // views need a live view.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvComment:
                // Text is trimmed first, so input that is only whitespace shows the toast and
                // sends nothing.
                if (!StringUtil.isEmpty(etComment.getText().toString().trim())) {
                    commentTie(etComment.getText().toString().trim());
                } else {
                    ToastUtil.show("请输入评论内容！");
                }
                break;
            case R.id.ivSelectImage:
                // Android 6.0 and later need runtime permission before the gallery opens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0以上需要动态申请权限
                    checkPmsLocation();
                } else {
                    pmsLocationSuccess();
                }
                break;
            case R.id.ivDelete:
                // Clears image, so the next comment is sent without a picture.
                flImage.setVisibility(View.GONE);
                image = null;
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "热门评论";
    }
}
