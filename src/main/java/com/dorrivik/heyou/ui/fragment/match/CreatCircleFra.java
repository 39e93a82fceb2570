/*
 * Builds a form for creating a circle from a name, an uploaded logo, a type picked from a bottom
 * menu and an introduction, then posts them to the server and closes the screen on success.
 * Choosing a logo requests storage and camera permissions with code 1003; the grant reaches
 * pmsLocationSuccess, which opens a single-image picker with cropping. The picker's result comes
 * back through onActivityResult to uploadImage, which stores the returned image address in icon.
 * The type menu stores a code in type, and addcircles reads both fields, so submitting before they
 * are set is stopped with a message.
 */
package com.dorrivik.heyou.ui.fragment.match;

import android.Manifest;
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
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.imageloader.GlideEngine;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.utils.ListUtil;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.StringUtil;
import com.dorrivik.heyou.utils.ToastUtil;
import com.dorrivik.heyou.view.BottomMenuFra;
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

public class CreatCircleFra extends TitleFragment implements View.OnClickListener {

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
     * Server address of the uploaded logo; null until an upload succeeds, and required by
     * addcircles.
     */
    private String icon;
    /**
     * Circle type code sent to the server: "1" for the first menu entry and "0" for the second.
     */
    private String type;
    /**
     * 选择图片回调
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Holds at most one local path, because it is cleared before each picker result is added.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_creat_circle, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        llSelectLogo.setOnClickListener(this);
        llType.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    /**
     * 创建圈子
     */
    private void addcircles() {
        // Checks run in form order and stop at the first missing value, so only one message shows
        // per tap.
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
        map.put("type", type);
        map.put("introduction", etIntroduction.getText().toString());
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("创建成功！");
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });

    }

    private void checkPmsLocation() {
        // The same request code 1003 appears in the PermissionGrant annotation and in the proxy's
        // switch; both must match or the grant never reaches pmsLocationSuccess.
        MPermissions.requestPermissions(CreatCircleFra.this, 1003,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        // Opens the picker for one image with a camera entry and cropping enabled; the result is
        // delivered to onActivityResult under REQUEST_IMAGE.
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .imageSpanCount(3)
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .compress(true)
                .minimumCompressSize(100)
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
        // NOTE: delegate the permission handling to generated method
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled picker, leaves the current logo untouched.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            // 取第一张图片的裁剪路径
            mSelectPath.clear();
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            // The cropped path is used because cropping is enabled in the picker, and with
            // maxSelectNum 1 the first entry is the only one.
            mSelectPath.add(list.get(0).getCutPath());

            uploadImage();
        }
    }

    private void uploadImage() {
        List<String> listurl = new ArrayList<String>();
        List<File> photos = new ArrayList<File>();
        for (int i = 0; i < mSelectPath.size(); i++) {
            listurl.add(mSelectPath.get(i));
        }
        try {
            // If compression throws, the user is told and no upload is sent.
            photos.addAll(Luban.with(getContext()).load(listurl).get());
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show("图片处理失败，请重新选择");
            return;
        }

        Map<String, List<File>> fileMap = new HashMap<String, List<File>>();
        // If compression produced no files, the request is sent without a file part.
        if (!ListUtil.isEmpty(photos))
            fileMap.put("file", photos);
        mOkHttpHelper.post_file(mContext, Url.THE_SERVER_UPLOADIMAGE, fileMap, new SpotsCallBack<UpLoadImageBean>(mContext) {
            @Override
            public void onSuccess(Response response, UpLoadImageBean upLoadImageBean) {
                if (upLoadImageBean.dataobject != null) {
                    // Only the first returned address is kept as the logo.
                    icon = upLoadImageBean.dataobject.get(0);

                    // Hides the prompt text and shows the image view so the chosen logo takes its
                    // place.
                    tvSelectLogo.setVisibility(View.GONE);
                    ivLogo.setVisibility(View.VISIBLE);
                    PicassoUtil.setImag(mContext, icon, ivLogo);
                }

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llSelectLogo:
                checkPmsLocation();
                break;
            case R.id.llType:
                // Menu positions map to type codes in onItemClick: position 0 gives "1" and
                // position 1 gives "0", and tvType shows the matching menu text.
                List<String> list = new ArrayList<>();
                list.add("普通圈子");
                list.add("战队圈子");
                new BottomMenuFra().setItems(list).setOnItemClick(new BottomMenuFra.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        switch (position) {
                            case 0:
                                type = "1";
                                tvType.setText("普通圈子");
                                break;
                            case 1:
                                type = "0";
                                tvType.setText("战队圈子");
                                break;
                        }
                    }
                }).show(getActivity().getSupportFragmentManager(), "Menu");
                break;
            case R.id.tvSubmit:
                addcircles();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "创建圈子";
    }
}
