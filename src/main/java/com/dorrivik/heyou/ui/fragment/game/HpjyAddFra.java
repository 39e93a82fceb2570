/*
 * A fragment screen where the user fills in a game profile and saves it. The area and level come
 * from single-choice grids, positions and play modes from multi-choice grids, and the name is
 * typed in. The firearm is picked on a separate screen that returns its result through
 * onActivityResult. One cropped screenshot is picked after a permission request, compressed, and
 * uploaded, and the server's string for it is kept. Saving from the title bar's right button
 * checks every field in a fixed order and posts them as one map. A successful post shows a dialog,
 * and closing that dialog finishes the host activity.
 */
package com.dorrivik.heyou.ui.fragment.game;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

/**
 * The title bar's right button is wired to onRightClicked, and the view fields below are filled by
 * HpjyAddFra_ViewBinding.
 */
public class HpjyAddFra extends TitleFragment implements View.OnClickListener, NaviRightListener {
    @BindView(R.id.rvFq)
    RecyclerView rvFq;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.rvDw)
    RecyclerView rvDw;
    @BindView(R.id.tvQx)
    TextView tvQx;
    @BindView(R.id.tvPosition)
    TextView tvPosition;
    @BindView(R.id.rvPosition)
    RecyclerView rvPosition;
    @BindView(R.id.tvPattern)
    TextView tvPattern;
    @BindView(R.id.rvPattern)
    RecyclerView rvPattern;
    @BindView(R.id.flAddRzImage)
    FrameLayout flAddRzImage;
    @BindView(R.id.ivRz)
    ImageView ivRz;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Holds at most one path. It is cleared on every image result before the new cropped path is
     * added.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    /**
     * Request code passed to the picture selector's forResult and matched in onActivityResult. It
     * is distinct from code 2, which the firearm screen uses.
     */
    private static final int REQUEST_IMAGE = 5;
    List<String> largeareas, levels, positions, patterns;
    /**
     * Stays null until a grid item is clicked, and a later click replaces it. The save checks
     * treat null or empty as missing.
     */
    private String largearea;//游戏大区
    private String level;//段位
    /**
     * Only fid1 is ever assigned, from the firearm screen's "fid" extra, and only fid1 is sent.
     */
    private String fid1, fid2, fid3;//常用枪械
    DuanWeiAdapter largeareaAdapter, duanWeiAdapter;//游戏大区,段位
    LocationAdapter locationAdapter, patternAdapter;//擅长位置，常玩模式
    /**
     * The string the upload call returns for the screenshot. The save is refused while it is
     * empty, so the upload must finish before saving.
     */
    private String image;
    /**
     * Built once in initView and shown only after a successful save.
     */
    CustomHintDialog hintDialog;

    public HpjyAddFra() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_add_hpjy, container, false);
        // Binding must come before initView, because initView reads the bound RecyclerViews and
        // TextViews.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Shows the right-hand title button whose click leads to addyingxionglianmeng.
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
                // Single choice: the label is stored for the save map, and the index goes to the
                // adapter so it can mark that item.
                largearea = largeareas.get(position);
                largeareaAdapter.setOnSelectListener(position);
            }
        });

        levels = new ArrayList<>();
        levels.add("青铜");
        levels.add("白银");
        levels.add("黄金");
        levels.add("铂金");
        levels.add("星钻");
        levels.add("皇冠");
        levels.add("超级王牌");
        levels.add("无敌战神");
        duanWeiAdapter = new DuanWeiAdapter(mContext, levels);
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        rvDw.setLayoutManager(manager);
        rvDw.setAdapter(duanWeiAdapter);
        duanWeiAdapter.setOnItemClickListener(new DuanWeiAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                level = levels.get(position);
                duanWeiAdapter.setOnSelectListener(position);
            }
        });

        positions = new ArrayList<>();
        positions.add("指挥");
        positions.add("突击");
        positions.add("狙击");
        positions.add("医疗");
        locationAdapter = new LocationAdapter(mContext, positions);
        GridLayoutManager positionManager = new GridLayoutManager(mContext, 4);
        rvPosition.setLayoutManager(positionManager);
        rvPosition.setAdapter(locationAdapter);
        locationAdapter.setOnItemClickListener(new LocationAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Passes the label with a limit of 2 to the adapter, which keeps the chosen labels
                // in selectPositions. The header is then rebuilt from that list's size, so two
                // picks show "(2/2)".
                locationAdapter.setOnSelectListener(positions.get(position), 2);
                tvPosition.setText("擅长位置（" + locationAdapter.selectPositions.size() + "/2）");
            }
        });

        patterns = new ArrayList<>();
        patterns.add("单排模式");
        patterns.add("双排模式");
        patterns.add("四排模式");
        patternAdapter = new LocationAdapter(mContext, patterns);
        rvPattern.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvPattern.setAdapter(patternAdapter);
        patternAdapter.setOnItemClickListener(new LocationAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Same pattern as positions, with a limit of 3, and the header shows the count out
                // of 3.
                patternAdapter.setOnSelectListener(patterns.get(position), 3);
                tvPattern.setText("常玩模式（" + patternAdapter.selectPositions.size() + "/3）");
            }
        });

        tvQx.setOnClickListener(this);
        // The placeholder and the preview both start the permission request. After an upload the
        // placeholder is hidden, so tapping the preview picks a new image.
        ivRz.setOnClickListener(this);
        flAddRzImage.setOnClickListener(this);

        hintDialog = new CustomHintDialog(mContext, "提交成功", "数据审核中，上传错误截图有可能导致绑定失败!", "我知道了");
        // Every way of closing the dialog, not just its button, finishes the activity and leaves
        // the screen.
        hintDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                act.finishSelf();
            }
        });
    }

    /**
     * Checks area, name, level, firearm, positions, modes and image in that order. The first
     * missing one shows a toast and returns, so nothing is posted until all seven are set.
     */
    private void addyingxionglianmeng() {
        if (StringUtil.isEmpty(largearea)) {
            ToastUtil.show("请选择游戏区服");
            return;
        }
        // The raw EditText text is checked, so a name made only of spaces passes.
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
        if (ListUtil.isEmpty(patternAdapter.selectPositions)) {
            ToastUtil.show("请选择常玩模式");
            return;
        }
        if (StringUtil.isEmpty(image)) {
            ToastUtil.show("请添加认证图片");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("cmd", "addhepingjingying");
        map.put("uid", userId);
        map.put("name", etName.getText().toString());
        map.put("largearea", largearea);
        map.put("level", level);
        map.put("fid1", fid1);
        // positions1 and pattern1 are always present because the empty checks above passed. Later
        // keys are added only when more items are chosen: for modes [A, C], the map gets
        // pattern1=A and pattern2=C, and no pattern3.
        map.put("positions1", locationAdapter.selectPositions.get(0));
        if (locationAdapter.selectPositions.size() > 1) {
            map.put("positions2", locationAdapter.selectPositions.get(1));
        }
        map.put("pattern1", patternAdapter.selectPositions.get(0));
        if (patternAdapter.selectPositions.size() > 1) {
            map.put("pattern2", patternAdapter.selectPositions.get(1));
        }
        if (patternAdapter.selectPositions.size() > 2) {
            map.put("pattern3", patternAdapter.selectPositions.get(2));
        }
        map.put("image", image);
        // All fields go as one JSON post to THE_SERVER_URL, with cmd naming the operation. On
        // success, only the dialog is shown.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                hintDialog.show();
            }

            @Override
            public void onError(Response response, int errCode, Exception e) {

            }
        });
    }

    //上传图片
    private void uploadImage() {
        List<String> paths = new ArrayList<>();
        List<File> fileList = new ArrayList<>();
        // The paths are copied because the list is the form Luban's load takes.
        for (int i = 0; i < mSelectPath.size(); i++) {
            paths.add(mSelectPath.get(i));
        }
        try {
            // get() compresses synchronously and returns the compressed files. An IOException
            // shows a toast and stops before any upload.
            fileList.addAll(Luban.with(getContext()).load(paths).get());
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show("图片处理失败，请重新选择");
            return;
        }
        Map<String, List<File>> fileMap = new HashMap<>();
        // The "file" key is added only when compression produced files.
        if (!ListUtil.isEmpty(fileList)) {
            fileMap.put("file", fileList);
        }
        mOkHttpHelper.post_file(mContext, Url.THE_SERVER_UPLOADIMAGE, fileMap, new SpotsCallBack<UpLoadImageBean>(mContext) {
            @Override
            public void onSuccess(Response response, UpLoadImageBean imageBean) {
                if (imageBean.dataobject != null) {
                    // The first returned string becomes image. The placeholder is swapped for the
                    // preview, which is loaded from that string.
                    image = imageBean.dataobject.get(0);
                    flAddRzImage.setVisibility(View.GONE);
                    ivRz.setVisibility(View.VISIBLE);
                    PicassoUtil.setImag(mContext, image, ivRz);
                }
            }

            @Override
            public void onError(Response response, int errCode, Exception e) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent skips both branches, so the form keeps its previous firearm and image.
        if (data == null) {
            return;
        }
        // Code 2 matches the startFrgForResult call in onClick. The returned name is shown on
        // tvQx, and its id becomes fid1.
        if (requestCode == 2) {
            tvQx.setText(data.getStringExtra("name"));
            fid1 = data.getStringExtra("fid");
        }
        if (requestCode == REQUEST_IMAGE) {
            //取到的结果
            mSelectPath.clear();
            // Only the first item is used, and its crop path is taken because cropping is enabled
            // in pmsLocationSuccess. The upload starts right away.
            List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
            if (medias.size() > 0) {
                mSelectPath.add(medias.get(0).getCutPath());
                uploadImage();
            }
        }
    }

    /**
     * Called through HpjyAddFra$$PermissionProxy when code 1003 is granted. It opens a gallery
     * with a camera entry, single selection, free-form cropping and compression, and returns the
     * result under REQUEST_IMAGE.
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passing the result to MPermissions lets it look up the generated proxy and call
        // pmsLocationSuccess on a grant.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void checkPmsLocation() {
        // Asks for storage read and write plus camera under code 1003, the code the proxy and the
        // @PermissionGrant method both use.
        MPermissions.requestPermissions(this, 1003, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding, which sets the view fields back to null.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // A new Bundle is made for each click, but only the firearm branch uses it, with type 0.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tvQx:
                bundle.putInt("type", 0);
                // Request code 2 links this call to the branch in onActivityResult that fills tvQx
                // and fid1.
                ActivitySwitcher.startFrgForResult(act, SelectFirearmsFra.class, bundle, 2);
                break;
            case R.id.flAddRzImage:
            case R.id.ivRz:
                checkPmsLocation();
                break;
        }
    }

    @Override
    public void onRightClicked(View v) {
        // Saving is started only from the right-hand title button.
        addyingxionglianmeng();
    }

    @Override
    public String getTitleName() {
        return "和平精英";
    }

    @Override
    public int rightText() {
        // String resource used as the label of the right-hand title button.
        return R.string.save;
    }
}
