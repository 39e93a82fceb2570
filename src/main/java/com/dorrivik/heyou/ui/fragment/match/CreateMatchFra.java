/*
 * Collects a new match's name, cover image, team and room counts, circle restriction, sign-up end
 * time, start time and description, then posts them as one JSON "addmatchs" command. Taps on the
 * bound rows reach onClick, which opens a picker, a dialog, a menu or a permission request; each
 * choice is kept in a string field and echoed into its TextView. The cover follows
 * checkPmsLocation, then pmsLocationSuccess (called through the permission proxy on code 1003),
 * then the image picker, onActivityResult and uploadImage, whose server reply sets icon. Circle
 * choices come back through onActivityResult with result code 1. addmatchs sends nothing until
 * every field is set, and toasts the first one that is missing.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.bean.UpLoadImageBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.imageloader.GlideEngine;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.utils.DateUtil;
import com.dorrivik.heyou.utils.KeyboardUtil;
import com.dorrivik.heyou.utils.ListUtil;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.StringUtil;
import com.dorrivik.heyou.utils.ToastUtil;
import com.dorrivik.heyou.view.BottomMenuFra;
import com.dorrivik.heyou.view.SingleChooseDialog;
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

public class CreateMatchFra extends TitleFragment implements View.OnClickListener {


    @BindView(R.id.ivImage)
    RoundedImageView ivImage;
    @BindView(R.id.flSelectImage)
    FrameLayout flSelectImage;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.llNickName)
    LinearLayout llNickName;
    @BindView(R.id.tvRanksCount)
    TextView tvRanksCount;
    @BindView(R.id.llRanksCount)
    LinearLayout llRanksCount;
    @BindView(R.id.tvRoomCount)
    TextView tvRoomCount;
    @BindView(R.id.llRoomCount)
    LinearLayout llRoomCount;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.llType)
    LinearLayout llType;
    @BindView(R.id.tvSignUpEndTime)
    TextView tvSignUpEndTime;
    @BindView(R.id.llSignUpEndTime)
    LinearLayout llSignUpEndTime;
    @BindView(R.id.tvBeginTime)
    TextView tvBeginTime;
    @BindView(R.id.llBeginTime)
    LinearLayout llBeginTime;
    @BindView(R.id.etExplainDesc)
    EditText etExplainDesc;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    Unbinder unbinder;

    /**
     * Request code handed to the picker's forResult and matched in onActivityResult to recognise a
     * returned image.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Cleared and refilled with one cropped path for each picker result, then read by uploadImage.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    /**
     * Shared choice list for both count dialogs; the chosen string itself is what gets sent.
     */
    List<String> counts = new ArrayList<>();
    /**
     * Circle restriction code: "0" no limit, "1" team circle, "2" chosen circles. It starts at
     * "0", so the type check in addmatchs passes even if the menu is never opened.
     */
    private String type = "0";
    /**
     * First string from the upload reply; until an upload succeeds it is null and addmatchs stops
     * at the cover check.
     */
    private String icon;
    private String rankscount;
    private String roomcount;
    /**
     * Both times are kept as "yyyy-MM-dd HH:mm"; addmatchs adds the seconds only when it sends
     * them.
     */
    private String signupendtime;
    private String begintime;
    /**
     * Holds the cid of each chosen circle and is sent on every submit. It stays empty unless a
     * circle result has arrived, and is emptied again when 不限制 or 战队圈子 is picked.
     */
    private List<String> circleslist;

    @Override
    public String getTitleName() {
        return "创建比赛";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_create_match, container, false);
        // Binding has to come before initView(), which sets listeners on the bound views; the
        // Unbinder is kept so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        circleslist = new ArrayList<>();
        flSelectImage.setOnClickListener(this);
        llRanksCount.setOnClickListener(this);
        llRoomCount.setOnClickListener(this);
        llBeginTime.setOnClickListener(this);
        llSignUpEndTime.setOnClickListener(this);
        llType.setOnClickListener(this);
        ivImage.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        // The loop stops before 101, so counts receives the strings "1" through "100".
        for (int i = 1; i < 101; i++) {
            counts.add(i + "");
        }
    }

    /**
     * Checks run in form order and return at the first gap, so only one toast shows per tap;
     * nothing is posted unless all eight values are present.
     */
    private void addmatchs() {
        if (TextUtils.isEmpty(etName.getText())) {
            ToastUtil.show("请输入赛事名称");
            return;
        }
        if (StringUtil.isEmpty(icon)) {
            ToastUtil.show("添加赛事封面图片");
            return;
        }
        if (StringUtil.isEmpty(rankscount)) {
            ToastUtil.show("请选择队伍数量");
            return;
        }
        if (StringUtil.isEmpty(roomcount)) {
            ToastUtil.show("请选择开房数量");
            return;
        }
        if (StringUtil.isEmpty(type)) {
            ToastUtil.show("请选择圈子限制");
            return;
        }
        if (StringUtil.isEmpty(signupendtime)) {
            ToastUtil.show("请选择报名截止时间");
            return;
        }
        if (StringUtil.isEmpty(begintime)) {
            ToastUtil.show("请选择比赛开始时间");
            return;
        }
        if (TextUtils.isEmpty(etExplainDesc.getText())) {
            ToastUtil.show("请输入赛事说明");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "addmatchs");
        map.put("uid", userId);
        map.put("name", etName.getText().toString());
        map.put("icon", icon);
        map.put("rankscount", rankscount);
        map.put("roomcount", roomcount);
        // The picker stores minutes only, so a value of form yyyy-MM-dd HH:mm becomes yyyy-MM-dd
        // HH:mm:ss with the seconds set to zero.
        map.put("signupendtime", signupendtime + ":00");
        map.put("begintime", begintime + ":00");
        map.put("type", type);
        map.put("explaindesc", etExplainDesc.getText().toString());
        // Sent even when empty, which is always the case for type "0" or "1" because picking
        // either of those clears the list.
        map.put("circleslist", circleslist);
        // On success the host is closed through act.finishSelf(), so the form is not reused after
        // a match is created.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean o) {
                ToastUtil.show("创建成功！");
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    private void selectSignUpEndTime() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // The picker opens on tomorrow at 00:00; Calendar is lenient by default, so a day past the
        // month's end rolls over into the next month.
        selectedDate.set(DateUtil.getYear(), DateUtil.getMonth(), DateUtil.getDay() + 1, 0, 0);
        // Only year, month and day are set here, so the upper bound keeps the current time of day,
        // one year ahead.
        endDate.set(DateUtil.getYear() + 1, DateUtil.getMonth(), DateUtil.getDay());
        KeyboardUtil.hideKeyboard(act);
        TimePickerView pvCustomTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The range starts at the current moment, yet an earlier minute of today can still
                // be scrolled to, so it is rejected here by comparing epoch milliseconds.
                if (date.getTime() < System.currentTimeMillis()) {
                    ToastUtil.show("报名截止时间不能早于当前时间");
                    return;
                }
                signupendtime = DateUtil.formatDate(date.getTime(), "yyyy-MM-dd HH:mm");
                tvSignUpEndTime.setText(signupendtime);
            }
        }).setCancelColor(getResources().getColor(R.color.txt_lv1))
                .setRangDate(startDate, endDate)
                .setTextColorCenter(0xffe6c166)
                .setTitleBgColor(0xffffffff)
                .setSubmitColor(0xffe6c166)
                .setDate(selectedDate)
                .setType(new boolean[]{true, true, true, true, true, false})
                .build();
        pvCustomTime.show();


    }

    private void selectBeginTime() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Same picker as the sign-up one, except the default lands seven days ahead at 00:00.
        selectedDate.set(DateUtil.getYear(), DateUtil.getMonth(), DateUtil.getDay() + 7, 0, 0);
        endDate.set(DateUtil.getYear() + 1, DateUtil.getMonth(), DateUtil.getDay());
        KeyboardUtil.hideKeyboard(act);
        TimePickerView pvCustomTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date.getTime() < System.currentTimeMillis()) {
                    ToastUtil.show("开始时间不能早于当前时间");
                    return;
                }
                begintime = DateUtil.formatDate(date.getTime(), "yyyy-MM-dd HH:mm");
                tvBeginTime.setText(begintime);
            }
        }).setCancelColor(getResources().getColor(R.color.txt_lv1)).setRangDate(startDate, endDate)
                .setDate(selectedDate).setTextColorCenter(0xffe6c166).setTitleBgColor(0xffffffff)
                .setSubmitColor(0xffe6c166)
                .setType(new boolean[]{true, true, true, true, true, false}).build();
        pvCustomTime.show();
    }

    private void checkPmsLocation() {
        // Code 1003 ties this request to the proxy, which calls pmsLocationSuccess once storage
        // and camera are granted; a denial leads to nothing.
        MPermissions.requestPermissions(this, 1003, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        // Opens the gallery for one image with a camera tile, a free-style crop and compression;
        // the result comes back to onActivityResult under REQUEST_IMAGE.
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
        // Passing the result to MPermissions first lets the grant callback run for code 1003.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is -1, so this branch and the result-code-1 branch below can never both run
        // for the same result.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            mSelectPath.clear();
            List<LocalMedia> mImagePathList = PictureSelector.obtainMultipleResult(data);
            // maxSelectNum(1) allows a single pick, and crop is on, so the cropped file path is
            // the one that gets uploaded.
            LocalMedia localMedia = mImagePathList.get(0);
            mSelectPath.add(localMedia.getCutPath());
            uploadImage();
        }
        // Any request code with result code 1 is read as a circle choice carrying a ResultBean
        // under "circleslist"; a missing or empty list leaves type and the earlier choice as they
        // were.
        if (resultCode == 1) {
            ResultBean o = (ResultBean) data.getSerializableExtra("circleslist");
            if (o != null && !ListUtil.isEmpty(o.dataList)) {
                // Type becomes "2" only here, after circles have actually been returned, and not
                // when the menu item is tapped.
                type = "2";
                circleslist.clear();
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < o.dataList.size(); i++) {
                    circleslist.add(o.dataList.get(i).cid);
                    stringBuffer.append(o.dataList.get(i).name + "、");
                }
                // The names are joined with a trailing "、" that is then dropped, so circles A and
                // B give "A、B、" and then "A、B".
                tvType.setText(stringBuffer.substring(0, stringBuffer.length() - 1));
            }

        }

    }

    /**
     * Copies the chosen paths, compresses them with Luban, then posts them as multipart; a
     * successful reply sets icon and shows the cover.
     */
    private void uploadImage() {
        List<String> recordPaths_sma = new ArrayList<>();
        List<File> cameraimagePaths = new ArrayList<>();
        for (int j = 0; j < mSelectPath.size(); j++) {
            recordPaths_sma.add(mSelectPath.get(j));
        }
        // get() compresses before returning, on the thread that called onActivityResult(). On
        // IOException nothing is posted.
        try {
            cameraimagePaths.addAll(Luban.with(getContext())
                    .load(recordPaths_sma)
                    .get());
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show("图片处理失败，请重新选择");
            return;
        }
        Map<String, List<File>> paramMap = new HashMap<>();
        if (!ListUtil.isEmpty(cameraimagePaths)) {
            // The "file" part is added only when compression returned at least one file; otherwise
            // an empty map is still posted.
            paramMap.put("file", cameraimagePaths);
        }
        mOkHttpHelper.post_file(mContext, Url.THE_SERVER_UPLOADIMAGE, paramMap, new SpotsCallBack<UpLoadImageBean>(mContext) {
            @Override
            public void onSuccess(Response response, UpLoadImageBean o) {
                // unbind sets ivImage to null, so a reply that arrives after onDestroyView is
                // skipped instead of touching released views.
                if (o.dataobject != null && ivImage != null) {
                    icon = o.dataobject.get(0);
                    // With the placeholder frame gone, the cover image shows; it is clickable too,
                    // so tapping it picks a replacement.
                    flSelectImage.setVisibility(View.GONE);
                    PicassoUtil.setImag(mContext, icon, ivImage);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBeginTime:
                selectBeginTime();//选择比赛开始时间
                break;
            // Both the empty placeholder and a cover already shown lead to the same permission
            // request and picker.
            case R.id.flSelectImage:
            case R.id.ivImage:
                checkPmsLocation();
                break;
            case R.id.llRanksCount:
                //队伍数量
                new SingleChooseDialog(mContext, "队伍数量", counts, new SingleChooseDialog.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        // The dialog position indexes counts directly, so position 0 gives "1".
                        tvRanksCount.setText(counts.get(position));
                        rankscount = counts.get(position);
                    }
                }).show();
                break;
            case R.id.llRoomCount:
                //房间数量
                new SingleChooseDialog(mContext, "房间数量", counts, new SingleChooseDialog.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        tvRoomCount.setText(counts.get(position));
                        roomcount = counts.get(position);
                    }
                }).show();
                break;
            case R.id.llType:
                List<String> items = new ArrayList<>();
                items.add("不限制");
                items.add("战队圈子");
                items.add("指定圈子");
                BottomMenuFra bottomMenuFra = new BottomMenuFra();
                bottomMenuFra.setItems(items);
                bottomMenuFra.setOnItemClick(new BottomMenuFra.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        // Menu positions map to the type codes: 0 and 1 set the type and clear any
                        // chosen circles, while 2 leaves both as they are until circles come back.
                        switch (position) {
                            //["不限制", "战队圈子", "指定圈子"]
                            case 0:
                                type = "0";
                                circleslist.clear();
                                tvType.setText("不限制");
                                break;
                            case 1:
                                type = "1";
                                circleslist.clear();
                                tvType.setText("战队圈子");
                                break;
                            case 2:
                                // Opens the circle selection for a result with request code 0; its
                                // answer is read in the result-code-1 branch of onActivityResult.
                                ActivitySwitcher.startFrgForResult(act, SelectTeamFra.class,0);
                                break;
                        }
                    }
                });
                bottomMenuFra.show(getActivity().getSupportFragmentManager(), "Menu");
                break;
            case R.id.llSignUpEndTime:
                selectSignUpEndTime();//选择报名截止时间
                break;
            case R.id.tvSubmit:
                addmatchs();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets every bound view field to null, which lets late network callbacks tell
        // that the view is gone.
        unbinder.unbind();
    }
}
