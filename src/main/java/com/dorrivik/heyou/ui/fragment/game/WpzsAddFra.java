/*
 * Form screen that builds and submits a game profile: the user picks one of four client regions,
 * types a nickname, picks one of ten ranks, picks a hero on a separate screen, picks up to two
 * play modes and attaches a verification image. The fields largearea, level, hid1 and image start
 * null and are filled by click callbacks and activity results; the save action reads them all and
 * sends one JSON post. The image path runs from a click, through a storage/camera permission
 * request (code 1003) and the gallery picker (REQUEST_IMAGE), to compression and upload in
 * uploadImage, which stores the server's reply in image. A successful submit shows a dialog, and
 * closing it finishes the host activity.
 */
package com.dorrivik.heyou.ui.fragment.game;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.actlink.NaviRightListener;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.bean.UpLoadImageBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.imageloader.GlideEngine;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.ui.fragment.game.adapter.DuanWeiAdapter;
import com.dorrivik.heyou.ui.fragment.game.adapter.LocationAdapter;
import com.dorrivik.heyou.utils.ListUtil;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.StringUtil;
import com.dorrivik.heyou.utils.ToastUtil;
import com.dorrivik.heyou.view.CustomHintDialog;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import top.zibin.luban.Luban;

public class WpzsAddFra extends TitleFragment implements View.OnClickListener, NaviRightListener {
    @BindView(R.id.rvFq)
    RecyclerView rvFq;
    /**
     * Adapter for the region choices; it reuses the rank adapter class with a different label
     * list.
     */
    DuanWeiAdapter largeareaAdapter;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.rvDw)
    RecyclerView rvDw;
    @BindView(R.id.tvXs)
    TextView tvXs;
    @BindView(R.id.tvPosition)
    TextView tvPosition;
    @BindView(R.id.rvPosition)
    RecyclerView rvPosition;
    @BindView(R.id.flAddRzImage)
    FrameLayout flAddRzImage;
    @BindView(R.id.ivRz)
    ImageView ivRz;
    Unbinder unbinder;

    /**
     * Request code for the picture selector; it must differ from 2, which onActivityResult
     * reserves for the hero picker.
     */
    private static final int REQUEST_IMAGE = 5;
    /**
     * Holds at most one path: onActivityResult clears it and then adds only the first cropped
     * path.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    List<String> largeareas;
    List<String> levels;
    List<String> positions;
    LocationAdapter locationAdapter;
    DuanWeiAdapter duanWeiAdapter;
    /**
     * First entry of the upload response's dataobject, not the local file path; the submit sends
     * it as "image".
     */
    private String image;
    private String largearea;//安卓QQ 安卓微信 苹果QQ 苹果微信
    private String level;//方块 梅花 红桃 黑桃 卫兵 骑士 主教 战车 皇后 国王
    private String hid1;

    /**
     * Built once in initView and reused for every successful submit.
     */
    CustomHintDialog hintDialog;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_add_wpzs, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        act.right.setVisibility(View.VISIBLE);
        largeareas = new ArrayList<>();
        largeareas.add("安卓QQ");
        largeareas.add("安卓微信");
        largeareas.add("苹果QQ");
        largeareas.add("苹果微信");
        largeareaAdapter = new DuanWeiAdapter(mContext, largeareas);
        rvFq.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvFq.setAdapter(largeareaAdapter);
        largeareaAdapter.setOnItemClickListener(new DuanWeiAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Stores the label text itself, so tapping index 1 sends "安卓微信" as largearea.
                largearea = largeareas.get(position);
                largeareaAdapter.setOnSelectListener(position);
            }
        });

        levels = new ArrayList<>();
        levels.add("方块");
        levels.add("梅花");
        levels.add("红桃");
        levels.add("黑桃");
        levels.add("卫兵");
        levels.add("骑士");
        levels.add("主教");
        levels.add("战车");
        levels.add("皇后");
        levels.add("国王");
        duanWeiAdapter = new DuanWeiAdapter(mContext, levels);
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        rvDw.setLayoutManager(manager);
        rvDw.setAdapter(duanWeiAdapter);
        duanWeiAdapter.setOnItemClickListener(new DuanWeiAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Same scheme as regions: tapping index 9 sends "国王" as level.
                level = levels.get(position);
                duanWeiAdapter.setOnSelectListener(position);
            }
        });

        positions = new ArrayList<>();
        positions.add("排位");
        positions.add("团队对抗");
        positions.add("据点占领");
        positions.add("团队歼灭");
        positions.add("爆破入侵");
        locationAdapter = new LocationAdapter(mContext, positions);
        GridLayoutManager manager1 = new GridLayoutManager(mContext, 4);
        rvPosition.setLayoutManager(manager1);
        rvPosition.setAdapter(locationAdapter);
        locationAdapter.setOnItemClickListener(new LocationAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Hands the tapped mode and 2 to the adapter, which keeps selectPositions; the
                // heading then shows its size, for example "常玩模式（1/2）" after one pick.
                locationAdapter.setOnSelectListener(positions.get(position), 2);
                tvPosition.setText("常玩模式（" + locationAdapter.selectPositions.size() + "/2）");
            }
        });

        ivRz.setOnClickListener(this);
        flAddRzImage.setOnClickListener(this);
        tvXs.setOnClickListener(this);

        hintDialog = new CustomHintDialog(mContext, "提交成功", "数据审核中，上传错误截图有可能导致绑定失败!", "我知道了");
        hintDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal, button or back, closes the host activity, so the form is left
                // after a successful submit.
                act.finishSelf();
            }
        });

    }

    /**
     * Checks run in a fixed order, and the first missing field shows its toast and stops, so only
     * one message appears per tap.
     */
    private void addwangpaizhanshi() {
        if (StringUtil.isEmpty(largearea)) {
            ToastUtil.show("请选择游戏区服");
            return;
        }
        // Only an empty field fails; a nickname of spaces passes and is sent as typed.
        if (TextUtils.isEmpty(etName.getText())) {
            ToastUtil.show("请输入昵称");
            return;
        }
        if (StringUtil.isEmpty(level)) {
            ToastUtil.show("请选择段位");
            return;
        }
        if (StringUtil.isEmpty(hid1)) {
            ToastUtil.show("请选择常用英雄");
            return;
        }
        // This check guarantees that get(0) below has an entry.
        if (ListUtil.isEmpty(locationAdapter.selectPositions)) {
            ToastUtil.show("请选择擅长位置");
            return;
        }

        if (StringUtil.isEmpty(image)) {
            ToastUtil.show("请添加认证图片");
            return;
        }


        Map<String, String> map = new HashMap<>();
        map.put("cmd", "addwangpaizhanshi");
        map.put("uid", userId);
        map.put("name", etName.getText().toString());
        map.put("largearea", largearea);
        map.put("level", level);
        map.put("hid1", hid1);
        // pattern1 is always sent and pattern2 only when two modes are picked; entries past the
        // second are not read.
        map.put("pattern1", locationAdapter.selectPositions.get(0));
        if (locationAdapter.selectPositions.size() > 1) {
            map.put("pattern2", locationAdapter.selectPositions.get(1));
        }
        map.put("image", image);
        // Posts to the main server URL with cmd "addwangpaizhanshi"; the error callback takes no
        // action of its own here.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                hintDialog.show();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Compresses and uploads the picked image. Luban's get() runs on the calling thread. If
     * compression throws, a toast is shown and nothing is uploaded.
     */
    private void uploadImage() {
        List<String> paths = new ArrayList<>();
        List<File> files = new ArrayList<>();
        // Copies the selected paths; onActivityResult puts at most one there.
        for (int i = 0; i < mSelectPath.size(); i++) {
            paths.add(mSelectPath.get(i));//默认一张图片
        }
        try {
            // Compression can throw IOException, which aborts before any upload.
            files.addAll(Luban.with(getContext()).load(paths).get());
        } catch (IOException e1) {
            e1.printStackTrace();
            ToastUtil.show("图片处理失败，请重新选择");
            return;
        }

        // When compression returns no files, the map is posted without a "file" key.
        Map<String, List<File>> fileList = new HashMap<>();
        if (!ListUtil.isEmpty(files)) {
            fileList.put("file", files);
        }

        mOkHttpHelper.post_file(mContext, Url.THE_SERVER_UPLOADIMAGE, fileList, new SpotsCallBack<UpLoadImageBean>(mContext) {
            @Override
            public void onSuccess(Response response, UpLoadImageBean uploadImageBean) {
                // Only the first returned entry is kept; a null dataobject leaves image and the
                // views as they were.
                if (uploadImageBean.dataobject != null) {
                    image = uploadImageBean.dataobject.get(0);

                    // Swaps the add placeholder for the preview; ivRz stays clickable, so tapping
                    // it picks and uploads a replacement.
                    flAddRzImage.setVisibility(View.GONE);
                    ivRz.setVisibility(View.VISIBLE);
                    PicassoUtil.setImag(mContext, image, ivRz);

                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or hero screen returns null data and leaves every field unchanged.
        if (data == null) {
            return;
        }
        // Code 2 matches the startFrgForResult call in onClick; hid1 is reset first so a result
        // without "name1" clears the earlier hero.
        if (requestCode == 2) {
            hid1 = null;
            tvXs.setText("请选择");
            if (data.getStringExtra("name1") != null) {
                tvXs.setText(data.getStringExtra("name1"));
                hid1 = data.getStringExtra("hid1");
            }
        }

        // The cut path is used because the picker has cropping on.
        if (requestCode == REQUEST_IMAGE) {
            mSelectPath.clear();
            List<LocalMedia> mlist = PictureSelector.obtainMultipleResult(data);
            // An empty result leaves mSelectPath cleared and skips the upload.
            if (mlist.size() > 0) {
                mSelectPath.add(mlist.get(0).getCutPath());
                uploadImage();
            }

        }
    }

    /**
     * Asks for storage read/write and camera under code 1003; the proxy's grant for that code
     * opens the picker.
     */
    private void checkPmsLocation() {
        MPermissions.requestPermissions(this, 1003, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @PermissionGrant(1003)
    public void pmsLocationSuccess() {

        // Opens the gallery with a camera tile, one image at most and free-form cropping; the
        // result returns under REQUEST_IMAGE to onActivityResult.
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .imageSpanCount(3)
                .isCamera(true)
                .synOrAsy(true)
                .sizeMultiplier(0.5f)
                .compress(true)
                .minimumCompressSize(100)
                .enableCrop(true)
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .forResult(REQUEST_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions gets the result first so the proxy can call pmsLocationSuccess for code
        // 1003.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields that ButterKnife set when onCreateView bound them.
        unbinder.unbind();
    }

    /**
     * Reused for each hero-screen launch and cleared first, so it holds at most the current hid1.
     */
    ArrayList<String> hids = new ArrayList<>();

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ivRz:
            case R.id.flAddRzImage:
                checkPmsLocation();
                break;
            case R.id.tvXs:
                // Sends type 3 and the current hero, if any, as "heros" so the hero screen can
                // start with it; the reply comes back under code 2.
                hids.clear();
                bundle.putInt("type", 3);
                if (hid1 != null) {
                    hids.add(hid1);
                }
                bundle.putStringArrayList("heros", hids);
                ActivitySwitcher.startFrgForResult(act, SelectHeroFra.class, bundle, 2);
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "王牌战士";
    }

    @Override
    public void onRightClicked(View v) {
        // The right-hand title action is the only path to submission.
        addwangpaizhanshi();
    }

    @Override
    public int rightText() {
        return R.string.save;
    }
}
