/*
 * Collects a player's Valorant profile and submits it to the server. initView fills three grids
 * (ranks, roles, and heroes loaded from the server) and wires the weapon pickers, the screenshot
 * picker and the success dialog. Choices land in level, fid1, fid2 and image and in the adapters'
 * selectPositions. Weapon picks return through onActivityResult under request codes 2 and 3, and
 * the screenshot passes through a permission request, the picker, Luban compression and an upload,
 * leaving the returned URL in image. The title bar's right button calls addyingxionglianmeng,
 * which validates, maps hero names to ids and posts; on success a dialog shows, and dismissing it
 * finishes the activity.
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

public class ValorantAddFra extends TitleFragment implements View.OnClickListener, NaviRightListener {
    Unbinder unbinder;
    DuanWeiAdapter duanWeiAdapter;
    LocationAdapter locationAdapter;
    /**
     * A second LocationAdapter over heros; its selectPositions holds hero names, not ids.
     */
    LocationAdapter heroAdapter;
    List<String> levels;
    List<String> positions;
    /**
     * Hero names for rvHid, kept index-aligned with heroList; empty until getgamesvaloranthero
     * succeeds, so the grid starts blank.
     */
    List<String> heros;
    /**
     * Text of the last tapped rank cell; stays null until a tap, which blocks submission.
     */
    private String level;
    /**
     * Primary weapon id set from the request-code-2 result; required to submit and to open the
     * second weapon picker.
     */
    private String fid1;
    /**
     * Optional second weapon id from the request-code-3 result; sent only when non-empty.
     */
    private String fid2;
    /**
     * Server URL of the uploaded screenshot, taken from the first entry of the upload reply.
     */
    private String image;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etGameId)
    EditText etGameId;
    @BindView(R.id.rvDw)
    RecyclerView rvDw;
    @BindView(R.id.tvQx)
    TextView tvQx;
    @BindView(R.id.tvHid)
    TextView tvHid;
    @BindView(R.id.rvHid)
    RecyclerView rvHid;
    @BindView(R.id.tvPosition)
    TextView tvPosition;
    @BindView(R.id.rvPosition)
    RecyclerView rvPosition;
    @BindView(R.id.flAddRzImage)
    FrameLayout flAddRzImage;
    @BindView(R.id.ivRz)
    ImageView ivRz;
    @BindView(R.id.tvQx1)
    TextView tvQx1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_valorant_add, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Shows the title bar's right button, whose click reaches onRightClicked and submits.
        act.right.setVisibility(View.VISIBLE);
        // Starts as an empty list so getHid called before heroes arrive returns null instead of
        // failing on a null list.
        heroList = new ArrayList<>();

        levels = new ArrayList<>();
        heros = new ArrayList<>();
        levels.add("铁牌");
        levels.add("铜牌");
        levels.add("银牌");
        levels.add("金牌");
        levels.add("白金");
        levels.add("钻石");
        levels.add("神话");
        levels.add("辐能战魂");

        duanWeiAdapter = new DuanWeiAdapter(mContext, levels);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        rvDw.setLayoutManager(layoutManager);
        rvDw.setAdapter(duanWeiAdapter);
        duanWeiAdapter.setOnItemClickListener(new DuanWeiAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // The rank string is taken by grid index, e.g. tapping index 3 stores "金牌".
                level = levels.get(position);
                duanWeiAdapter.setOnSelectListener(position);
            }
        });

        positions = new ArrayList<>();
        positions.add("控制者");
        positions.add("发起者");
        positions.add("决斗者");
        positions.add("哨兵");

        locationAdapter = new LocationAdapter(mContext, positions);
        GridLayoutManager layoutManager1 = new GridLayoutManager(mContext, 4);
        rvPosition.setLayoutManager(layoutManager1);
        rvPosition.setAdapter(locationAdapter);
        locationAdapter.setOnItemClickListener(new LocationAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                locationAdapter.setOnSelectListener(positions.get(position), 1);
            }
        });

        heroAdapter = new LocationAdapter(mContext, heros);
        GridLayoutManager layoutManager2 = new GridLayoutManager(mContext, 4);
        rvHid.setLayoutManager(layoutManager2);
        rvHid.setAdapter(heroAdapter);
        heroAdapter.setOnItemClickListener(new LocationAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                heroAdapter.setOnSelectListener(heros.get(position), 3);
                // The counter is rebuilt from the adapter's selection size after every tap, e.g.
                // two picked heroes show (2/3).
                tvHid.setText("常用英雄（" + heroAdapter.selectPositions.size() + "/3）");
            }
        });

        tvQx.setOnClickListener(this::onClick);
        tvQx1.setOnClickListener(this::onClick);
        ivRz.setOnClickListener(this::onClick);
        flAddRzImage.setOnClickListener(this::onClick);

        hintDialog = new CustomHintDialog(mContext, "提交成功",
                "数据审核中，上传错误截图有可能导致绑定失败!", "我知道了");
        // Dismissing the success dialog by any means closes the hosting activity.
        hintDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                act.finishSelf();
            }
        });

        // Loads hero names once per view creation; the hero grid fills only when this reply
        // arrives.
        getgamesvaloranthero();
    }

    /**
     * 提交无畏契约资料
     */
    private void addyingxionglianmeng() {
        // Checks run in this order and stop at the first gap with a toast; game id and second
        // weapon are the only optional inputs.
        if (TextUtils.isEmpty(etName.getText())) {
            ToastUtil.show("请输入昵称");
            return;
        }
        if (StringUtil.isEmpty(level)) {
            ToastUtil.show("请选择段位");
            return;
        }
        if (StringUtil.isEmpty(fid1)) {
            ToastUtil.show("请选择常用枪械");
            return;
        }
        if (ListUtil.isEmpty(locationAdapter.selectPositions)) {
            ToastUtil.show("请选择擅长位置");
            return;
        }
        if (ListUtil.isEmpty(heroAdapter.selectPositions)) {
            ToastUtil.show("请选择常用英雄");
            return;
        }
        if (StringUtil.isEmpty(image)) {
            ToastUtil.show("请添加认证图片");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "addvalorant");
        map.put("uid", userId);
        if (!TextUtils.isEmpty(etGameId.getText()))
            map.put("gameid", etGameId.getText().toString());
        map.put("name", etName.getText().toString());
        map.put("level", level);
        map.put("fid1", fid1);
        if (!StringUtil.isEmpty(fid2))
            map.put("fid2", fid2);
        // Only the first selected role is sent, under positions1.
        map.put("positions1", locationAdapter.selectPositions.get(0));
        // Hero names are mapped back to ids; e.g. picks [A, B] send hid1 and hid2 and leave hid3
        // out, and a name not in heroList puts null.
        map.put("hid1", getHid(heroAdapter.selectPositions.get(0)));
        if (heroAdapter.selectPositions.size() > 1) {
            map.put("hid2", getHid(heroAdapter.selectPositions.get(1)));
        }
        if (heroAdapter.selectPositions.size() > 2) {
            map.put("hid3", getHid(heroAdapter.selectPositions.get(2)));
        }
        map.put("image", image);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // Nothing else happens on success; the dialog's dismiss listener finishes the
                // activity.
                hintDialog.show();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Linear search by display name returning the first match's hid; with duplicate names the
     * earlier record wins, and an unknown name gives null.
     */
    private String getHid(String name) {
        for (int i = 0; i < heroList.size(); i++) {
            if (heroList.get(i).name.equals(name)) {
                return heroList.get(i).hid;
            }
        }
        return null;
    }

    /**
     * Compresses the picked paths with Luban, whose get() returns the files directly, then uploads
     * them. If compression throws, the user is told and nothing is uploaded.
     */
    private void uploadImage() {
        List<String> imageFile = new ArrayList<>();
        List<File> files = new ArrayList<>();

        // mSelectPath holds at most the one cropped path set in onActivityResult.
        for (int i = 0; i < mSelectPath.size(); i++) {
            imageFile.add(mSelectPath.get(i));
        }

        try {
            files.addAll(Luban.with(getContext()).load(imageFile).get());
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show("图片处理失败，请重新选择");
            return;
        }

        Map<String, List<File>> fileView = new HashMap<>();
        // When compression yields no files the map stays empty and the request is still sent.
        if (!ListUtil.isEmpty(files))
            fileView.put("file", files);


        mOkHttpHelper.post_file(mContext, Url.THE_SERVER_UPLOADIMAGE, fileView, new SpotsCallBack<UpLoadImageBean>(mContext) {
            @Override
            public void onSuccess(Response response, UpLoadImageBean bean) {
                if (bean.dataobject != null) {
                    // Only the first returned URL is kept; the add frame is hidden and the preview
                    // shows the uploaded image, which can be tapped to pick again.
                    image = bean.dataobject.get(0);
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

    /**
     * Hero records from the server, each with name and hid; getHid reads it to turn selected names
     * into ids.
     */
    private List<ResultBean.DataListBean> heroList;

    /**
     * 获取英雄
     */
    private void getgamesvaloranthero() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getgamesvaloranthero");

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // Names are appended in server order so heros index i matches heroList index i.
                if (bean.dataList != null) {
                    heroList = bean.dataList;
                    for (int i = 0; i < heroList.size(); i++) {
                        heros.add(heroList.get(i).name);
                    }
                    heroAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Request code the picker result returns under; onActivityResult tests it after the weapon
     * codes 2 and 3.
     */
    private static final int REQUEST_IMAGE = 5;
    private ArrayList<String> mSelectPath = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or picker closed without data returns here, leaving earlier choices
        // untouched.
        if (data == null) return;
        if (requestCode == 2) {
            tvQx.setText(data.getStringExtra("name"));
            fid1 = data.getStringExtra("fid");
        }
        if (requestCode == 3) {
            tvQx1.setText(data.getStringExtra("name"));
            fid2 = data.getStringExtra("fid");
        }

        if (requestCode == REQUEST_IMAGE) {
            // Cleared first so only the newest pick is uploaded; cropping is on, so the cut path
            // is the cropped file.
            mSelectPath.clear();
            List<LocalMedia> image_url = PictureSelector.obtainMultipleResult(data);
            if (image_url.size() > 0) {
                mSelectPath.add(image_url.get(0).getCutPath());
                uploadImage();
            }
        }
    }

    private void checkPmsLocation() {
        // Storage and camera are requested under 1003; when granted, MPermissions dispatches
        // through the proxy to pmsLocationSuccess.
        MPermissions.requestPermissions(this, 1003, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        // Opens the gallery for a single image with camera and free-form crop enabled, returning
        // under REQUEST_IMAGE.
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)// 最大图片选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .isCamera(true)// 是否显示拍照按钮 true or false
                .synOrAsy(true)//同步true或异步false 压缩
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .compress(true)// 是否压缩 true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .enableCrop(true)// 是否裁剪 true or false
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .forResult(REQUEST_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to MPermissions first so a grant for 1003 reaches pmsLocationSuccess.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public String getTitleName() {
        return "Valorant";
    }

    @Override
    public int rightText() {
        return R.string.save;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; calling it twice throws from the binding.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        // One bundle serves both weapon pickers, each marked type 1; the request code tells which
        // slot the result fills.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.flAddRzImage:
            case R.id.ivRz:
                checkPmsLocation();
                break;
            case R.id.tvQx:
                bundle.putInt("type", 1);
                ActivitySwitcher.startFrgForResult(act, SelectFirearmsFra.class, bundle, 2);
                break;
            case R.id.tvQx1:
                // The second weapon picker opens only after a first weapon is chosen; otherwise
                // the tap is ignored.
                if (!StringUtil.isEmpty(fid1)) {
                    bundle.putInt("type", 1);
                    ActivitySwitcher.startFrgForResult(act, SelectFirearmsFra.class, bundle, 3);
                }
                break;
        }
    }

    @Override
    public void onRightClicked(View v) {
        addyingxionglianmeng();
    }

    /**
     * Built in initView and shown after a successful submit.
     */
    CustomHintDialog hintDialog;
}
