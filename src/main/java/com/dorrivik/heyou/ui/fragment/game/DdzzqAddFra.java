/*
 * Lets the user bind a game account. The user picks a server area, a rank and up to two play modes
 * from fixed grids, types a nickname and one to three card decks, and attaches one proof image.
 * Tapping the image area requests storage and camera permissions under code 1003. The grant opens
 * a one-image cropping picker, whose result comes back in onActivityResult and is compressed and
 * uploaded; the returned URL is kept in image. The right title button runs addyingxionglianmeng,
 * which checks every field and posts them in one JSON request. On success a dialog appears, and
 * dismissing it closes the host activity.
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
 * 多多自走棋
 */
public class DdzzqAddFra extends TitleFragment implements View.OnClickListener, NaviRightListener {

    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.rvFq)
    RecyclerView rvFq;
    @BindView(R.id.rvDw)
    RecyclerView rvDw;
    @BindView(R.id.rvPosition)
    RecyclerView rvPosition;
    @BindView(R.id.flAddRzImage)
    FrameLayout flAddRzImage;
    @BindView(R.id.ivRz)
    ImageView ivRz;
    @BindView(R.id.etHero1)
    EditText etHero1;
    @BindView(R.id.ivAddH1)
    ImageView ivAddH1;
    @BindView(R.id.etHero2)
    EditText etHero2;
    @BindView(R.id.ivAddH2)
    ImageView ivAddH2;
    @BindView(R.id.etHero3)
    EditText etHero3;
    @BindView(R.id.tvPosition)
    TextView tvPosition;
    @BindView(R.id.llHero2)
    LinearLayout llHero2;
    @BindView(R.id.tvCyyx)
    TextView tvCyyx;
    /**
     * Request code given to forResult and matched in onActivityResult; results with any other code
     * are ignored there.
     */
    private static final int REQUEST_IMAGE = 5;
    /**
     * Cropped path from the picker; it is cleared on each result, so it holds at most one entry.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    /**
     * URL of the uploaded proof image, set only by a successful upload; submission stops while it
     * is empty.
     */
    private String image;
    DuanWeiAdapter duanWeiAdapter;
    LocationAdapter locationAdapter;
    DuanWeiAdapter largeareaAdapter;
    List<String> levels;
    List<String> largeareas;
    List<String> positions;
    Unbinder unbinder;
    /**
     * level and largearea hold the label last tapped in their grids and stay null until then;
     * submission stops with a toast while StringUtil.isEmpty reports either as empty.
     */
    private String level;
    private String largearea;
    /**
     * Copied from the three deck fields when the form is submitted, not as the user types.
     */
    private String hid1, hid2, hid3;
    CustomHintDialog hintDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_add_ddzzq, container, false);
        // Binding must come before initView, which reads the injected views; the returned unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }


    private void initView() {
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
                // Stores the label itself, not its index: tapping position 2 sets largearea to the
                // third entry, and setOnSelectListener marks that item as selected in the adapter.
                largearea = largeareas.get(position);
                largeareaAdapter.setOnSelectListener(position);
            }
        });

        levels = new ArrayList<>();
        levels.add("士兵");
        levels.add("骑士");
        levels.add("主教");
        levels.add("堡垒");
        levels.add("国王");
        levels.add("王后");
        duanWeiAdapter = new DuanWeiAdapter(mContext, levels);
        // Six ranks on four columns wrap into two rows, 4 + 2.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        rvDw.setLayoutManager(layoutManager);
        rvDw.setAdapter(duanWeiAdapter);
        duanWeiAdapter.setOnItemClickListener(new DuanWeiAdapter.OnItemClickListener() {

            @Override
            public void OnItemClick(int position) {
                level = levels.get(position);
                duanWeiAdapter.setOnSelectListener(position);
            }
        });
        positions = new ArrayList<>();
        positions.add("经典对战");
        positions.add("甜蜜双排");
        locationAdapter = new LocationAdapter(mContext, positions);
        GridLayoutManager layoutManager1 = new GridLayoutManager(mContext, 4);
        rvPosition.setLayoutManager(layoutManager1);
        rvPosition.setAdapter(locationAdapter);
        locationAdapter.setOnItemClickListener(new LocationAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Passes the label and a limit of 2 to the adapter, which keeps the picks in
                // selectPositions. The header is then rebuilt from that list's size, so one pick
                // shows 1/2.
                locationAdapter.setOnSelectListener(positions.get(position), 2);
                tvPosition.setText("擅长位置（" + locationAdapter.selectPositions.size() + "/2）");
            }
        });
        // All four clickable views share onClick, which branches on the view id.
        ivAddH1.setOnClickListener(this::onClick);
        ivAddH2.setOnClickListener(this::onClick);
        ivRz.setOnClickListener(this::onClick);
        flAddRzImage.setOnClickListener(this::onClick);

        hintDialog = new CustomHintDialog(mContext, "提交成功", "数据审核中，上传错误截图有可能导致绑定失败!", "我知道了");
        // Dismissing the success dialog by any means finishes the host activity, so the form
        // closes only after the user has seen the notice.
        hintDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                act.finishSelf();
            }
        });
    }


    /**
     * 多多自走棋
     */
    private void addyingxionglianmeng() {
        // Reads the deck texts first so that the checks and the request use the same values.
        hid1 = etHero1.getText().toString();
        hid2 = etHero2.getText().toString();
        hid3 = etHero3.getText().toString();
        // Checks run in screen order and stop at the first failure with a toast: area, nickname,
        // rank, first deck, at least one mode, then the image. Nothing is sent until all of them
        // pass.
        if (StringUtil.isEmpty(largearea)) {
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
            ToastUtil.show("请输入常用卡组");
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
        // Optional values are left out rather than sent empty: cardgroup2 and cardgroup3 only when
        // typed, and pattern2 only when a second mode is picked.
        Map<String, String> params = new HashMap<>();
        params.put("cmd", "addduoduo");
        params.put("uid", userId);
        params.put("name", etName.getText().toString());
        params.put("largearea", largearea);
        params.put("level", level);
        params.put("cardgroup1", hid1);
        if (!StringUtil.isEmpty(hid2)) {
            params.put("cardgroup2", hid2);
        }
        if (!StringUtil.isEmpty(hid3)) {
            params.put("cardgroup3", hid3);
        }
        // Index 0 exists here because an empty selection was rejected above.
        params.put("pattern1", locationAdapter.selectPositions.get(0));
        if (locationAdapter.selectPositions.size() > 1) {
            params.put("pattern2", locationAdapter.selectPositions.get(1));
        }
        params.put("image", image);
        // Posts to the shared server URL with cmd naming the action. Only a successful result
        // shows the dialog; onError does nothing, so the form stays as it was.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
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
     * 上传图片
     */
    private void uploadImage() {

        List<String> files = new ArrayList<>();
        List<File> outfiles = new ArrayList<>();
        for (int i = 0; i < mSelectPath.size(); i++) {
            files.add(mSelectPath.get(i));
        }
        try {
            // Luban's get() compresses synchronously on the calling thread, and its IOException is
            // handled below.
            outfiles.addAll(Luban.with(getContext())
                    .load(files)
                    .get());
        } catch (IOException e) {
            // On failure the user is told and no request is posted.
            e.printStackTrace();
            ToastUtil.show("图片处理失败，请重新选择");
            return;
        }

        Map<String, List<File>> params = new HashMap<>();
        // An empty compression result leaves the file part out of the upload request.
        if (!ListUtil.isEmpty(outfiles)) {
            params.put("file", outfiles);
        }
        mOkHttpHelper.post_file(mContext, Url.THE_SERVER_UPLOADIMAGE, params, new SpotsCallBack<UpLoadImageBean>(mContext) {
            @Override
            public void onSuccess(Response response, UpLoadImageBean upLoadImageBean) {
                // Only the first returned URL is kept, which fits the one-image picker. The
                // add-image frame is then swapped for a preview of the uploaded image.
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
        // A null Intent, as when the picker returns nothing, leaves the picked path and image
        // unchanged.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_IMAGE:
                // Clearing first keeps one path at most, so picking again replaces the earlier
                // image instead of adding to it.
                mSelectPath.clear();
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() > 0) {
                    // Takes the cropped file's path because cropping is enabled in the picker, and
                    // starts the upload at once.
                    mSelectPath.add(selectList.get(0).getCutPath());
                    uploadImage();
                }
                break;
        }
    }

    private void checkPmsLocation() {
        // Code 1003 must match the @PermissionGrant on pmsLocationSuccess and the proxy's switch.
        // On a denial the proxy does nothing, so the picker does not open.
        MPermissions.requestPermissions(this, 1003, Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.CAMERA);
    }

    /**
     * Reached through the permission proxy when request 1003 is granted. Opens a gallery for one
     * image with a camera entry, compression and free cropping, and returns to onActivityResult
     * with REQUEST_IMAGE.
     */
    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        // 进入相册
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .maxSelectNum(1)// 最大图片选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .isCamera(true)// 是否显示拍照按钮 true or false
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .compress(true)// 是否压缩 true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .enableCrop(true)// 是否裁剪 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .forResult(REQUEST_IMAGE);//结果回调onActivityResult code
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result to MPermissions, which calls the proxy's grant or denied for this
        // fragment.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references set in onCreateView; calling it a second time would throw
        // from the binding.
        unbinder.unbind();
    }


    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ivAddH1://添加常用卡组2
                if (TextUtils.isEmpty(etHero1.getText())) {
                    ToastUtil.show("请输入常用卡组1");
                    return;
                }
                // A deck can be added only after the one before it has text. Showing the second
                // row hides its add button, so this step happens once.
                tvCyyx.setText("常用卡组（2/3）");
                ivAddH1.setVisibility(View.GONE);
                llHero2.setVisibility(View.VISIBLE);
                break;

            case R.id.ivAddH2://添加常用卡组3
                if (TextUtils.isEmpty(etHero2.getText())) {
                    ToastUtil.show("请输入常用卡组2");
                    return;
                }
                // The third deck field is the last one, so no further add button follows.
                tvCyyx.setText("常用卡组（3/3）");
                ivAddH2.setVisibility(View.GONE);
                etHero3.setVisibility(View.VISIBLE);
                break;
            // Tapping the preview or the empty frame restarts the permission-then-picker path, so
            // the proof image can be replaced.
            case R.id.ivRz://认证
            case R.id.flAddRzImage://认证
                checkPmsLocation();
                break;
        }
    }


    @Override
    public void onRightClicked(View v) {
        // The save button is the only caller of the submission method.
        addyingxionglianmeng();
    }

    @Override
    public int rightText() {
        return R.string.save;
    }

    @Override
    public String getTitleName() {
        return "多多自走棋";
    }
}
