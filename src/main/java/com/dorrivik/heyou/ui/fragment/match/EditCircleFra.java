/*
 * Lets the user edit one circle. Creating the view reads cid from the arguments and posts a
 * circlesdetail request, whose reply fills the name, introduction, logo and type. Tapping the logo
 * row requests storage and camera permissions under code 1003. Once they are granted, the image
 * picker opens, and its cropped result comes back through onActivityResult. The image is then
 * compressed and uploaded, and the returned URL goes into icon. Submit checks the fields and posts
 * addcircles, then closes the activity and sends EVT_DOGROUP. The icon, type and cid fields are
 * filled by the loading and upload steps and read at submit.
 */
package com.dorrivik.heyou.ui.fragment.match;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.bean.UpLoadImageBean;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.imageloader.GlideEngine;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.utils.ListUtil;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.StringUtil;
import com.dorrivik.heyou.utils.ToastUtil;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import top.zibin.luban.Luban;

/**
 * @Describe 编辑圈子
 */
public class EditCircleFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.llNickName)
    LinearLayout llNickName;
    @BindView(R.id.ivLogo)
    CircleImageView ivLogo;
    @BindView(R.id.tvSelectLogo)
    TextView tvSelectLogo;
    @BindView(R.id.llSelectLogo)
    LinearLayout llSelectLogo;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.llType)
    LinearLayout llType;
    @BindView(R.id.etIntroduction)
    EditText etIntroduction;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; unbinding nulls every
     * bound view field.
     */
    Unbinder unbinder;

    private String icon;//头像
    private String type;//类型 1:普通圈子,其他:战队圈子
    /**
     * Read from the arguments in initView and sent unchanged with both the circlesdetail and
     * addcircles requests.
     */
    private String cid;

    /**
     * Request code passed to the picker's forResult; onActivityResult reacts only to this code.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Cleared before each picker result is added, so it holds at most one path when uploadImage
     * reads it.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_edit_circle, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        llSelectLogo.setOnClickListener(this);
        llType.setOnClickListener(this::onClick);
        tvSubmit.setOnClickListener(this::onClick);
        // Must be read before getCirclesDetail runs, because that request sends cid.
        cid = getArguments().getString("cid");
        getCirclesDetail();
    }

    /**
     * 详情
     */
    private void getCirclesDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "circlesdetail");
        map.put("uid", userId);
        map.put("cid", cid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // The reply can arrive after onDestroyView has unbound the views, which sets
                // etName and the other fields to null; returning here avoids touching released
                // views.
                if (etName == null) {
                    return;
                }
                if (bean.dataobject != null) {
                    etName.setText(bean.dataobject.name);
                    etIntroduction.setText(bean.dataobject.introduction);
                    PicassoUtil.setImag(mContext, bean.dataobject.icon, ivLogo);
                    // Keeping icon and type lets an unchanged circle pass the submit checks
                    // without picking a new logo.
                    icon = bean.dataobject.icon;
                    type = bean.dataobject.type;
                    // Swaps the "select logo" prompt for the loaded image.
                    tvSelectLogo.setVisibility(View.GONE);
                    ivLogo.setVisibility(View.VISIBLE);
                    // Only the exact string "1" shows the ordinary label; any other value shows
                    // the team label.
                    if (type.equals("1")) {
                        tvType.setText("普通圈子");
                    } else {
                        tvType.setText("战队圈子");
                    }
                }
            }

            @Override
            public void onError(Response response, int errCode, Exception e) {

            }
        });
    }

    /**
     * 圈子
     * cmd：addcircles
     * uid：用户id
     * name：圈子名称
     * icon：头像
     * cid：圈子id (修改圈子)
     * introduction：简介
     * type：类型(1:普通,其他:战队)
     */
    private void addcircles() {
        // Checks run in order; the first one that fails shows its toast and returns, so nothing is
        // posted until name, icon, type and introduction are all non-empty.
        if (TextUtils.isEmpty(etName.getText())) {
            ToastUtil.show("请输入圈子名称");
            return;
        }
        if (StringUtil.isEmpty(icon)) {
            ToastUtil.show("请选择Logo");
            return;
        }
        if (StringUtil.isEmpty(type)) {
            ToastUtil.show("请选择类型");
            return;
        }
        if (TextUtils.isEmpty(etIntroduction.getText())) {
            ToastUtil.show("请输入赛事说明");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "addcircles");
        map.put("uid", userId);
        map.put("name", etName.getText().toString());
        map.put("icon", icon);
        // Same cid that was loaded from the arguments, so the request targets the circle that was
        // shown.
        map.put("cid", cid);
        map.put("type", type);
        map.put("introduction", etIntroduction.getText().toString());
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // The reply bean is not inspected: any response routed to onSuccess closes the
                // screen and broadcasts EVT_DOGROUP.
                ToastUtil.show("创建成功！");
                act.finishSelf();
                eventCenter.sendType(EventCenter.EventType.EVT_DOGROUP);
            }

            @Override
            public void onError(Response response, int errCode, Exception e) {

            }
        });
    }

    /**
     * 权限申请，用于动态请求存储空间、打开相册等
     */
    private void checkPmsLocation() {
        // The code 1003 must match @PermissionGrant(1003) on pmsLocationSuccess and the case in
        // the permission proxy, or the grant will not open the picker.
        MPermissions.requestPermissions(this, 1003,
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.CAMERA");
    }

    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        // Opens the gallery for a single image with the camera option, cropping and compression
        // on, and images under 100 KB left uncompressed. The result returns to onActivityResult
        // under REQUEST_IMAGE.
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .imageSpanCount(3)
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .compress(true)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .enableCrop(true)
                .showCropGrid(true)
                .freeStyleCropEnabled(true)
                .scaleEnabled(true)
                .synOrAsy(true)
                .hideBottomControls(true)
                .forResult(REQUEST_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions dispatches through the proxy, so a grant for 1003 calls pmsLocationSuccess.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves mSelectPath and icon untouched.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            mSelectPath.clear();
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first item is used, matching maxSelectNum(1); the cut path is taken because
            // cropping is enabled.
            mSelectPath.add(selectList.get(0).getCutPath());
            uploadImage();
        }
    }

    /**
     * 多图上传
     */
    private void uploadImage() {
        List<String> paths = new ArrayList<>();
        List<File> files = new ArrayList<>();
        for (int i = 0; i < mSelectPath.size(); i++) {
            paths.add(mSelectPath.get(i));
        }
        try {
            // Luban's get() compresses on the calling thread. On IOException nothing is posted.
            files.addAll(Luban.with(getContext()).load(paths).get());
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Map<String, List<File>> params = new HashMap<>();
        // If compression yields no files, the "file" key is left out, but the post is still sent.
        if (!ListUtil.isEmpty(files)) {
            params.put("file", files);
        }
        mOkHttpHelper.post_file(mContext, Url.THE_SERVER_UPLOADIMAGE, params, new SpotsCallBack<UpLoadImageBean>(mContext) {
            @Override
            public void onSuccess(Response response, UpLoadImageBean bean) {
                // Only the first returned URL becomes icon; a null or empty list leaves the
                // previous logo in place.
                if (bean.dataobject != null && bean.dataobject.size() > 0) {
                    icon = bean.dataobject.get(0);
                    tvSelectLogo.setVisibility(View.GONE);
                    ivLogo.setVisibility(View.VISIBLE);
                    PicassoUtil.setImag(mContext, icon, ivLogo);
                }
            }

            @Override
            public void onError(Response response, int errCode, Exception e) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llSelectLogo:
                checkPmsLocation();
                break;
            case R.id.llType:

                break;
            case R.id.tvSubmit:
                addcircles();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the view fields are null, which the detail callback checks before updating
        // the UI.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "编辑圈子";
    }
}
