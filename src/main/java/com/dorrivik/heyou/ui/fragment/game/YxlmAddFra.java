/*
 * Collects the fields for a game-account verification and posts them in one request when the title
 * bar's right button is pressed. The fields are game zone, nickname, rank, one to three heroes,
 * one or two positions and a screenshot. Zone and heroes come back through onActivityResult from
 * SelectQuFra and SelectHeroFra. The image path is permission request 1003, then PictureSelector,
 * then a Luban compression and an upload, and the returned URL is kept in imageUrl. Submission
 * checks the fields in a fixed order and stops at the first missing one with a toast. A success
 * shows a dialog, and dismissing that dialog finishes the host activity.
 */
package com.dorrivik.heyou.ui.fragment.game;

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

/**
 * 英雄联盟认证
 */
public class YxlmAddFra extends TitleFragment implements View.OnClickListener, NaviRightListener {
    /**
     * Holds the binding made in onCreateView and is released in onDestroyView, which nulls the
     * view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.rvDw)
    RecyclerView rvDw;
    @BindView(R.id.rvPosition)
    RecyclerView rvPosition;
    @BindView(R.id.flAddRzImage)
    FrameLayout flAddRzImage;
    @BindView(R.id.ivRz)
    ImageView ivRz;
    @BindView(R.id.tvQu)
    TextView tvQu;
    @BindView(R.id.tvHero1)
    TextView tvHero1;
    @BindView(R.id.ivAddH1)
    ImageView ivAddH1;
    @BindView(R.id.tvHero2)
    TextView tvHero2;
    @BindView(R.id.ivAddH2)
    ImageView ivAddH2;
    @BindView(R.id.tvHero3)
    TextView tvHero3;
    /**
     * Request code for PictureSelector.forResult, matched in onActivityResult. It must differ from
     * 0 (zone picker) and 2 (hero picker).
     */
    private static final int REQUEST_IMAGE = 0x05;
    /**
     * Holds at most one path: it is cleared, then given the cropped image path before each upload.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    @BindView(R.id.tvPosition)
    TextView tvPosition;
    @BindView(R.id.llHero2)
    LinearLayout llHero2;
    @BindView(R.id.tvCyyx)
    TextView tvCyyx;

    /**
     * Set only by a successful upload; submission is refused while it is empty.
     */
    private String imageUrl;
    private String aid;
    /**
     * Holds the label string of the chosen rank, not its index.
     */
    private String level;
    /**
     * All three stay null until the hero picker returns them. Only hid1 is required to submit;
     * hid2 and hid3 are sent only when set.
     */
    private String hid1, hid2, hid3;

    List<String> levels, positions;//所有的段位和位置

    DuanWeiAdapter duanWeiAdapter;//段位适配器
    LocationAdapter locationAdapter;//位置适配器

    CustomHintDialog hintDialog;

    /**
     * Reused list, rebuilt on every hero click and passed as "heros" so the picker receives the
     * current choices.
     */
    ArrayList<String> hids = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fra_add_yxlm, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The right title button is the submit action (see onRightClicked), so it is made visible
        // here.
        act.right.setVisibility(View.VISIBLE);

