/*
 * Runs a form for adding a game account: the user picks a server area, enters a nickname, taps a
 * rank in a grid, picks up to three heroes on another screen, and uploads a proof screenshot. The
 * picker screens report back through onActivityResult, which fills aid and hid1–hid3 and refreshes
 * the labels. The image path runs checkPmsLocation, then the permission grant, then
 * pmsLocationSuccess opening the picker, then onActivityResult with REQUEST_IMAGE, then
 * uploadImage, which stores the server's first returned string in image. The toolbar's right
 * button calls addyingxionglianmeng, which validates these fields and posts them as JSON. A
 * successful post shows a dialog, and dismissing it finishes the host activity.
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
 * 云顶之弈添加账号
 */

public class YdzyAddFra extends TitleFragment implements View.OnClickListener, NaviRightListener {
    /**
     * ButterKnife fills these view fields in onCreateView, and the unbind in onDestroyView sets
     * them back to null.
     */
    @BindView(R.id.tvQu)
    TextView tvQu;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.rvDw)
    RecyclerView rvDw;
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
    @BindView(R.id.flAddRzImage)
    FrameLayout flAddRzImage;
    @BindView(R.id.ivRz)
    ImageView ivRz;
    /**
     * Hero ids returned by SelectHeroFra. hid1 is required to submit; hid2 and hid3 are optional
     * and are only sent when non-empty.
     */
    private String hid1, hid2, hid3;

    /**
     * Server area id returned by SelectQuFra; it is required to submit.
     */
    private String aid;
    Unbinder unbinder;

    CustomHintDialog hintDialog;

    /**
     * Nine rank names in ascending order. A grid position is used directly as an index into this
     * list.
     */
    List<String> levels;
    DuanWeiAdapter duanWeiAdapter;
    /**
     * The chosen rank name is sent as-is; it stays null until a grid item is tapped.
     */
    private String level;
    /**
     * The string returned by a successful upload. Only that response sets it, and submit refuses
     * to run while it is empty.
     */
    private String image;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_add_ydzy, container, false);
        // Binding has to happen before initView, because initView uses the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }


    @Override
    public String getTitleName() {
        return "云顶之弈";

    }

    @Override
    public int rightText() {
        return R.string.save;
    }

    private void initView() {
        // Shows the toolbar's save button; its click arrives at onRightClicked.
        act.right.setVisibility(View.VISIBLE);
        levels = new ArrayList<>();
        levels.add("黑铁");
        levels.add("青铜");
        levels.add("白银");
        levels.add("黄金");
        levels.add("铂金");
        levels.add("钻石");
        levels.add("超凡大师");
        levels.add("傲视宗师");
        levels.add("最强王者");
        duanWeiAdapter = new DuanWeiAdapter(mContext, levels);
        // With four columns, the nine ranks fill rows of 4, 4 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        rvDw.setLayoutManager(gridLayoutManager);
        rvDw.setAdapter(duanWeiAdapter);
        // A tap records the rank name and tells the adapter which position to mark as selected.
        duanWeiAdapter.setOnItemClickListener(new DuanWeiAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                level = levels.get(position);
                duanWeiAdapter.setOnSelectListener(position);
            }
        });
        tvQu.setOnClickListener(this);
        tvHero1.setOnClickListener(this);
        tvHero2.setOnClickListener(this);
        tvHero3.setOnClickListener(this);
        ivAddH1.setOnClickListener(this);
        ivAddH2.setOnClickListener(this);
        ivRz.setOnClickListener(this);
        flAddRzImage.setOnClickListener(this);

        // The dialog is built once and reused; its dismiss listener closes the whole activity, not
        // just the dialog.
        hintDialog = new CustomHintDialog(mContext, "提交成功", "数据审核中，上传错误截图有可能导致绑定失败!", "我知道了");
        hintDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                act.finishSelf();
            }
        });

    }


    /**
     * 提交云顶之弈账号
     */
    private void addyingxionglianmeng() {
        // The checks run in a fixed order: area, nickname, rank, first hero, image. The first
        // missing value shows a toast and returns before any request is made.
        if (StringUtil.isEmpty(aid)) {
            ToastUtil.show("请选择游戏区服");
            return;
        }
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
        if (StringUtil.isEmpty(image)) {
            ToastUtil.show("请添加认证图片");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The "cmd" value selects the server action, because every form post goes to the same
        // THE_SERVER_URL.
        map.put("cmd", "addyundingzhiyi");
        map.put("uid", userId);
        map.put("name", etName.getText().toString());
        map.put("aid", aid);
        map.put("level", level);
        map.put("cardgroup1", hid1);
        // Empty optional hero slots are left out of the map rather than sent as empty values.
        if (!StringUtil.isEmpty(hid2))
            map.put("cardgroup2", hid2);
        if (!StringUtil.isEmpty(hid3))
            map.put("cardgroup3", hid3);
        map.put("image", image);
        // Only onSuccess reacts, by showing the dialog. On error nothing happens, so the form and
        // its values stay as they were.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean msg) {
                hintDialog.show();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }


    /**
     * Luban compresses the chosen paths and get() returns the files directly. If it throws, the
     * user is told and nothing is uploaded.
     */
    private void uploadImage() {
        // mSelectPath holds at most one path here, because onActivityResult clears it and adds
        // only the first picked item's crop path.
        List<String> selectList = new ArrayList<>();
        List<File> files = new ArrayList<>();
        for (int i = 0; i < mSelectPath.size(); i++) {
            selectList.add(mSelectPath.get(i));
        }
        try {
            files.addAll(Luban.with(getContext())
                    .load(selectList)
                    .get());
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show("图片处理失败，请重新选择");
            return;
        }


        Map<String, List<File>> fileMap = new HashMap<>();
        // If compression returns no files, an empty map with no "file" key is posted.
        if (!ListUtil.isEmpty(files)) {
            fileMap.put("file", files);
        }
        mOkHttpHelper.post_file(mContext, Url.THE_SERVER_UPLOADIMAGE, fileMap, new SpotsCallBack<UpLoadImageBean>(mContext) {
            @Override
            public void onSuccess(Response response, UpLoadImageBean result) {
                // Only the first returned string is kept. The placeholder frame is swapped for the
                // preview image, and tapping either one reopens the picker.
                if (result.dataobject != null) {
                    image = result.dataobject.get(0);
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
     * Request code 5 separates picker results from the area request (0) and the hero request (2).
     */
    private static final int REQUEST_IMAGE = 5;
    private ArrayList<String> mSelectPath = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data, such as a cancelled picker, are ignored, so earlier choices
        // survive.
        if (data == null) {
            return;
        }
        // The area result is recognised by resultCode 1, not by requestCode.
        if (resultCode == 1) {
            tvQu.setText(data.getStringExtra("name"));
            aid = data.getStringExtra("aid");
        }
        // All three slots are reset before refilling, so each hero result replaces the previous
        // selection completely. Example: a result with only name1 and name2 sets hid3 to null,
        // shows "2/3", hides both add icons, and shows tvHero3 with its placeholder text.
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
            mSelectPath.clear();
            // Only the first item's crop path is used; the picker allows one image with cropping
            // on.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() > 0) {
                mSelectPath.add(selectList.get(0).getCutPath());
                uploadImage();
            }
        }

    }


    private void checkPmsLocation() {
        // Code 1003 must match the proxy's switch, so that a grant reaches pmsLocationSuccess. A
        // denial does nothing.
        MPermissions.requestPermissions(this, 1003, Manifest
                        .permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                        .READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    /**
     * The picker opens on the host activity with one image, a camera tile, compression and
     * free-form cropping. Its result comes back through onActivityResult as REQUEST_IMAGE.
     */
    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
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
        // Hands the result to MPermissions so the permission proxy can call the annotated grant
        // method.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here on, the bound view fields are null.
        unbinder.unbind();
    }




    @Override
    public void onClick(View v) {
        // A fresh bundle is built per click. Its "type" is 1 for the area picker and 0 for the
        // hero picker.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tvQu:
                bundle.putInt("type", 1);
                // The area picker uses request code 0, but its result is matched on resultCode 1.
                ActivitySwitcher.startFrgForResult(act, SelectQuFra.class, bundle, 0);
                break;
            case R.id.tvHero1:
            case R.id.tvHero2:
            case R.id.tvHero3:
            case R.id.ivAddH1:
            case R.id.ivAddH2:
                // The shared list is rebuilt from the current non-null ids, so the hero picker
                // opens with the present selection. All five hero views open the same picker.
                hids.clear();
                bundle.putInt("type", 0);
                if (hid1 != null)
                    hids.add(hid1);
                if (hid2 != null)
                    hids.add(hid2);
                if (hid3 != null)
                    hids.add(hid3);
                bundle.putStringArrayList("heros", hids);
                ActivitySwitcher.startFrgForResult(act, SelectHeroFra.class, bundle, 2);
                break;
            case R.id.flAddRzImage:
            case R.id.ivRz:
                // Both the placeholder and the preview go through the permission request before
                // the picker opens.
                checkPmsLocation();
                break;
        }
    }

    @Override
    public void onRightClicked(View v) {
        // The save button only triggers validation and submit.
        addyingxionglianmeng();
    }
    /**
     * This list is reused on each hero click and is cleared before it is refilled.
     */
    ArrayList<String> hids = new ArrayList<>();
}
