/*
 * Screen for editing a group's avatar and name, starting from the "info" and "gid" arguments.
 * Tapping the avatar gets storage and camera permissions, opens a one-image picker and crops the
 * pick to a square file. It then compresses and uploads the picked file, keeping the returned URL
 * in imgData. Tapping the name opens an input dialog that stores the text in name. The title bar's
 * save button posts gid, cmd "updateGroup" and whichever of name and imgData are set, then closes
 * the screen on success.
 */
package com.dorrivik.heyou.ui.fragment.group;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.actlink.NaviRightListener;
import com.dorrivik.heyou.bean.ImageItem;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.utils.ListUtil;
import com.dorrivik.heyou.utils.PhotoUtils;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.StringUtil;
import com.dorrivik.heyou.utils.ToastUtil;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;
import com.squareup.picasso.Picasso;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Request;
import okhttp3.Response;

import top.zibin.luban.Luban;

/**
 * 编辑群资料
 */
public class EditGroupFra extends TitleFragment implements View.OnClickListener ,NaviRightListener {
    Unbinder unbinder;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    private String gid;
    /**
     * Path of the file the cropper writes to. A new timestamped path is made on every avatar tap.
     */
    private String headPath;
    File fileUri;
    Uri imageUri;
    Uri cropImageUri;
    /**
     * The picked file paths. upLoad compresses and sends these paths, not the cropped file.
     */
    private ArrayList<ImageItem> imagsPath = new ArrayList<>();
    private static final int REQUEST_IMAGE = 2;
    /**
     * Passed to the picker as its preselection and replaced by the picker's result.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    private static final int REQUEST_CROP = 5;
    /**
     * URL of the last successful upload. It stays null until one succeeds, and editGroupInfo sends
     * the group image only when it is set.
     */
    private String imgData;
    private ResultBean groupInfo;
    /**
     * Stays null until the name dialog is confirmed, so an unchanged name is left out of the save
     * request.
     */
    private String name;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_edite_group, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initView();
        return rootView;
    }
    private void initView() {
        // getArguments() must be non-null. "info" may be missing, in which case the current avatar
        // and name are not shown.
        groupInfo = (ResultBean) getArguments().getSerializable("info");
        gid=getArguments().getString("gid");
        if(groupInfo != null){
            PicassoUtil.setHeadImag(mContext, groupInfo.groupImage, ivHead);
            if (!StringUtil.isEmpty(groupInfo.groupName)) {
                tvName.setText(groupInfo.groupName);
            }
        }
        ivHead.setOnClickListener(this);
        llName.setOnClickListener(this);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, and network callbacks arriving later check ivHead for this
        // reason.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_head:
                // From API 23 permissions must be granted at runtime. Below that they are granted
                // at install, so the picker opens directly.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    checkPmsLocation();
                } else {
                    pmsLocationSuccess();
                }
                break;
            case R.id.ll_name:
                new CircleDialog.Builder(act)
                        .setTitle("群名称")
                        .setInputText(tvName.getText().toString())//设置显示的内容
                        .setInputHint("输入群名称")//提示
                        .setInputCounterColor(getResources().getColor(R.color.txt_lv4))
                        .autoInputShowKeyboard()//自动弹出键盘
                        .setPositiveInput("确定", new OnInputClickListener() {
                            @Override
                            public void onClick(String text, View v) {
                                // Confirming only updates the local label and name. Nothing
                                // reaches the server until save is pressed.
                                name=text;
                                tvName.setText(text);
                            }
                        })
                        .show();
                break;
        }
    }

    private void checkPmsLocation() {
        // The grant comes back through onRequestPermissionsResult and the proxy to
        // pmsLocationSuccess.
        MPermissions.requestPermissions(EditGroupFra.this, 1003, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        headPath = Environment.getExternalStorageDirectory().getPath() + "/ " + System.currentTimeMillis() + ".jpg";
        // 保存图片的路径：
        fileUri = new File(headPath);
        // 设定文件的保存位置
        imageUri = Uri.fromFile(fileUri);
        MultiImageSelector selector = MultiImageSelector.create(getContext());
        selector.showCamera(true);
        selector.count(1);
        // count(1) in multi mode limits the picker to a single image while still returning a list.
        selector.multi();
        selector.origin(mSelectPath);
        selector.start(getActivity(), REQUEST_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 交给MPermissions分发权限回调
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
// 下面是相机回调方法：
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {//相册
            // 获取返回图片地址
            mSelectPath = data.getStringArrayListExtra("select_result");
            // The picked image is shown at once, before the crop finishes.
            Picasso.with(mContext).load(new File(mSelectPath.get(0))).into(ivHead);
            StringBuilder sb = new StringBuilder();
            imagsPath.clear();
            for (String p : mSelectPath) {
                ImageItem imageItem = new ImageItem();
                imageItem.setThumbnailPath(p);
                sb.append(p);
                sb.append("\n");
                imagsPath.add(imageItem);
            }
            cropImageUri = Uri.fromFile(new File(mSelectPath.get(0)));
            //裁剪图片
            PhotoUtils.cropImageUri(getActivity(), cropImageUri, imageUri, 1, 1, 480, 480, REQUEST_CROP);
        }
        // resultCode is not checked here. If no bitmap can be read from imageUri, the upload is
        // skipped.
        if(requestCode == REQUEST_CROP){//裁剪完成
            Bitmap bitmap = PhotoUtils.getBitmapFromUri(imageUri, mContext);
            if (null != bitmap) {
                ivHead.setImageBitmap(bitmap);
                upLoad();
            }
        }
    }

    private void upLoad() {
        List<String> files = new ArrayList<>();
        List<File> fileO = new ArrayList<>();
        for (int i = 0; i < imagsPath.size(); i++) {
            files.add(imagsPath.get(i).getThumbnailPath());
        }
        try {
            // Luban's get() compresses synchronously on the calling thread. If it fails, the user
            // is told, the old image is shown again and nothing is posted.
            fileO.addAll(Luban.with(mContext).load(files).get());
        } catch (Exception e) {
            e.printStackTrace();
            onUploadFailed();
            return;
        }
        Map<String, List<File>> fileMap = new HashMap<>();
        // The "file" part is added only when compression produced files. Otherwise the post goes
        // out with no file.
        if (!ListUtil.isEmpty(fileO)) {
            fileMap.put("file", fileO);
        }
        Map<String, Object> paramsMap = new HashMap<>();
        mOkHttpHelper.post_json_file(getContext(), Url.THE_SERVER_UPLOADIMAGE, paramsMap, fileMap, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean o) {
                // Only the first returned URL is kept. An empty list leaves imgData at its earlier
                // value.
                if (!ListUtil.isEmpty(o.getImgUrl())) {
                    imgData = o.getImgUrl().get(0);
                }
            }
            @Override
            public void onError(Response response, int code, Exception e) {
                onUploadFailed();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                onUploadFailed();
            }
        });
    }

    private void onUploadFailed() {
        ToastUtil.show("图片上传失败");
        // A callback can arrive after onDestroyView has unbound the views, leaving ivHead null.
        if (ivHead == null) {
            return;
        }
        // Restores the last uploaded image if there is one, and otherwise the group's original
        // image.
        if (null != imgData) {
            PicassoUtil.setHeadImag(mContext, imgData, ivHead);
        } else if (groupInfo != null) {
            PicassoUtil.setHeadImag(mContext, groupInfo.groupImage, ivHead);
        }
    }
    private void editGroupInfo() {
        Map<String,Object>params=new HashMap<>();
        params.put("gid",gid);
        if (null!=name){
            params.put("groupName",name);
        }
        params.put("cmd","updateGroup");
        if (null!=imgData){
            params.put("groupImage",imgData);
        }
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean o) {
                ToastUtil.show("修改成功！");
                // Other screens are told the group changed before this one closes.
                eventCenter.sendType(EventCenter.EventType.EVT_DOGROUP);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_EDITINFO);
    }

    @Override
    public void onRightClicked(View v) {
        // If an upload is still in flight, imgData is not set yet, so the new image is not
        // included in this save.
        editGroupInfo();
    }

    @Override
    public String getTitleName() {
        return "编辑资料";
    }

    @Override
    public int rightText() {
        return R.string.save;
    }
}