        //段位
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
        // Four columns lay the nine ranks out in rows of 4, 4 and 1.
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        rvDw.setLayoutManager(manager);
        rvDw.setAdapter(duanWeiAdapter);
        duanWeiAdapter.setOnItemClickListener(new DuanWeiAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Stores the tapped label, e.g. position 0 sets level to "黑铁", which is the value
                // sent as "level".
                level = levels.get(position);
                duanWeiAdapter.setOnSelectListener(position);
            }
        });

        //位置
        positions = new ArrayList<>();
        positions.add("上路");
        positions.add("中路");
        positions.add("下路");
        positions.add("打野");
        positions.add("辅助");
        locationAdapter = new LocationAdapter(mContext, positions);
        // The five positions fill a row of 4 and a row of 1.
        GridLayoutManager manager1 = new GridLayoutManager(mContext, 4);
        rvPosition.setLayoutManager(manager1);
        rvPosition.setAdapter(locationAdapter);
        locationAdapter.setOnItemClickListener(new LocationAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Passes 2 as the limit to the adapter, which keeps selectPositions. The label
                // shows its size, e.g. "（1/2）" after one pick.
                locationAdapter.setOnSelectListener(positions.get(position), 2);
                tvPosition.setText("擅长位置（" + locationAdapter.selectPositions.size() + "/2）");
            }

        });

        tvQu.setOnClickListener(this);
        // this::onClick and this both route taps into onClick, which switches on the view id.
        tvHero1.setOnClickListener(this::onClick);
        tvHero2.setOnClickListener(this::onClick);
        tvHero3.setOnClickListener(this::onClick);
        ivAddH1.setOnClickListener(this::onClick);
        ivAddH2.setOnClickListener(this::onClick);
        ivRz.setOnClickListener(this::onClick);
        flAddRzImage.setOnClickListener(this::onClick);

        hintDialog = new CustomHintDialog(mContext, "提交成功", "数据审核中，上传错误截图有可能导致绑定失败!", "我知道了");
        // The form closes only after the user acknowledges the success dialog, since its dismissal
        // finishes the activity.
        hintDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                act.finishSelf();
            }
        });
    }

    //提交英雄联盟认证
    private void addyingxionglianmeng() {
        // Checks run in this order, and the first missing field toasts and returns, so nothing is
        // sent. The nickname uses TextUtils because getText() returns an Editable.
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
        // This check guarantees that at least one position exists, so selectPositions.get(0) below
        // cannot fail.
        if (ListUtil.isEmpty(locationAdapter.selectPositions)) {
            ToastUtil.show("请选择擅长位置");
            return;
        }

        if (StringUtil.isEmpty(imageUrl)) {
            ToastUtil.show("请添加认证图片");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("cmd", "addyingxionglianmeng");
        map.put("uid", userId);
        map.put("name", etName.getText().toString());
        map.put("aid", aid);
        map.put("level", level);
        map.put("hid1", hid1);
        // Unset optional heroes are left out of the map entirely rather than sent as empty values.
        if (!StringUtil.isEmpty(hid2)) {
            map.put("hid2", hid2);
        }
        if (!StringUtil.isEmpty(hid3)) {
            map.put("hid3", hid3);
        }
        // positions1 is the first selected position; positions2 is added only when two are
        // selected.
        map.put("positions1", locationAdapter.selectPositions.get(0));
        if (locationAdapter.selectPositions.size() > 1)
            map.put("positions2", locationAdapter.selectPositions.get(1));
        map.put("image", imageUrl);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The dialog is shown only on success; its dismiss listener then finishes the
                // activity.
                hintDialog.show();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    //上传认证图片
    private void uploadImage() {
        // Copies the selected paths into a new list for Luban to load.
        List<String> mSelected = new ArrayList<>();
        List<File> mSelected2 = new ArrayList<>();
        for (int i = 0; i < mSelectPath.size(); i++) {
            mSelected.add(mSelectPath.get(i));
        }

        try {
            // Luban's get() compresses synchronously on the calling thread. If it throws,
            // nothing is uploaded.
            mSelected2.addAll(Luban.with(getContext())
                    .load(mSelected)
                    .get());
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show("图片处理失败，请重新选择");
            return;
        }

        Map<String, List<File>> map = new HashMap<>();
        // The "file" entry is added only when compression produced files; otherwise the map goes
        // out empty.
        if (!ListUtil.isEmpty(mSelected2))
            map.put("file", mSelected2);

        mOkHttpHelper.post_file(mContext, Url.THE_SERVER_UPLOADIMAGE, map, new SpotsCallBack<UpLoadImageBean>(mContext) {

            @Override
            public void onSuccess(Response response, UpLoadImageBean upLoadImageBean) {
                // Only the first returned URL is used. The placeholder frame is hidden and the
                // image view shown with it, and tapping either one opens the picker again.
                if (upLoadImageBean.dataobject != null) {
                    imageUrl = upLoadImageBean.dataobject.get(0);
                    flAddRzImage.setVisibility(View.GONE);
                    ivRz.setVisibility(View.VISIBLE);
                    PicassoUtil.setImag(mContext, imageUrl, ivRz);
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
        // A null intent, as when the user backs out of a picker, ends handling here.
        if (null == data) {
            return;
        }
        // The zone result is recognised by resultCode 1 rather than by its request code 0.
        if (resultCode == 1) {
            tvQu.setText(data.getStringExtra("name"));
            aid = data.getStringExtra("aid");
        }
        // Hero state is reset first so that a shorter result clears older picks. For example,
        // returning name1 and name2 only leaves hid3 null, sets the label to 2/3 and shows tvHero3
        // with "请选择" for a third choice.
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

            // Each slot is checked on its own. Its id is read from the matching hidN extra, and
            // each later slot overwrites the count label.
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

        // Only the first LocalMedia is used, and its crop path is taken because cropping is
        // enabled. The upload starts at once.
        if (requestCode == REQUEST_IMAGE) {
            mSelectPath.clear();

            List<LocalMedia> mList = PictureSelector.obtainMultipleResult(data);
            if (mList.size() > 0) {
                mSelectPath.add(mList.get(0).getCutPath());
                //上传图片
                uploadImage();
            }
        }
    }

    /*******************
     * 相册
     **************************************/

    private void checkPmsLocation() {
        // Code 1003 must match @PermissionGrant(1003) and the proxy's case, or pmsLocationSuccess
        // is never reached.
        MPermissions.requestPermissions(this, 1003, "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

    /**
     * Reached through YxlmAddFra$$PermissionProxy.grant for code 1003. The single-image result
     * returns to onActivityResult under REQUEST_IMAGE.
     */
    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        //单选且裁剪（裁剪框尺寸可调节）
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())//只选图片
                .theme(R.style.picture_default_style)//主题样式设置
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .maxSelectNum(1)// 最大图片选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .isCamera(true)// 是否显示拍照按钮 true or false
                .synOrAsy(true)//同步true或异步false 压缩
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .compress(true)// 是否压缩 true or false
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .enableCrop(true)// 是否裁剪 true or false
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .forResult(REQUEST_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to MPermissions so it can dispatch to the proxy's grant or denied.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, so no view field may be used after this point.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // A fresh Bundle is built for each click; its "type" is 0 for both pickers.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tvQu:
                bundle.putInt("type", 0);
                // Request code 0 opens the zone picker; its result is detected by resultCode 1 in
                // onActivityResult.
                ActivitySwitcher.startFrgForResult(act, SelectQuFra.class, bundle, 0);
                break;
            case R.id.tvHero1:
            case R.id.ivAddH1:
            case R.id.tvHero2:
            case R.id.ivAddH2:
            case R.id.tvHero3:

                // All five hero views open the same picker under request code 2 and pass the ids
                // already chosen.
                hids.clear();
                bundle.putInt("type", 0);
                if (hid1 != null) {
                    hids.add(hid1);
                }
                if (hid2 != null) {
                    hids.add(hid2);
                }
                if (hid3 != null) {
                    hids.add(hid3);
                }
                bundle.putStringArrayList("heros", hids);
                ActivitySwitcher.startFrgForResult(act, SelectHeroFra.class, bundle, 2);
                break;

            // The placeholder and the shown image both restart the permission request and gallery
            // flow, replacing the current image.
            case R.id.flAddRzImage:
            case R.id.ivRz:
                checkPmsLocation();
                break;
        }
    }

    @Override
    public void onRightClicked(View view) {
        // The right title button submits the form after validation.
        addyingxionglianmeng();
    }

    @Override
    public int rightText() {
        // Supplies the label for the right title button that triggers submission.
        return R.string.save;
    }

    @Override
    public String getTitleName() {
        return "英雄联盟";
    }
}
