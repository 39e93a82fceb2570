/*
 * Collects a new account's avatar, nickname, birthday and sex, then submits them and opens the
 * main screen. Tapping the avatar area requests storage and camera permissions with code 1003;
 * once they are granted, the proxy calls pmsLocationSuccess, which opens a one-image gallery with
 * a square crop. onActivityResult takes the cropped path, compresses it with Luban and uploads it,
 * storing the returned URL in icon. The date picker fills birthday and the radio group fills sex.
 * Confirm checks all four values, posts them as JSON, and on success saves the session to
 * preferences, starts MainActivity and broadcasts a login event.
 */
package com.dorrivik.heyou.ui.fragment.login;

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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.bean.UpLoadImageBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.imageloader.GlideEngine;
import com.dorrivik.heyou.ui.activity.MainActivity;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.utils.DateUtil;
import com.dorrivik.heyou.utils.KeyboardUtil;
import com.dorrivik.heyou.utils.ListUtil;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.SharePrefUtil;
import com.dorrivik.heyou.utils.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import top.zibin.luban.Luban;

/**
 * 注册下一步
 */

public class PerfectInformationFra extends TitleFragment implements View.OnClickListener {
    /**
     * ButterKnife.bind in onCreateView fills each bound field, and unbind in onDestroyView sets it
     * back to null, so these fields are usable only between those two calls.
     */
    @BindView(R.id.llAddHead)
    LinearLayout llAddHead;
    @BindView(R.id.ivHead)
    RoundedImageView ivHead;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.rbNv)
    RadioButton rbNv;
    @BindView(R.id.rbNan)
    RadioButton rbNan;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it to release the views.
     */
    Unbinder unbinder;
    /**
     * Form state, where null means not chosen yet. Only the date picker sets birthday, and it uses
     * yyyy-MM-dd. Only the radio group sets sex. Only a successful upload sets icon. wanshanxinxi
     * rejects any of these that is still null.
     */
    private String birthday, sex, nickname, icon;
    /**
     * Local paths of the cropped images from the latest gallery result; it is cleared before each
     * refill, so it holds at most one path.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    /**
     * Request code given to the gallery's forResult and matched again in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Account id from the fragment arguments; it is sent with the profile and saved to preferences
     * on success.
     */
    String uid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_perfectinfo, container, false);
        // Bind before initView, because initView uses the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // getArguments must be non-null here, or this line throws a NullPointerException; a
        // missing "uid" key leaves uid null.
        uid = getArguments().getString("uid");
        act.hindNaviBar();
        llAddHead.setOnClickListener(this);
        // These method references send the avatar, birthday and confirm taps to the same onClick
        // as llAddHead.
        ivHead.setOnClickListener(this::onClick);
        tvBirthday.setOnClickListener(this::onClick);
        tvConfirm.setOnClickListener(this::onClick);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to the value sent to the server: rbNv gives 女 (female)
                // and rbNan gives 男 (male). Any other id leaves sex unchanged.
                switch (checkedId) {
                    case R.id.rbNv:
                        sex = "女";
                        break;
                    case R.id.rbNan:
                        sex = "男";
                        break;
                }
            }
        });
    }

    /**
     * Checks values in a fixed order and stops at the first missing one with a toast: avatar,
     * name, birthday, then sex. For example, if an avatar is uploaded but the name is empty, only
     * the name toast shows and no request is sent.
     */
    private void wanshanxinxi() {
        if(null==icon){
            ToastUtil.show("请添加头像");
            return;
        }
        // Only an empty name is rejected; a name made of spaces passes.
        if(TextUtils.isEmpty(etName.getText())){
            ToastUtil.show("请输入昵称");
            return;
        }
        if(null==birthday){
            ToastUtil.show("请选择生日");
            return;
        }
        if(null==sex){
            ToastUtil.show("请选择性别");
            return;
        }
        // Kept in a field so the success callback can save the same name to preferences.
        nickname = etName.getText().toString();
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "wanshanxinxi");
        map.put("uid", uid);
        map.put("nickname", etName.getText().toString());
        map.put("icon", icon);
        map.put("sex", sex);
        map.put("birthday", birthday);
        // Nothing is saved and no screen changes until onSuccess; on an error the form stays
        // filled and confirm can be pressed again.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean response1) {
                // Saves uid, name and avatar URL under fixed preference keys before the screen
                // switch.
                SharePrefUtil.saveString(mContext, "uid", uid);
                SharePrefUtil.saveString(mContext, "username", nickname);
                SharePrefUtil.saveString(mContext, "userhead", icon);
                // Starts MainActivity, closes the hosting activity, then sends EVT_LOGIN through
                // eventCenter.
                ActivitySwitcher.start(act, MainActivity.class);
                act.finishSelf();
                eventCenter.sendType(EventCenter.EventType.EVT_LOGIN);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public String getTitleName() {
        return "";
    }

    /**
     * 申请权限
     */
    private void checkPmsLocation() {
        // Requests write storage, read storage and camera under code 1003.
        // onRequestPermissionsResult passes the answer to MPermissions, which calls
        // pmsLocationSuccess through the proxy on a grant. The proxy has no denial handler, so a
        // refusal does nothing.
        MPermissions.requestPermissions(this, 1003, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * 申请权限成功之后
     * 打开相册
     */
    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        //打开相册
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
                .withAspectRatio(1,1)
                .freeStyleCropEnabled(true)
                .scaleEnabled(true)
                .synOrAsy(true)
                .hideBottomControls(true)
                .forResult(REQUEST_IMAGE);
    }

    /**
     * 让框架转发 Fragment 的回调方法到注解的方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions gets the result first so that the @PermissionGrant method can run, and then
        // the superclass gets it.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //相册
            case REQUEST_IMAGE:
                // A cancelled pick leaves the current avatar and the stored paths unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    // Cleared before refilling, so only the newest selection is uploaded.
                    mSelectPath.clear();
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Reads only index 0 and takes its cropped path, because the gallery allows
                    // one image and cropping is on.
                    for (int i = 0; i < 1; i++) {
                        mSelectPath.add(selectList.get(i).getCutPath());
                    }
                    uploadImage();
                }
                break;
        }
    }

    /**
     * 添加图片
     */
    private void uploadImage() {
        // Copies the selected paths into a fresh list, which is the input for Luban.
        List<String> files = new ArrayList<>();
        List<File> files1 = new ArrayList<>();
        for (int i = 0; i < mSelectPath.size(); i++) {
            files.add(mSelectPath.get(i));
        }
        try {
            // Luban compresses the paths synchronously. If it throws, the user is told and no
            // request is sent.
            files1.addAll(Luban.with(getContext()).load(files).get());
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show("头像处理失败，请重新选择");
            return;
        }
        // Compressed files go under the form field "file"; if Luban returns none, the map stays
        // empty and the upload is still posted.
        Map<String, List<File>> fileMap = new HashMap<>();
        if (!ListUtil.isEmpty(files1)) {
            fileMap.put("file", files1);
        }
        mOkHttpHelper.post_file(mContext, Url.THE_SERVER_UPLOADIMAGE, fileMap, new SpotsCallBack<UpLoadImageBean>(mContext) {
            @Override
            public void onSuccess(Response response, UpLoadImageBean upLoadImageBean) {
                // Only the first returned URL becomes icon, and then the placeholder is swapped
                // for the round avatar. A null dataobject leaves icon as it was.
                if (upLoadImageBean.dataobject != null) {
                    icon = upLoadImageBean.dataobject.get(0);
                    llAddHead.setVisibility(View.GONE);
                    ivHead.setVisibility(View.VISIBLE);
                    PicassoUtil.setImag(mContext, icon, ivHead);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 选择生日
     */
    private void selectBirthday() {
        // The picker opens on the current date.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // With year Y from DateUtil.getYear, the earliest choice is year Y-100, Calendar month
        // index 1 (February), day 1.
        startDate.set(DateUtil.getYear() - 100, 1, 1);
        // The range ends today, so a future birthday cannot be picked.
        endDate.set(DateUtil.getYear(), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

        KeyboardUtil.hideKeyboard(act);
        // The type array shows only the year, month and day columns; the color arguments are ARGB
        // literals.
        TimePickerBuilder pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The only place birthday is set; the same yyyy-MM-dd text is shown in tvBirthday
                // and sent to the server.
                birthday = DateUtil.formatDate(date.getTime(), "yyyy-MM-dd");
                tvBirthday.setText(birthday);
            }
        })
                .setCancelColor(getResources().getColor(R.color.txt_lv1))
                .setRangDate(startDate, endDate)
                .setTextColorCenter(0xff998cf5)
                .setTitleBgColor(0xffffffff)
                .setSubmitColor(0xff998cf5)
                .setDate(selectedDate)
                .setType(new boolean[]{true, true, true, false, false, false});
        pvTime.build().show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null, so late callbacks must not touch them.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the placeholder and the avatar start the permission and gallery flow, so the
            // avatar can be replaced after an upload.
            case R.id.llAddHead:
                checkPmsLocation();
                break;
            case R.id.ivHead:
                checkPmsLocation();
                break;
            case R.id.tvBirthday:
                selectBirthday();
                break;
            case R.id.tvConfirm:
                wanshanxinxi();
                break;
        }
    }
}
