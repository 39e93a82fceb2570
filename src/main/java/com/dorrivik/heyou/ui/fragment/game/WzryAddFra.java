/*
 * Builds a form for binding a game profile. The user picks one area label, one rank label and up
 * to two position labels from fixed lists, types a nickname, chooses up to three heroes in
 * SelectHeroFra, and uploads one screenshot. Hero picks return through onActivityResult with code
 * 2, which rebuilds the hero ids and labels. The screenshot goes from onClick to the 1003
 * permission request, the gallery picker and onActivityResult with REQUEST_IMAGE, then through
 * Luban compression and uploadImage, which stores the server's first returned string in image. The
 * title bar's right button runs addyingxionglianmeng, which posts the form and then shows a dialog
 * whose dismissal finishes the activity.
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

public class WzryAddFra extends TitleFragment implements View.OnClickListener,NaviRightListener {
    /**
     * Request code for the gallery picker. The hero picker uses the literal 2 instead, and
     * onActivityResult tells the two apart by these values.
     */
    private static final int REQUEST_IMAGE = 5;

    @BindView(R.id.rvFq)
    RecyclerView rvFq;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.rvDw)
    RecyclerView rvDw;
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
    @BindView(R.id.tvPosition)
    TextView tvPosition;
    @BindView(R.id.rvPosition)
    RecyclerView rvPosition;
    @BindView(R.id.flAddRzImage)
    FrameLayout flAddRzImage;
    @BindView(R.id.ivRz)
    ImageView ivRz;
    @BindView(R.id.tvCyyx)
    TextView tvCyyx;
    Unbinder unbinder;

    /**
     * Holds the cropped path of the picked image. It is cleared on every image result, so it has
     * at most one entry when uploadImage reads it.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();

     DuanWeiAdapter duanWeiAdapter;
     LocationAdapter locationAdapter;
     DuanWeiAdapter largeareaAdapter;
     List<String> levels, positions, largeareas;
     /**
      * Each of these stays null until the user picks it. hid2 and hid3 are optional, and image is
      * set only by a successful upload.
      */
     private String largearea,level, hid1, hid2, hid3, image;
     /**
      * One list reused for every hero-picker launch. onClick clears it and refills it from
      * hid1..hid3 before passing it on.
      */
     ArrayList<String> hids = new ArrayList<>();
    /**
     * Built once in initView. Its dismiss listener is what closes the screen after a successful
     * submit.
     */
    CustomHintDialog hintDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_add_wzry, container, false);
        // Binding must come before initView, because initView uses the bound views right away.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Shows the title-bar right button, labelled by rightText, whose click goes to
        // onRightClicked.
        act.right.setVisibility(View.VISIBLE);
        largeareas = new ArrayList<>();
        largeareas.add("安卓QQ");
        largeareas.add("安卓微信");
        largeareas.add("苹果QQ");
        largeareas.add("苹果微信");
        // The area list reuses DuanWeiAdapter. With four labels and four columns, the choices fill
        // exactly one row.
        largeareaAdapter = new DuanWeiAdapter(mContext, largeareas);
        rvFq.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvFq.setAdapter(largeareaAdapter);
        largeareaAdapter.setOnItemClickListener(new DuanWeiAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Only the label is kept. Tapping another area replaces it, and
                // setOnSelectListener gets the index so the adapter can mark the choice.
                largearea = largeareas.get(position);
                largeareaAdapter.setOnSelectListener(position);
            }
        });

        levels = new ArrayList<>();
        levels.add("青铜");
        levels.add("白银");
        levels.add("黄金");
        levels.add("铂金");
        levels.add("钻石");
        levels.add("星耀");
        levels.add("最强王者");
        duanWeiAdapter = new DuanWeiAdapter(mContext, levels);
        // Seven levels over four columns lay out as two rows, four and then three.
        GridLayoutManager levelManager = new GridLayoutManager(mContext, 4);
        rvDw.setLayoutManager(levelManager);
        rvDw.setAdapter(duanWeiAdapter);
        duanWeiAdapter.setOnItemClickListener(new DuanWeiAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                level = levels.get(position);
                duanWeiAdapter.setOnSelectListener(position);
            }
        });

        positions = new ArrayList<>();
        positions.add("上路");
        positions.add("中路");
        positions.add("下路");
        positions.add("打野");
        positions.add("辅助");
        locationAdapter = new LocationAdapter(mContext, positions);
        GridLayoutManager positionManager = new GridLayoutManager(mContext, 4);
        rvPosition.setLayoutManager(positionManager);
        rvPosition.setAdapter(locationAdapter);
        locationAdapter.setOnItemClickListener(new LocationAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // The adapter receives the tapped label and the limit 2. The header then shows how
                // many labels its selectPositions now holds, for example (1/2).
                locationAdapter.setOnSelectListener(positions.get(position), 2);
                tvPosition.setText("擅长位置（" + locationAdapter.selectPositions.size() + "/2）");
            }
        });
        // All seven clickable views go to the single onClick switch below.
        tvHero1.setOnClickListener(this::onClick);
        tvHero2.setOnClickListener(this::onClick);
        tvHero3.setOnClickListener(this::onClick);
        ivAddH1.setOnClickListener(this::onClick);
        ivAddH2.setOnClickListener(this::onClick);
        ivRz.setOnClickListener(this::onClick);
        flAddRzImage.setOnClickListener(this::onClick);
        hintDialog = new CustomHintDialog(mContext, "提交成功", "数据审核中，上传错误截图有可能导致绑定失败!", "我知道了");
        hintDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Finishing here means the form closes only once the success dialog is dismissed.
                act.finishSelf();
            }
        });
    }

    /**
     * Checks the fields in a fixed order. The first one missing shows its toast and stops, so no
     * request is sent until area, nickname, level, first hero, at least one position and the
     * uploaded image are all present.
     */
    private void addyingxionglianmeng() {
        if (StringUtil.isEmpty(largearea)) {
            ToastUtil.show("请选择游戏区服");
            return;
        }
        // A nickname of only spaces passes this check, because TextUtils.isEmpty tests length
        // only.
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
        // This guarantees selectPositions has an element, which get(0) below relies on.
        if (ListUtil.isEmpty(locationAdapter.selectPositions)) {
            ToastUtil.show("请选择擅长位置");
            return;
        }
        if (StringUtil.isEmpty(image)) {
            ToastUtil.show("请添加认证图片");
            return;
        }
        Map<String, String> maps = new HashMap<>();
        maps.put("cmd", "addwangzherongyao");
        maps.put("uid", userId);
        maps.put("name", etName.getText().toString());
        maps.put("largearea", largearea);
        maps.put("level", level);
        maps.put("hid1", hid1);
        // Optional heroes are left out of the request entirely rather than sent empty.
        if (!StringUtil.isEmpty(hid2)) {
            maps.put("hid2", hid2);
        }
        if (!StringUtil.isEmpty(hid3)) {
            maps.put("hid3", hid3);
        }

        // positions1 is always sent. positions2 is sent only when a second label was chosen, so
        // one selection yields one key.
        maps.put("positions1", locationAdapter.selectPositions.get(0));
        if (locationAdapter.selectPositions.size() > 1) {
            maps.put("positions2", locationAdapter.selectPositions.get(1));
        }
        maps.put("image", image);
        // On success only the dialog is shown. onError is empty, so a failed submit leaves the
        // form open with its values intact.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, maps, new SpotsCallBack<ResultBean>(mContext) {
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
     * Compresses the paths in mSelectPath, posts them as the multipart key "file", and on success
     * swaps the placeholder frame for the uploaded image.
     */
    private void uploadImage() {
        List<String> originals = new ArrayList<>();
        List<File> compressFiles = new ArrayList<>();
        for (int i = 0; i < mSelectPath.size(); i++) {
            originals.add(mSelectPath.get(i));
        }
        try {
            // Luban's get() compresses on the calling thread. On IOException the user is told
            // and no request goes out.
            compressFiles.addAll(Luban.with(getContext()).load(originals).get());
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show("图片处理失败，请重新选择");
            return;
        }
        Map<String, List<File>> listMap = new HashMap<>();
        // If compression yields no files, the "file" key is left out, yet the request is still
        // posted with an empty map.
        if (!ListUtil.isEmpty(compressFiles)) {
            listMap.put("file", compressFiles);
        }
        mOkHttpHelper.post_file(mContext, Url.THE_SERVER_UPLOADIMAGE, listMap, new SpotsCallBack<UpLoadImageBean>(mContext) {

            @Override
            public void onSuccess(Response response, UpLoadImageBean upLoadImageBean) {
                // A null dataobject leaves image and the views unchanged, so the form still counts
                // the screenshot as missing. Only the first returned string is used.
                if (upLoadImageBean.dataobject != null) {
                    image = upLoadImageBean.dataobject.get(0);
                    // Hides the add placeholder and shows the preview, which stays clickable and
                    // can start a new pick that replaces image.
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
        // Results without an Intent are ignored, so the current hero and image choices stay as
        // they were.
        if (data == null) {
            return;
        }
        // Every hero result first resets all three ids, labels and counters, then refills them
        // from the extras, so the returned set replaces the old one. For example, extras with
        // name1 and name2 only leave hid3 null, show tvHero3 as unselected and set the counter to
        // 2/3.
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
                // After the first hero, the second slot appears and the third stays hidden. The
                // name2 block reveals the third only if a second hero came back.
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
        // Takes the crop output of the first picked item, since cropping is enabled, and starts
        // the upload. An empty result leaves mSelectPath cleared and uploads nothing.
        if (requestCode == REQUEST_IMAGE) {
            mSelectPath.clear();
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (result.size() > 0) {
                List<String> pathList = new ArrayList<>();
                pathList.add(result.get(0).getCutPath());
                mSelectPath.addAll(pathList);
                uploadImage();
            }
        }
    }

    /**
     * Requests storage read/write and camera under code 1003. The generated proxy calls
     * pmsLocationSuccess on grant, and nothing happens on denial.
     */
    private void checkPmsLocation() {
        MPermissions.requestPermissions(this, 1003, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        // Opens the picker for one image, with a camera option, free-style cropping and
        // compression. The result comes back under REQUEST_IMAGE.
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
        // Passing the result to MPermissions is what lets the proxy call pmsLocationSuccess for
        // code 1003.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view field, so nothing may touch those views after this
        // point.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tvHero1:
            case R.id.ivAddH1:
            case R.id.tvHero2:
            case R.id.ivAddH2:
            case R.id.tvHero3:
                // hids is rebuilt in slot order from the non-null ids and sent as "heros" with
                // type 1, so the picker receives the current choices. Code 2 matches the hero
                // branch of onActivityResult.
                hids.clear();
                bundle.putInt("type", 1);
                if(hid1 != null){
                    hids.add(hid1);
                }
                if(hid2 != null){
                    hids.add(hid2);
                }
                if(hid3 != null){
                    hids.add(hid3);
                }
                bundle.putStringArrayList("heros",hids);
                ActivitySwitcher.startFrgForResult(act, SelectHeroFra.class, bundle,2);
                break;
            // The placeholder frame and the preview both start the permission-then-pick flow, so
            // tapping the preview replaces the screenshot.
            case R.id.ivRz://资格截图
            case R.id.flAddRzImage://上传截图
                checkPmsLocation();
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "王者荣耀";
    }

    @Override
    public int rightText() {
        // Label resource for the right button shown in initView.
        return R.string.save;
    }

    @Override
    public void onRightClicked(View v) {
        // The save button is the only path to submitting the form.
        addyingxionglianmeng();
    }
}
