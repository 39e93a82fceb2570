/*
 * Collects a form of a name, one rank, one to three heroes, one or two positions and an uploaded
 * image, and posts it to the server when onRightClicked fires. Heroes come back from SelectHeroFra
 * through onActivityResult with request code 2. The image goes through a permission request with
 * code 1003, the picker with REQUEST_IMAGE, Luban compression and an upload whose returned URL
 * lands in image. The fields level, hid1 to hid3 and image carry these choices between callbacks
 * until addshouwangxianfeng checks and sends them, and a successful submit shows a dialog whose
 * dismissal finishes the hosting activity.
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
import android.widget.LinearLayout;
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

/**
 * 守望先锋
 */
public class SwxfAddFra extends TitleFragment implements View.OnClickListener, NaviRightListener {

    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.tvCyyx)
    TextView tvCyyx;
    @BindView(R.id.tvHero1)
    TextView tvHero1;
    @BindView(R.id.ivAddH1)
    ImageView ivAddH1;
    @BindView(R.id.tvHero2)
    TextView tvHero2;
    @BindView(R.id.ivAddH2)
    ImageView ivAddH2;
    @BindView(R.id.llHero2)
    LinearLayout llHero2;
    @BindView(R.id.tvHero3)
    TextView tvHero3;
    @BindView(R.id.rvDw)
    RecyclerView rvDw;
    @BindView(R.id.tvPosition)
    TextView tvPosition;
    @BindView(R.id.rvPosition)
    RecyclerView rvPosition;
    @BindView(R.id.flAddRzImage)
    FrameLayout flAddRzImage;
    @BindView(R.id.ivRz)
    ImageView ivRz;
    Unbinder unbinder;
    DuanWeiAdapter duanWeiAdapter;
    /**
     * Its order is the adapter's order, so a click position indexes straight into this list to get
     * the chosen label.
     */
    List<String> levels;
    LocationAdapter locationAdapter;
    List<String> positions;
    /**
     * Each stays null until its step completes: level is a label from levels, hid1 to hid3 are ids
     * from the hero result, and image is the first URL returned by the upload; the submit requires
     * level, hid1 and image.
     */
    private String level,hid1,hid2,hid3,image;
    /**
     * Kept apart from 2, the hero-selection code, so onActivityResult can tell the two results
     * apart.
     */
    private static final int REQUEST_IMAGE = 5;
    /**
     * Holds at most one path, because onActivityResult clears it and then adds only the first
     * picked item.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    /**
     * Reused across clicks: onClick clears it and refills it with the non-null ids before passing
     * it on.
     */
    ArrayList<String> hids = new ArrayList<>();
    /**
     * Built once in initView and shown only after a successful submit.
     */
    CustomHintDialog hintDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_add_swxf, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        act.right.setVisibility(View.VISIBLE);

        // Seven rank labels; only one can be held at a time in level.
        levels = new ArrayList<>();
        levels.add("青铜");
        levels.add("白银");
        levels.add("黄金");
        levels.add("铂金");
        levels.add("钻石");
        levels.add("大师");
        levels.add("宗师");
        duanWeiAdapter = new DuanWeiAdapter(mContext, levels);
        GridLayoutManager glmKb = new GridLayoutManager(mContext, 4);
        rvDw.setLayoutManager(glmKb);
        rvDw.setAdapter(duanWeiAdapter);
        duanWeiAdapter.setOnItemClickListener(new DuanWeiAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // A later click replaces the stored label, so the last rank tapped is the one
                // sent.
                level = levels.get(position);
                duanWeiAdapter.setOnSelectListener(position);
            }
        });

        //操作位置最多选2个
        positions = new ArrayList<>();
        positions.add("重装");
        positions.add("输出");
        positions.add("支援");
        locationAdapter = new LocationAdapter(mContext, positions);
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        rvPosition.setLayoutManager(manager);
        rvPosition.setAdapter(locationAdapter);
        locationAdapter.setOnItemClickListener(new LocationAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // The label and a limit of 2 go to the adapter, which owns selectPositions; the
                // counter is rebuilt from its size after each click, for example one pick shows
                // 1/2.
                locationAdapter.setOnSelectListener(positions.get(position),2);
                tvPosition.setText("擅长位置（" + locationAdapter.selectPositions.size() + "/2）");
            }
        });

        // The hero views all lead to one branch in onClick, and both image views lead to the
        // permission request.
        tvHero1.setOnClickListener(this::onClick);
        tvHero2.setOnClickListener(this::onClick);
        tvHero3.setOnClickListener(this::onClick);
        ivAddH1.setOnClickListener(this::onClick);
        ivAddH2.setOnClickListener(this::onClick);
        ivRz.setOnClickListener(this::onClick);
        flAddRzImage.setOnClickListener(this::onClick);

        hintDialog=new CustomHintDialog(mContext,"提交成功","数据审核中，上传错误截图有可能导致绑定失败!","我知道了");
        // Finishing on dismiss means closing the success dialog also leaves the form.
        hintDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                act.finishSelf();
            }
        });
    }

    /**
     * Checks in a fixed order (name, rank, first hero, at least one position, uploaded image) and
     * stops at the first missing value with a toast, so nothing is posted until all five are
     * present.
     */
    private void addshouwangxianfeng() {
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
        if (ListUtil.isEmpty(locationAdapter.selectPositions)) {
            ToastUtil.show("请选择擅长位置");
            return;
        }
        if (StringUtil.isEmpty(image)) {
            ToastUtil.show("请添加认证图片");
            return;
        }
        // cmd names the server action; uid comes from the inherited userId.
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "addshouwangxianfeng");
        map.put("uid", userId);
        map.put("name", etName.getText().toString());
        map.put("level", level);
        map.put("hid1", hid1);
        // hid2 and hid3 are optional and are sent only when chosen.
        if (!StringUtil.isEmpty(hid2)) {
            map.put("hid2", hid2);
        }
        if (!StringUtil.isEmpty(hid3)) {
            map.put("hid3", hid3);
        }
        // Index 0 exists because an empty selectPositions returned early above; a second entry is
        // sent only when two positions are chosen.
        map.put("positions1", locationAdapter.selectPositions.get(0));
        if (locationAdapter.selectPositions.size() > 1) {
            map.put("positions2", locationAdapter.selectPositions.get(1));
        }
        map.put("image", image);
        // Posts the map as JSON to THE_SERVER_URL; only a success opens the hint dialog.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                hintDialog.show();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    /**
     * Copies the selected paths, compresses them, uploads the files under the key file, and on
     * success stores the first returned URL in image and replaces the add frame with a preview.
     */
    private void uploadImage() {
        List<String> path = new ArrayList<>();
        List<File> files = new ArrayList<>();
        for (int i = 0; i < mSelectPath.size(); i++) {
            path.add(mSelectPath.get(i));
        }
        //压缩图片
        try {
            // Luban's get() compresses on the calling thread. If it throws, the user is told and
            // no request goes out.
            files.addAll(Luban.with(getContext()).load(path).get());
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show("图片处理失败，请重新选择");
            return;
        }
        Map<String, List<File>> params = new HashMap<>();
        // The file key is added only when compression produced at least one file.
        if (!ListUtil.isEmpty(files)) {
            params.put("file", files);
        }
        mOkHttpHelper.post_file(mContext, Url.THE_SERVER_UPLOADIMAGE, params, new SpotsCallBack<UpLoadImageBean>(mContext) {
            @Override
            public void onSuccess(Response response, UpLoadImageBean upLoadImageBean) {
                // Only the first URL is kept, matching the one-image picker; since tapping ivRz
                // starts a new pick, a later upload overwrites image.
                if (upLoadImageBean.dataobject != null) {
                    image = upLoadImageBean.dataobject.get(0);
                    flAddRzImage.setVisibility(View.GONE);
                    ivRz.setVisibility(View.VISIBLE);
                    PicassoUtil.setImag(mContext, image, ivRz);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent returns before either branch, so earlier hero and image choices stay as
        // they were.
        if (data == null) return;

        // All three hero slots and their views are reset first, then refilled from the extras in
        // order; for example, with name1 and name2 present the counter reads 2/3, both add icons
        // are hidden and the third slot is shown.
        if (requestCode == 2) {
            hid1 = null;
            hid2 = null;
            hid3 = null;
            llHero2.setVisibility(View.GONE);
            tvHero1.setText("请选择");
            tvHero2.setText("请选择");
            tvHero3.setText("请选择");
            tvHero3.setVisibility(View.GONE);
            ivAddH1.setVisibility(View.VISIBLE);
            ivAddH2.setVisibility(View.VISIBLE);
            tvCyyx.setText("常用英雄（0/3）");
            if (data.getStringExtra("name1") != null) {
                tvHero1.setText(data.getStringExtra("name1"));
                hid1 = data.getStringExtra("hid1");
                tvCyyx.setText("常用英雄（1/3）");
                ivAddH1.setVisibility(View.GONE);
                // The second row appears only once a first hero exists, and the third slot only
                // once name2 is present, so slots show in order.
                llHero2.setVisibility(View.VISIBLE);
                tvHero3.setVisibility(View.GONE);
            }
            if (data.getStringExtra("name2") != null) {
                tvHero2.setText(data.getStringExtra("name2"));
                hid2 = data.getStringExtra("hid2");
                tvCyyx.setText("常用英雄（2/3）");
                ivAddH2.setVisibility(View.GONE);
                tvHero3.setVisibility(View.VISIBLE);
            }
            if (data.getStringExtra("name3") != null) {
                tvHero3.setText(data.getStringExtra("name3"));
                hid3 = data.getStringExtra("hid3");
                tvCyyx.setText("常用英雄（3/3）");
            }
        }
        if (requestCode == REQUEST_IMAGE) {
            // Cleared first so only the latest pick is uploaded; an empty result list leaves it
            // empty and skips the upload.
            mSelectPath.clear();
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (list.size() > 0) {
                // The cropped path is taken because the picker is opened with cropping enabled.
                mSelectPath.add(list.get(0).getCutPath());
                uploadImage();
            }
        }
    }

    //选择照片  权限申请
    private void checkPmsLocation() {
        // Storage and camera are requested together under 1003; when they are granted,
        // MPermissions calls pmsLocationSuccess.
        MPermissions.requestPermissions(this, 1003, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Opens the picker for a single image with camera capture, compression and free cropping; the
     * choice returns to onActivityResult under REQUEST_IMAGE.
     */
    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        //单选
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .imageSpanCount(3)		 // 每行显示个数
                .isCamera(true)
                .synOrAsy(true)
                .sizeMultiplier(0.5f)
                .compress(true)
                .minimumCompressSize(100) // 小于100kb的图片不压缩
                .enableCrop(true)// 是否裁剪
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .forResult(REQUEST_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions must see the result so that the method marked for the matching code runs.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the views bound in onCreateView; unbind throws if called a second time for the
        // same binding.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // The bundle is filled only in the hero branch: type 2 plus the ids already chosen, under
        // heros, and the result returns under request code 2.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tvHero1:
            case R.id.ivAddH1:
            case R.id.tvHero2:
            case R.id.ivAddH2:
            case R.id.tvHero3:
                hids.clear();
                bundle.putInt("type", 2);
                if (hid1!=null)
                hids.add(hid1);
                if (hid2!=null)
                hids.add(hid2);
                if (hid3!=null)
                hids.add(hid3);
                bundle.putStringArrayList("heros", hids);
                ActivitySwitcher.startFrgForResult(act, SelectHeroFra.class, bundle, 2);
                break;
            // Both image views restart the permission and picker flow, so a new image replaces the
            // old one.
            case R.id.flAddRzImage:
            case R.id.ivRz:
                checkPmsLocation();
                break;
        }
    }

    @Override
    public void onRightClicked(View v) {
        // Pressing the right-hand action runs the checks and the submit.
        addshouwangxianfeng();
    }

    @Override
    public String getTitleName() {
        return "守望先锋";
    }

    @Override
    public int rightText() {
        // Label resource for the right-hand action whose press reaches onRightClicked.
        return R.string.save;
    }
}
