/*
 * Builds a form for binding a game account and submits it when the save text in the title bar is
 * tapped. The area and tvQx choices come back from picker screens through onActivityResult, which
 * stores aid and fid1, while rank and mode taps are held through the two grid adapters. The
 * screenshot path runs checkPmsLocation, the permission proxy, pmsLocationSuccess and the picker
 * result into uploadImage, whose server reply sets image. addyingxionglianmeng checks these fields
 * in a fixed order and posts them, and dismissing the success dialog closes the host screen.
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

//穿越火线添加
public class CyhxAddFra extends TitleFragment implements View.OnClickListener, NaviRightListener {
    @BindView(R.id.flAddRzImage)
    FrameLayout flAddRzImage;
    @BindView(R.id.ivRz)
    ImageView ivRz;
    /**
     * Set in onCreateView and released in onDestroyView, after which the bound view fields are
     * null.
     */
    Unbinder unbinder;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.tvQu)
    TextView tvQu;
    @BindView(R.id.rvDw)
    RecyclerView rvDw;
    @BindView(R.id.tvCyyx)
    TextView tvCyyx;
    @BindView(R.id.rvPosition)
    RecyclerView rvPosition;
    @BindView(R.id.tvQx)
    TextView tvQx;
    DuanWeiAdapter duanWeiAdapter;
    /**
     * Rank labels shown in rvDw, in the order the grid displays them; a tap copies the label at
     * that index into level.
     */
    List<String> levels;
    List<String> positions;
    private static final int REQUEST_IMAGE = 5;
    /**
     * Holds at most one path, since onActivityResult clears it and adds only the first picked item
     * before each upload.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    /**
     * Server path of the uploaded screenshot, set only by a successful uploadImage reply and
     * required before submitting.
     */
    private String image;
    /**
     * aid and fid1 come from picker results in onActivityResult, and level from the rank grid;
     * each stays null until its choice is made.
     */
    private String aid, fid1, level;

    LocationAdapter locationAdapter;
    /**
     * Built once in initView and shown only after a successful submit.
     */
    CustomHintDialog hintDialog;

    @Override
    public String getTitleName() {
        return "穿越火线";
    }

    @Override
    public int rightText() {
        return R.string.save;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_add_cyhx, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Makes the title bar's save text visible, whose tap reaches onRightClicked and submits
        // the form.
        act.right.setVisibility(View.VISIBLE);

        levels = new ArrayList<>();
        levels.add("新锐");
        levels.add("精英");
        levels.add("专家");
        levels.add("大师");
        levels.add("宗师");
        levels.add("传奇");
        levels.add("枪王");
        levels.add("枪王之王");
        duanWeiAdapter = new DuanWeiAdapter(mContext, levels);
        // Four columns, so the eight ranks fill two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        rvDw.setLayoutManager(layoutManager);
        rvDw.setAdapter(duanWeiAdapter);
        duanWeiAdapter.setOnItemClickListener(new DuanWeiAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Stores the label rather than the index, e.g. a tap at position 3 stores "大师",
                // which is sent as level.
                level = levels.get(position);
                duanWeiAdapter.setOnSelectListener(position);
            }
        });

        positions = new ArrayList<>();
        positions.add("刀战");
        positions.add("生化");
        positions.add("爆破");
        positions.add("个人竞技");
        positions.add("团队竞技");
        positions.add("挑战");
        locationAdapter = new LocationAdapter(mContext, positions);
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        rvPosition.setLayoutManager(manager);
        rvPosition.setAdapter(locationAdapter);
        locationAdapter.setOnItemClickListener(new LocationAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Passes the mode name with a limit of 3; the label below reads the adapter's
                // selectPositions right after, e.g. two chosen modes show 常玩模式（2/3）.
                locationAdapter.setOnSelectListener(positions.get(position), 3);
                tvCyyx.setText("常玩模式（" + locationAdapter.selectPositions.size() + "/3）");
            }
        });

        tvQu.setOnClickListener(this);
        ivRz.setOnClickListener(this);
        flAddRzImage.setOnClickListener(this);
        tvQx.setOnClickListener(this);

        hintDialog = new CustomHintDialog(mContext, "提交成功", "数据审核中，上传错误截图有可能导致绑定失败!", "我知道了");
        // Closing the success notice, by any means, finishes the host activity.
        hintDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                act.finishSelf();
            }
        });
    }

    /**
     * Checks area, nickname, rank, modes and screenshot in that order and stops at the first one
     * missing, so only one toast appears per tap.
     */
    private void addyingxionglianmeng() {
        if (StringUtil.isEmpty(aid)) {
            ToastUtil.show("请选择区服");
            return;
        }
        if (TextUtils.isEmpty(etName.getText())) {
            ToastUtil.show("请输入昵称");
            return;
        }
        if (StringUtil.isEmpty(level)) {
            ToastUtil.show("请选择排位等级");
            return;
        }
        if (ListUtil.isEmpty(locationAdapter.selectPositions)) {
            ToastUtil.show("请选择常玩模式");
            return;
        }
        if (StringUtil.isEmpty(image)) {
            ToastUtil.show("请添加认证图片");
            return;
        }

        // fid1 is put as is; none of the checks above covers it, so it can still be null here.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "addchuanyuehuoxian");
        map.put("uid", userId);
        map.put("name", etName.getText().toString());
        map.put("aid", aid);
        map.put("level", level);
        map.put("fid1", fid1);
        // Chosen modes map to pattern1 to pattern3 in list order, e.g. with 生化 and 爆破 picked,
        // pattern1 is 生化, pattern2 is 爆破 and pattern3 is left out.
        map.put("pattern1", locationAdapter.selectPositions.get(0));
        if (locationAdapter.selectPositions.size() > 1) {
            map.put("pattern2", locationAdapter.selectPositions.get(1));
        }
        if (locationAdapter.selectPositions.size() > 2) {
            map.put("pattern3", locationAdapter.selectPositions.get(2));
        }
        map.put("image", image);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The screen stays open until the notice is dismissed, which then finishes the
                // activity.
                hintDialog.show();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Compresses the picked file with Luban synchronously via get(), then posts it. If compression
     * throws, a toast is shown and no request is sent.
     */
    private void uploadImage() {
        // Copies the selected paths into a new list that is handed to Luban.
        List<String> uploadFiles = new ArrayList<>();
        List<File> files = new ArrayList<>();
        for (int i = 0; i < mSelectPath.size(); i++) {
            uploadFiles.add(mSelectPath.get(i));
        }
        try {
            files.addAll(Luban.with(getContext()).load(uploadFiles).get());
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show("图片处理失败，请重新选择");
            return;
        }

        Map<String, List<File>> fileMap = new HashMap<>();
        // If compression returns no files, the map is posted with no file entry.
        if (!ListUtil.isEmpty(files)) {
            fileMap.put("file", files);
        }
        mOkHttpHelper.post_file(mContext, Url.THE_SERVER_UPLOADIMAGE, fileMap, new SpotsCallBack<UpLoadImageBean>(mContext) {
            @Override
            public void onSuccess(Response response, UpLoadImageBean upLoadImageBean) {
                if (upLoadImageBean.dataobject != null) {
                    // Keeps only the first returned path; the add-image frame is then hidden and
                    // the preview shown in its place.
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
        // Every branch below reads extras from data, so a result without an Intent is ignored.
        if (data == null) {
            return;
        }

        // Picker results are told apart by result code: 1 carries the area name and aid, 2 carries
        // the tvQx name and fid. The checks are separate ifs, so each one runs on its own.
        if (resultCode == 1) {
            tvQu.setText(data.getStringExtra("name"));
            aid = data.getStringExtra("aid");
        }

        if (resultCode == 2) {
            tvQx.setText(data.getStringExtra("name"));
            fid1 = data.getStringExtra("fid");
        }

        // The image result is matched by request code instead; the cut path is taken because
        // pmsLocationSuccess turns cropping on.
        if (requestCode == REQUEST_IMAGE) {
            mSelectPath.clear();
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (list.size() > 0) {
                mSelectPath.add(list.get(0).getCutPath());
                uploadImage();
            }
        }
    }

    private void checkPmsLocation() {
        // Requests storage and camera access under code 1003, which the permission proxy maps to
        // pmsLocationSuccess when granted.
        MPermissions.requestPermissions(this, 1003, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        // Opens the gallery for a single image, with camera capture, compression and free-form
        // cropping; the result returns under REQUEST_IMAGE.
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
        // Hands the result to MPermissions first, so the proxy can call pmsLocationSuccess on a
        // grant for 1003.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // The bundle is filled only for the area picker; the tvQx picker is started without one.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.flAddRzImage:
            case R.id.ivRz:
                checkPmsLocation();
                break;
            case R.id.tvQu:
                // Opens SelectQuFra with type 2 and request code 0; its result is read by result
                // code 1 in onActivityResult.
                bundle.putInt("type", 2);
                ActivitySwitcher.startFrgForResult(act, SelectQuFra.class, bundle, 0);
                break;
            case R.id.tvQx:
                // Opens SelectQxFra with request code 2; its result is read by result code 2 in
                // onActivityResult.
                ActivitySwitcher.startFrgForResult(act, SelectQxFra.class, 2);
                break;
        }
    }

    @Override
    public void onRightClicked(View v) {
        addyingxionglianmeng();
    }
}
