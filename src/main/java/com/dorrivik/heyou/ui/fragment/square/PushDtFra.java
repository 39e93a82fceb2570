/*
 * Fragment screen for composing a post with text, up to nine images or one video, a location and
 * mentioned users, then sending it to the server. Picked media comes back through
 * onActivityResult. Images are rebuilt into imagsPath and sent by upLoad. A video is compressed on
 * a worker thread unless it is small, then handed to mHandler, which shows a thumbnail and starts
 * upLoadVideo and upLoad. Upload responses fill imageList, videoUrl and videoImageUrl, and
 * addDongTai later reads them to build the post, so only uploads that have already returned are
 * included. Location and mention choices arrive as EventBus events from other screens.
 */
package com.dorrivik.heyou.ui.fragment.square;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.iceteck.silicompressorr.SiliCompressor;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.actlink.NaviRightListener;
import com.dorrivik.heyou.adapter.GridImgAdapter;
import com.dorrivik.heyou.bean.ImageItem;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.bean.UpLoadImageBean;
import com.dorrivik.heyou.bean.UploadVideoBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.event.AddressEvent;
import com.dorrivik.heyou.event.AtFriendsEvent;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.imageloader.GlideEngine;
import com.dorrivik.heyou.ui.activity.CameraActivity;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.ui.fragment.map.SelectAddressFra;
import com.dorrivik.heyou.utils.AtTextWatcher;
import com.dorrivik.heyou.utils.BitmapUtil;
import com.dorrivik.heyou.utils.FileSizeUtil;
import com.dorrivik.heyou.utils.KeyboardUtil;
import com.dorrivik.heyou.utils.ListUtil;
import com.dorrivik.heyou.utils.SharePrefUtil;
import com.dorrivik.heyou.utils.StringUtil;
import com.dorrivik.heyou.utils.ToastUtil;
import com.dorrivik.heyou.utils.VideoUtil;
import com.dorrivik.heyou.view.FeedBackGridView;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sakura.bottommenulibrary.bottompopfragmentmenu.BottomMenuFragment;
import sakura.bottommenulibrary.bottompopfragmentmenu.MenuItem;

import top.zibin.luban.Luban;

/**
 * 功能:发布动态
 */
public class PushDtFra extends TitleFragment implements NaviRightListener, View.OnClickListener {

    /**
     * Every image shown in the grid, in display order. The adapter holds this same list, so each
     * change here must be followed by notifyDataSetChanged.
     */
    private ArrayList<ImageItem> imagsPath = new ArrayList<>();

    /**
     * Camera photos held in imagsPath. The gallery does not pre-tick them, so they are kept apart.
     */
    private List<ImageItem> cameraImages = new ArrayList<>();

    /**
     * Grid adapter bound to imagsPath; its add and delete callbacks are wired in initView.
     */
    private GridImgAdapter addImgAdapter;

    /**
     * Server URLs from the last successful image upload, replaced whole each time and sent as
     * "images". The delete listener removes by the same index as imagsPath, so the two lists must
     * stay in the same order.
     */
    private List<String> imageList = new ArrayList<>();

    /**
     * Location text for the post; null after the user clears it, and then addDongTai leaves the
     * field out.
     */
    private String address;

    /**
     * Ids of mentioned users, taken from the last AtFriendsEvent; deleteAt trims the last one.
     */
    private List<String> atuser;

    /**
     * Local path of the current video. When it is non-null, upLoad sends the thumbnail instead of
     * the images.
     */
    private String video;

    /**
     * Server URL set when upLoadVideo succeeds. When it is non-null, addDongTai posts a video and
     * no images.
     */
    private String videoUrl;

    /**
     * Local file of the saved video thumbnail; upLoad sends it in its video branch.
     */
    private String videoImage;

    /**
     * Shown while a video is compressed and dismissed by mHandler.
     */
    private ProgressDialog loadingDialog;

    /**
     * Server URL of the uploaded thumbnail, sent as "image" together with the video.
     */
    private String videoImageUrl;

    /**
     * These views are set by ButterKnife in onCreateView and set back to null in onDestroyView.
     */
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.gv_pics)
    FeedBackGridView gvPics;
    @BindView(R.id.iv_vedio)
    ImageView ivVedio;
    @BindView(R.id.iv_delete_vedio)
    ImageView ivDeleteVedio;
    @BindView(R.id.fl_vedio)
    FrameLayout flVedio;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.ivDeleteAddress)
    ImageView ivDeleteAddress;
    @BindView(R.id.ivSelectImage)
    ImageView ivSelectImage;
    @BindView(R.id.ivAt)
    ImageView ivAt;
    @BindView(R.id.tvAtNum)
    TextView tvAtNum;


    @Override
    public String getTitleName() {
        return "发布动态";
    }

    /**
     * Label of the title bar's right button; tapping it reaches onRightClicked, which posts.
     */
    @Override
    public int rightText() {
        return R.string.push;
    }

    /**
     * Kept from bind until onDestroyView, where it clears the view fields.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_push_dt, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Must run after bind, because initView uses the bound views.
        initView();

        return rootView;
    }

    private void initView() {
        // Registers this fragment for AddressEvent and AtFriendsEvent.
        EventBus.getDefault().register(this);
        // Shows the right-hand publish button.
        act.right.setVisibility(View.VISIBLE);
        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setMessage("处理中，请稍候...");
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(true);
        addImgAdapter = new GridImgAdapter(getActivity(), imagsPath, -1);
        gvPics.setAdapter(addImgAdapter);
        // Evaluated only here; adding images later does not call setMaxSize again.
        addImgAdapter.setMaxSize(9 - imagsPath.size());
        addImgAdapter.setDelImageListencer(new GridImgAdapter.DelImageListencer() {
            @Override
            public void delImageAtPostion(int positon, GridImgAdapter adapter) {
                // Removes the item from imagsPath, and from cameraImages too if that same object
                // was a camera photo. For a gallery item the second remove finds nothing.
                cameraImages.remove(imagsPath.remove(positon));
                // imageList can be shorter than imagsPath while an upload is pending or has
                // failed. Example: three images are shown and imageList is still empty, so
                // deleting position 1 leaves imageList alone.
                if (positon < imageList.size()) {
                    imageList.remove(positon);
                }
                addImgAdapter.notifyDataSetChanged();
                if (imagsPath.size() > 0) {
                    gvPics.setVisibility(View.VISIBLE);
                } else {
                    gvPics.setVisibility(View.GONE);
                }
            }
        });
        // The gallery limit is 9 minus the camera photos. With 2 camera photos it allows 7, so the
        // rebuilt list stays at 9 or fewer.
        addImgAdapter.setAddImageListencer(new GridImgAdapter.AddImageListencer() {
            @Override
            public void addImageClicked(GridImgAdapter adapter) {
                // selectionMedia(localMedia) pre-ticks the previous picks, so the result is the
                // full new set of gallery picks. That is why onActivityResult rebuilds imagsPath
                // from the camera photos and that set.
                PictureSelector.create(act)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(9 - cameraImages.size())
                        .imageSpanCount(3)
                        .selectionMedia(localMedia)
                        .previewVideo(true)
                        .isCamera(false)
                        .sizeMultiplier(0.5f)
                        .compress(true)
                        .hideBottomControls(true)
                        .minimumCompressSize(100)
                        .synOrAsy(true)
                        .forResult(0);
            }
        });
        // Clearing video and both URLs makes addDongTai fall back to images. videoImage is only
        // read while video is non-null.
        ivDeleteVedio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                video = null;
                videoUrl = null;
                videoImageUrl = null;
                flVedio.setVisibility(View.GONE);
                if (imagsPath.size() > 0) {
                    gvPics.setVisibility(View.VISIBLE);
                } else {
                    gvPics.setVisibility(View.GONE);
                }
            }
        });

        // Lets the text box scroll its own content when it sits inside a scrolling parent.
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if ((view.getId() == R.id.et_content)) {
                    if (canVerticalScroll(etContent)) {
                        // While the text can scroll, the parent is told not to take the gesture,
                        // and it gets the gesture back on ACTION_UP.
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false leaves normal EditText handling, such as the cursor and focus,
                // in place.
                return false;
            }
        });
        etContent.addTextChangedListener(atTextWatcher);
        // The saved "city" fills both the label and address. An unsaved city gives an empty
        // string, which is not null, so addDongTai still sends it.
        tvAddress.setText(SharePrefUtil.getString(mContext, "city", ""));
        address = SharePrefUtil.getString(mContext, "city", "");
        ivSelectImage.setOnClickListener(this);
        ivDeleteAddress.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        ivAt.setOnClickListener(this);


        // The grid is shown only when there is at least one image; the same check follows every
        // change to imagsPath.
        if (imagsPath.size() > 0) {
            gvPics.setVisibility(View.VISIBLE);
        } else {
            gvPics.setVisibility(View.GONE);
        }
    }

    /**
     * 选择地址
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addressEvent(AddressEvent event) {
        // Only type 0 events with a non-empty address are applied.
        if (event.type == 0 && !StringUtil.isEmpty(event.address)) {
            address = event.address;
            tvAddress.setText(event.address);
            ivDeleteAddress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KeyboardUtil.hideKeyboard(act);
    }

    /**
     * 判断是否是滚动的事件
     *
     * @param editText
     * @return
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // Equal heights mean there is nothing to scroll.
        if (scrollDifference == 0) {
            return false;
        }

        // Example: content 500 px high and 300 px visible gives a difference of 200, and at
        // scrollY 0 the check 0 < 199 is true. Content shorter than the box gives a negative
        // difference, and at scrollY 0 both checks fail.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);

    }

    /**
     * Runtime permissions are requested only on API 23 and higher; on older versions the menu
     * opens at once.
     */
    private void pickImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPmsLocation();
        } else {
            pmsLocationSuccess();
        }
    }

    private void checkPmsLocation() {
        // Code 1003 must match @PermissionGrant(1003) and the case in the permission proxy, or the
        // grant will not reach pmsLocationSuccess.
        MPermissions.requestPermissions(this, 1003, "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO",
                "android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.CAMERA");
    }

    /**
     * Reached through the permission proxy when request 1003 is granted, or called directly below
     * API 23.
     */
    @PermissionGrant(1003)
    public void pmsLocationSuccess() {


        new BottomMenuFragment(act).addMenuItems(new MenuItem("拍摄"))
                .addMenuItems(new MenuItem("从相册中选择"))
                .setOnItemClickListener(new BottomMenuFragment.OnItemClickListener() {
                    @Override
                    public void onItemClick(TextView textView, int position) {
                        // The first menu item opens CameraActivity with request code 1. The other
                        // item opens the gallery with request code 0. onActivityResult tells the
                        // two apart by these codes.
                        if (position == 0) {
                            Intent intent = new Intent(act, CameraActivity.class);
                            ActivitySwitcher.startForResult(act, intent, 1);
                        } else {
                            // This gallery accepts images and videos, at most one video, up to 35
                            // seconds long.
                            PictureSelector.create(act)
                                    .openGallery(PictureMimeType.ofAll())
                                    .loadImageEngine(GlideEngine.createGlideEngine())
                                    .theme(R.style.picture_default_style)
                                    .maxVideoSelectNum(1)
                                    .maxSelectNum(9 - cameraImages.size())
                                    .imageSpanCount(3)
                                    .selectionMedia(localMedia)
                                    .previewVideo(true)
                                    .isCamera(false)
                                    .sizeMultiplier(0.5f)
                                    .compress(true)
                                    .hideBottomControls(true)
                                    .minimumCompressSize(100)
                                    .synOrAsy(true)
                                    .videoMaxSecond(35)
                                    .forResult(0);
                        }
                    }
                }).show();


    }


    @Override
    public void onResume() {
        super.onResume();
        // Hides the soft keyboard each time the screen comes back.
        KeyboardUtil.hideKeyboard(act);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding the result to MPermissions is what makes the proxy's grant run.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * The last gallery result, passed back as selectionMedia so earlier picks start ticked. Camera
     * photos are never in it.
     */
    List<LocalMedia> localMedia = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A null intent returns early and leaves every list unchanged.
        if (intent == null) {
            return;
        }
        if (requestCode == 0) {
            localMedia = PictureSelector.obtainMultipleResult(intent);
            // One picked item whose MIME type is not an image is treated as a video. Every other
            // result, including several items, goes to the image branch.
            if (localMedia.size() == 1 && !StringUtil.isEmpty(localMedia.get(0).getPath()) && !localMedia.get(0).getMimeType().contains("image/")) {
                //是视频
                if (!StringUtil.isEmpty(localMedia.get(0).getAndroidQToPath())) {
                    video = localMedia.get(0).getAndroidQToPath();
                } else {
                    video = localMedia.get(0).getPath();
                }
                // 小于3MB的视频不压缩
                if (FileSizeUtil.getFileOrFilesSize(video, 3) < 3) {
                    // A small video skips compression but goes through the same mHandler path as a
                    // compressed one.
                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    Bundle data = new Bundle();
                    data.putString("path", video);
                    message.setData(data);
                    mHandler.sendMessage(message);
                } else {
                    compcompressVideo(video);
                }
            } else {
                //是图片
                imagsPath.clear();
                // Camera photos first, then gallery picks. Example: 2 camera photos and 3 gallery
                // picks give 5 items.
                imagsPath.addAll(cameraImages);
                for (int i = 0; i < localMedia.size(); i++) {
                    ImageItem item = new ImageItem();
                    // The compressed path is used because the selector was opened with
                    // compress(true).
                    item.setThumbnailPath(localMedia.get(i).getCompressPath());
                    imagsPath.add(item);
                }
                addImgAdapter.notifyDataSetChanged();
                flVedio.setVisibility(View.GONE);
                // Setting video to null makes upLoad take the image branch and send the whole list
                // again.
                video = null;
                upLoad();
                if (imagsPath.size() > 0) {
                    gvPics.setVisibility(View.VISIBLE);
                } else {
                    gvPics.setVisibility(View.GONE);
                }
            }
        }
        // Camera results need request code 1 and result code 101.
        if (requestCode == 1 && resultCode == 101) {
            String path = intent.getStringExtra("image");
            // A videoPath extra replaces every image and uploaded image URL with the recorded
            // video, which is then compressed whatever its size.
            if (intent.getStringExtra("videoPath") != null) {
                imagsPath.clear();
                cameraImages.clear();
                imageList.clear();
                addImgAdapter.notifyDataSetChanged();
                compcompressVideo(intent.getStringExtra("videoPath"));
            } else {
                // The photo goes into both lists so that a later gallery rebuild keeps it.
                ImageItem item = new ImageItem();
                item.setThumbnailPath(path);
                imagsPath.add(item);
                cameraImages.add(item);
                addImgAdapter.notifyDataSetChanged();
                flVedio.setVisibility(View.GONE);
                video = null;
                upLoad();
                if (imagsPath.size() > 0) {
                    gvPics.setVisibility(View.VISIBLE);
                } else {
                    gvPics.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 压缩视频
     *
     * @param videoPath
     */
    private void compcompressVideo(String videoPath) {

        // Fixed output folder under external storage, created if it is missing.
        String outPutPath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.dorrivik.bbs/video/";
        File file = new File(outPutPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The dialog is dismissed only when mHandler receives a result.
        loadingDialog.show();
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // compressVideo blocks, so it runs on this thread and not the main one.
                    String outPath = SiliCompressor.with(getActivity()).compressVideo(videoPath, outPutPath);

                    // The output path goes back through mHandler so that views are changed on its
                    // thread. On URISyntaxException no message is sent.
                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    Bundle data = new Bundle();
                    data.putString("path", outPath);
                    message.setData(data);
                    mHandler.sendMessage(message);
                    Log.e("path", outPath);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Built without a Looper argument, so it posts to the Looper of the thread that creates the
     * fragment.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A null flVedio means the view was already unbound, so a late result is ignored.
            if (msg.what == 1 && flVedio != null) {
                flVedio.setVisibility(View.VISIBLE);
                video = msg.getData().getString("path");
                loadingDialog.dismiss();
                Bitmap bitmap = VideoUtil.getVideoThumb(video);
                ivVedio.setImageBitmap(bitmap);
                // Saving the thumbnail to a file gives upLoad something to send.
                videoImage = BitmapUtil.saveBitmap(mContext, bitmap);
                // Both uploads start together. Posting a video needs videoUrl, and videoImageUrl
                // is sent with it.
                upLoadVideo();
                upLoad();
            }
            return true;
        }
    });


    /**
     * Posting is refused only when text, video URL and image URLs are all empty. A picked video
     * whose upload has not returned counts as empty.
     */
    public void addDongTai() {
        if (TextUtils.isEmpty(etContent.getText()) && StringUtil.isEmpty(videoUrl) && ListUtil.isEmpty(imageList)) {
            ToastUtil.show("请编辑发布内容！");
            return;
        }
        String content = etContent.getText().toString();
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "adddynamic");
        map.put("uid", userId);
        map.put("content", content);
        // A null address is left out, but an empty string is still sent.
        if (address != null) {
            map.put("address", address);
        }
        if (atuser != null) {
            map.put("atuser", atuser);
        }

        // A video URL takes priority, and any image URLs are then left out.
        if (videoUrl != null) {
            map.put("videos", videoUrl);
            map.put("image", videoImageUrl);
        } else {
            if (!ListUtil.isEmpty(imageList)) {
                map.put("images", imageList);
            }
        }
        // On success the user sees a toast, EVT_PUSHDT is broadcast and the screen closes.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                ToastUtil.show("发布成功！");
                eventCenter.sendType(EventCenter.EventType.EVT_PUSHDT);
                act.finishSelf();

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }


    /**
     * Uploads the thumbnail when a video is set, otherwise every image in imagsPath.
     */
    private void upLoad() {
        //上传照片
        Map<String, List<File>> params = new HashMap<>();

        if (video != null) {
            List<File> list = new ArrayList<>();
            list.add(new File(videoImage));
            if (!ListUtil.isEmpty(list)) {
                params.put("file", list);
            }
        } else {
            List<String> path = new ArrayList<>();
            List<File> list = new ArrayList<>();
            // Paths are collected in grid order, so the returned URLs line up with imagsPath.
            for (int i = 0; i < imagsPath.size(); i++) {
                path.add(imagsPath.get(i).getThumbnailPath());
            }

            try {
                // get() compresses synchronously. If it throws, the user is told and nothing is
                // uploaded.
                list.addAll(Luban.with(mContext)
                        .load(path)
                        .get());
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show("图片处理失败，请重新选择");
                return;
            }
            if (!ListUtil.isEmpty(list)) {
                params.put("file", list);
            }
        }


        // No extra form fields are sent with the files.
        HashMap<String, Object> encryptParams = new HashMap<>();
        mOkHttpHelper.post_json_file(getContext(), Url.THE_SERVER_UPLOADIMAGE, encryptParams, params, new SpotsCallBack<UpLoadImageBean>(getContext()) {
            @Override
            public void onSuccess(Response response, UpLoadImageBean resultBean) {
                if (!ListUtil.isEmpty(resultBean.dataobject)) {
                    if (video != null) {
                        // The loop leaves the last returned URL as the thumbnail URL.
                        for (int i = 0; i < resultBean.dataobject.size(); i++) {
                            videoImageUrl = resultBean.dataobject.get(i);
                        }
                    } else {
                        // Replaces imageList whole, so a new upload of the full list never leaves
                        // duplicates.
                        imageList.clear();
                        imageList.addAll(resultBean.dataobject);
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 上传视频
     */
    private void upLoadVideo() {
        // Sends the local video file; the server URL is stored in onSuccess.
        Map<String, List<File>> params = new HashMap<>();

        if (video != null) {
            List<File> list = new ArrayList<>();
            list.add(new File(video));

            if (!ListUtil.isEmpty(list)) {
                params.put("file", list);
            }
        }

        HashMap<String, Object> encryptParams = new HashMap<>();
        mOkHttpHelper.post_json_file(getContext(), Url.THE_SERVER_UPLOADVideo, encryptParams, params, new SpotsCallBack<UploadVideoBean>(getContext()) {
            @Override
            public void onSuccess(Response response, UploadVideoBean resultBean) {
                // The video != null check drops a late result if the video was deleted meanwhile.
                if (!StringUtil.isEmpty(resultBean.dataobject) && video != null) {
                    videoUrl = resultBean.dataobject;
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
        // Sets the bound view fields to null; mHandler checks flVedio for that.
        unbinder.unbind();
    }

    @Override
    public void onRightClicked(View v) {
        addDongTai();
    }

    @Override
    public void onClick(View v) {
        // Only the four views registered in initView reach this switch.
        switch (v.getId()) {
            case R.id.ivSelectImage:
                pickImage();
                break;
            case R.id.tvAddress:
                ActivitySwitcher.startFragment(act, SelectAddressFra.class);
                break;
            case R.id.ivDeleteAddress:
                // A null address is left out of the post; the label returns to its placeholder.
                address = null;
                tvAddress.setText("你在哪儿？");
                ivDeleteAddress.setVisibility(View.GONE);
                break;
            case R.id.ivAt:
                ActivitySwitcher.startFragment(act, AtFriendsFra.class);
                break;
        }
    }

    /**
     * Typing @ calls triggerAt, and deleting a mention calls deleteAt.
     */
    AtTextWatcher atTextWatcher = new AtTextWatcher(new AtTextWatcher.AtListener() {
        @Override
        public void triggerAt() {
            // Removes the last character, taken to be the typed @, before opening the friend
            // picker.
            etContent.setText(etContent.getText().subSequence(0, etContent.getText().length() - 1));
            ActivitySwitcher.startFragment(act, AtFriendsFra.class);
        }
    }, new AtTextWatcher.DeleteAtListener() {
        @Override
        public void deleteAt() {
            // Only the last id is dropped, whichever mention was deleted.
            if (atuser != null && atuser.size() > 0) {
                atuser.remove(atuser.size() - 1);
            }
        }
    });

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AtFriendsEvent event) {
        // A non-empty selection replaces atuser whole and inserts one name per entry of userName.
        if (!ListUtil.isEmpty(event.userid)) {
            atuser = event.userid;
            for (int i = 0; i < event.userName.size(); i++) {
                atTextWatcher.insertTextForAt(etContent, event.userName.get(i));
            }

        } else {
            // An empty selection hides the count and clears the ids, so addDongTai leaves atuser
            // out.
            tvAtNum.setVisibility(View.GONE);
            atuser = null;
        }
    }
}
