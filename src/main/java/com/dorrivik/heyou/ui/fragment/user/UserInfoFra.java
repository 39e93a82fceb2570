/*
 * Screen for editing the profile of the user given by userId: photos, nickname, signature, sex,
 * birthday, voice intro and tags. getUserInfo loads the server record into the views and fields,
 * and edits from pickers, menus and InputFra results stay in fields until updateuserinfo posts the
 * non-empty ones. Adding a photo runs a permission request, a gallery pick with square crop,
 * onActivityResult, Luban compression and upload, and a successful upload itself calls
 * updateuserinfo. While authstate is "1" most edits and submits are refused, and each successful
 * submit or EVT_EDITINFO event reloads the profile.
 */
package com.dorrivik.heyou.ui.fragment.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.dorrivik.heyou.actlink.NaviRightListener;
import com.dorrivik.heyou.bean.DataObjectBean;
import com.dorrivik.heyou.bean.ImageItem;
import com.dorrivik.heyou.bean.ImageListBean;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.bean.UpLoadImageBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.imageloader.GlideEngine;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.ui.fragment.system.InputFra;
import com.dorrivik.heyou.ui.fragment.user.adapter.XcAdapter;
import com.dorrivik.heyou.utils.DateUtil;
import com.dorrivik.heyou.utils.KeyboardUtil;
import com.dorrivik.heyou.utils.ListUtil;
import com.dorrivik.heyou.utils.StringUtil;
import com.dorrivik.heyou.utils.ToastUtil;
import com.dorrivik.heyou.view.MyGridView;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;

import sakura.bottommenulibrary.bottompopfragmentmenu.BottomMenuFragment;
import sakura.bottommenulibrary.bottompopfragmentmenu.MenuItem;

import top.zibin.luban.Luban;

public class UserInfoFra extends TitleFragment implements View.OnClickListener, NaviRightListener {
    /**
     * Released in onDestroyView, after which ButterKnife has cleared the bound views, so late
     * callbacks check tvNickname or getView() for null.
     */
    Unbinder unbinder;

    //内容
    @BindView(R.id.gvPic)
    MyGridView gvPic;                //个人图像
    @BindView(R.id.llNickName)
    LinearLayout llNickName;        //昵称
    @BindView(R.id.llSex)
    LinearLayout llSex;             //性别
    @BindView(R.id.llAutograph)
    LinearLayout llAutograph;       //个性签名
    @BindView(R.id.llBirthday)
    LinearLayout llBirthday;           //生日

    @BindView(R.id.tvNickname)
    TextView tvNickname;  //昵称
    @BindView(R.id.tvSex)
    TextView tvSex;        //性别
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;       //生日
    @BindView(R.id.tvAutograph)
    TextView tvAutograph;      //个性签名


    @BindView(R.id.llVoice)
    LinearLayout llVoice;           //语音自我介绍
    @BindView(R.id.tvLy)
    TextView tvLy;                  //秒钟

    @BindView(R.id.SelectFlowLayout)
    TagFlowLayout SelectFlowLayout;  //标签布局



    /**
     * Draws heads in gvPic, so call notifyDataSetChanged after every change to heads.
     */
    XcAdapter xcAdapter;

    /**
     * Rebuilt on each pick from mSelectPath; uploadImage reads the thumbnail paths from it.
     */
    private ArrayList<ImageItem> imagsPath = new ArrayList<>();  //图片路径
    private ArrayList<String> mSelectPath = new ArrayList<>();  //选择多选路径
    /**
     * Server image strings from uploads not yet submitted; updateuserinfo sends them as imagelist,
     * and they are cleared when that submit succeeds or a new upload returns.
     */
    List<String> imagelist; //上传
    /**
     * Backing list of the photo grid: server entries carry an imgid, while entries added by
     * uploadImage set only image.
     */
    private List<ImageListBean> heads;  //生活照图列表

    String nickname, autograph, birthday, sex;//个人信息
    String authstate = "0";//审核状态
    /**
     * Fixed-size list of every tag name from the label array resource; positions in
     * SelectFlowLayout index into it.
     */
    List<String> labels;  //标签
    /**
     * Tag names saved on the server, split from its comma-joined labelname; used only to preselect
     * tags.
     */
    List<String> selectLabels; //要选的标签
    /**
     * Comma-joined names of the selected tags, built in updateuserinfo.
     */
    String labelname;     //最终选择的标签

    /**
     * Passed to PictureSelector and matched in onActivityResult to spot the picked image.
     */
    private final static int REQUEST_IMAGE = 0x02;

    private DataObjectBean user;
    /**
     * Passed on to RecordingFra; both are null when the server has no recording.
     */
    String voice, voicelength;


    String sextype = "0";//0不能修改 1可以修改

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_userinfo, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Paired with unregistEvent in onDestroy; onEvent reloads the profile when this event
        // arrives.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_EDITINFO);

        // Shows the title bar's done text, whose tap runs onRightClicked.
        act.setRightTextVisible(true);

        // Must exist before the adapter is built, since the adapter and the click handler share
        // this same list.
        heads = new ArrayList();
        imagelist = new ArrayList();

        xcAdapter = new XcAdapter(mContext, heads);
        gvPic.setAdapter(xcAdapter);
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A position equal to heads.size() is past the last photo, so it starts the
                // add-photo flow instead of a menu.
                if (position == heads.size()) {
                    checkPmsLocation();
                } else {
                    // While any photos exist, the first cell gets no menu.
                    if (heads.size() > 0 && position == 0) {
                        return;
                    } else {
                        // Only photos loaded from the server have an imgid, which the server calls
                        // for setting the avatar or deleting need.
                        if (heads.get(position).imgid != null) {
//设为头像 删除
                            new BottomMenuFragment(act)
                                    .addMenuItems(new MenuItem("设为头像"))
                                    .addMenuItems(new MenuItem("删除"))
                                    .setOnItemClickListener(new BottomMenuFragment.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(TextView view, int which) {
                                            if (which == 0) {
                                                // position is captured when the cell is tapped, so
                                                // both menu actions work on that entry.
                                                setupicon(heads.get(position).imgid);
                                            } else {
                                                // The entry is dropped locally at once, without
                                                // waiting for the delete request to answer.
                                                deleteicon(heads.get(position).imgid);
                                                heads.remove(position);
                                                xcAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }).show();
                        } else {
//删除
                            new BottomMenuFragment(act)
                                    .addMenuItems(new MenuItem("删除"))
                                    .setOnItemClickListener(new BottomMenuFragment.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(TextView view, int which) {
                                            // Taking the image out of imagelist keeps the next
                                            // updateuserinfo from submitting this unsaved upload.
                                            imagelist.remove(heads.get(position).image);
                                            heads.remove(position);
                                            xcAdapter.notifyDataSetChanged();
                                        }
                                    }).show();
                        }
                    }

                }
            }
        });

        labels = Arrays.asList(mContext.getResources().getStringArray(R.array.label)); //转成List

        llNickName.setOnClickListener(this);
        llAutograph.setOnClickListener(this);
        llBirthday.setOnClickListener(this);
        llSex.setOnClickListener(this);

        llVoice.setOnClickListener(this);

        // Fills the views asynchronously; until it answers, authstate and sextype keep their
        // defaults, so a sex change is refused and the other edits are allowed.
        getUserInfo();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        // A new bundle per click, filled only by the branch that runs.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_head:
                // "1" is the state the toast reports as under review; the photo, nickname,
                // signature and birthday branches check it before doing anything.
                if (authstate.equals("1")) {
                    ToastUtil.show("资料正在审核中，不能重复提交！");
                    return;
                }
                // Runtime permission requests exist only from API 23; below that the picker opens
                // directly.
                if (Build.VERSION.SDK_INT >= 23) {//6.0才用动态权限
                    checkPmsLocation();
                } else
                    pmsLocationSuccess();
                break;
            case R.id.llNickName://昵称
                if (authstate.equals("1")) {
                    ToastUtil.show("资料正在审核中，不能重复提交！");
                    return;
                }
                bundle.putInt("type", 0);
                // The placeholder text is not passed on, so InputFra starts empty for a field that
                // was never set.
                if (!tvNickname.getText().toString().equals("未设置"))
                    bundle.putString("content", tvNickname.getText().toString());
                // Request code 0 marks a nickname edit in onActivityResult, and 1 marks a
                // signature edit.
                ActivitySwitcher.startFrgForResult(act, InputFra.class, bundle, 0);
                break;
            case R.id.llAutograph://签名
                if (authstate.equals("1")) {
                    ToastUtil.show("资料正在审核中，不能重复提交！");
                    return;
                }
                bundle.putInt("type", 1);
                if (!tvAutograph.getText().toString().equals("未设置"))
                    bundle.putString("content", tvAutograph.getText().toString());
                ActivitySwitcher.startFrgForResult(act, InputFra.class, bundle, 1);
                break;
            case R.id.llVoice://自我介绍
                // The voice branch is not blocked here; RecordingFra receives authstate along with
                // the current recording.
                bundle.putString("authstate", authstate);
                bundle.putString("voice", voice);
                bundle.putString("voicelength", voicelength);
                ActivitySwitcher.startFragment(act, RecordingFra.class, bundle);
                break;
            case R.id.llBirthday://生日
                if (authstate.equals("1")) {
                    ToastUtil.show("资料正在审核中，不能重复提交！");
                    return;
                }
                selectBirthday();

                break;
            case R.id.llSex://性别
                // A sex change is allowed only when the server's sextype is something other than
                // "0".
                if (sextype.equals("0")) {
                    ToastUtil.show("性别不能频繁修改！");
                    return;
                }
                new BottomMenuFragment(act).addMenuItems(new MenuItem("男"))
                        .addMenuItems(new MenuItem("女"))
                        .setOnItemClickListener(new BottomMenuFragment.OnItemClickListener() {
                            @Override
                            public void onItemClick(TextView view, int which) {
                                // The chosen menu text itself becomes sex and is sent on the next
                                // updateuserinfo; which is not used.
                                ToastUtil.show(view.getText().toString());

                                sex = view.getText().toString();
                                tvSex.setText(sex);
                            }
                        }).show();

                break;
            default:
                break;
        }
    }

    private void selectBirthday() {
        Calendar selectedDate = Calendar.getInstance();// 系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Selectable range runs from 1 January a hundred years before the current year through
        // today.
        startDate.set(DateUtil.getYear() - 100, Calendar.JANUARY, 1);
        endDate.set(DateUtil.getYear(), Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DATE));
        KeyboardUtil.hideKeyboard(act);
        // The callback keeps the date as yyyy-MM-dd text for the next submit; the type array shows
        // only year, month and day columns.
        TimePickerView pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                birthday = DateUtil.formatDate(date.getTime(), "yyyy-MM-dd");
                tvBirthday.setText(birthday);
            }
        })
                .setCancelColor(getResources().getColor(R.color.txt_lv1))
                .setRangDate(startDate, endDate)
                .setTextColorCenter(0xff9985B5)
                .setTitleBgColor(0xffffffff)
                .setSubmitColor(0xff9985B5)
                .setDate(selectedDate)
                .setType(new boolean[]{true, true, true, false, false, false}) //分别对应年月日时分秒
                .build();
        pvTime.show();
    }

    private void checkPmsLocation() {
        MPermissions.requestPermissions(UserInfoFra.this, 1003, Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.CAMERA);
    }

    /**
     * Reached through the permission proxy on grant, or called directly below API 23.
     */
    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        // One image, cropped to a fixed square and compressed; the result comes back to
        // onActivityResult under REQUEST_IMAGE.
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .imageSpanCount(3)
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .compress(true)
                .minimumCompressSize(100)
                .enableCrop(true)// 是否裁剪
                .scaleEnabled(true)// 是否可缩放
                .withAspectRatio(1, 1)// 裁剪比例
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .synOrAsy(true)//同步true或异步false 压缩
                .forResult(REQUEST_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions hands the result to the proxy, which calls pmsLocationSuccess for code
        // 1003.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            // Takes the cropped file path, which exists because the picker was opened with
            // cropping on.
            mSelectPath.clear();
            List<LocalMedia> image = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < image.size(); i++) {
                mSelectPath.add(image.get(i).getCutPath());
            }
            // Both lists are replaced, not appended, so only the latest pick is uploaded.
            imagsPath.clear();
            for (String path : mSelectPath) {
                ImageItem item = new ImageItem();
                item.setThumbnailPath(path);
                imagsPath.add(item);
            }
            uploadImage();
        }
        // InputFra answers with result code 1 on save; the new text is kept only when non-empty
        // and different from what is shown.
        if (requestCode == 0 && resultCode == 1) {
            if (!StringUtil.isEmpty(data.getStringExtra("content")))
                if (!data.getStringExtra("content").equals(tvNickname.getText().toString())) {
                    nickname = data.getStringExtra("content");
                    tvNickname.setText(nickname);
                }

        }
        if (requestCode == 1 && resultCode == 1) {
            if (!StringUtil.isEmpty(data.getStringExtra("content")))
                if (!data.getStringExtra("content").equals(tvAutograph.getText().toString())) {
                    autograph = data.getStringExtra("content");
                    tvAutograph.setText(data.getStringExtra("content"));
                }
        }

    }


    //上传多张图片
    private void uploadImage() {
        // Collects the picked paths, compresses them and posts them as the "file" part of a
        // multipart request.
        List<String> paths = new ArrayList();
        List<File> files = new ArrayList<>();

        for (int i = 0; i < imagsPath.size(); i++) {
            paths.add(imagsPath.get(i).getThumbnailPath());
        }

        // Luban's get() compresses synchronously on the calling thread. On IOException, the user
        // is told and no request goes out.
        try {
            //压缩图片
            files.addAll(Luban.with(getContext())
                    .load(paths)
                    .get());
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show("图片处理失败，请重新选择");
            return;
        }

        Map<String, List<File>> params = new HashMap<>();
        // With no compressed files the request is still posted, just without a file part.
        if (!ListUtil.isEmpty(files))
            params.put("file", files);
        // SpotsCallBack parses the reply into UpLoadImageBean, whose dataobject lists the stored
        // image strings.
        mOkHttpHelper.post_file(mContext, Url.THE_SERVER_UPLOADIMAGE, params, new SpotsCallBack<UpLoadImageBean>(mContext) {
            @Override
            public void onSuccess(Response response, UpLoadImageBean upLoadImageBean) {
                // Returned images replace any earlier unsubmitted uploads and are appended to the
                // grid as entries without an imgid.
                imagelist.clear();
                if (upLoadImageBean.dataobject != null) {
                    imagelist.addAll(upLoadImageBean.dataobject);
                    for (int i = 0; i < upLoadImageBean.dataobject.size(); i++) {
                        ImageListBean head = new ImageListBean();
                        head.image = upLoadImageBean.dataobject.get(i);
                        heads.add(head);
                    }

                    xcAdapter.notifyDataSetChanged();

                    // This submit sends the new images together with every other pending edit held
                    // in the fields.
                    updateuserinfo();
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "userinfodata");
        map.put("uid", userId);
        // cmd selects the server action; each JSON request here posts to the same URL with uid.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The view may be gone by the time the answer arrives, and the bound views are
                // then null.
                if (tvNickname == null)
                    return;
                user = resultBean.dataobject;
                if (user != null) {
                    // These server values decide which branches of onClick and updateuserinfo go
                    // ahead.
                    authstate = user.authstate;
                    sextype = user.sextype; //0不能修改状态
                    tvNickname.setText(user.nickname);
                    tvBirthday.setText(user.birthday);
                    tvSex.setText(user.sex);
                    tvAutograph.setText(user.autograph);

                    // When the server has no labels, any earlier selectLabels is kept.
                    if (!StringUtil.isEmpty(user.labelname)) {
                        selectLabels = new ArrayList<>(Arrays.asList(user.labelname.split(","))); //分割成集合
                    }
                    // Rebuilt on every load so the preselection follows the latest server labels.
                    setSelectTag(labels);

                    // The server list replaces the grid, dropping any local entries not yet
                    // submitted.
                    heads.clear();
                    if (!ListUtil.isEmpty(user.imagelist)) {
                        heads.addAll(user.imagelist);
                    }

                    xcAdapter.notifyDataSetChanged();

                    if (!StringUtil.isEmpty(user.voice)) {
                        voice = user.voice;
                    } else {
                        voice = null;
                    }

                    // Shows the length with an S suffix, so "15" becomes "15S"; with no length the
                    // record prompt text is shown.
                    if (!StringUtil.isEmpty(user.voicelength)) {
                        tvLy.setText(user.voicelength + "S");
                        voicelength = user.voicelength;
                    } else {
                        tvLy.setText("去录音");
                        voicelength = null;
                    }

                }


            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    //删除图片
    private void deleteicon(String imgId) {
        // The server takes a list of ids, so the single id is wrapped in one.
        List<String> imgIds = new ArrayList<>();
        imgIds.add(imgId);

        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "deleteicon");
        map.put("uid", userId);
        map.put("imagelist", imgIds);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("删除成功！");
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    //设置头像
    private void setupicon(String imgid) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "setupicon");
        map.put("uid", userId);
        map.put("imgid", imgid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("设置成功，请等待审核！");
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    private void updateuserinfo() {
        // Also stops the submit that follows a photo upload, after the upload itself has gone out.
        if (authstate.equals("1")) {
            ToastUtil.show("资料正在审核中，不能重复提交！");
            return;
        }

        // Each selected position maps to a label name, joined in the set's iteration order:
        // positions {0, 2} over [A, B, C] give "A,C". With nothing selected, labelname keeps its
        // previous value.
        Set<Integer> selectPosSet = SelectFlowLayout.getSelectedList();
        if (selectPosSet.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (Integer i : selectPosSet) {
                sb.append(labels.get(i) + ",");
            }
            // Drops the trailing comma the loop leaves.
            labelname = sb.substring(0, sb.length() - 1);
        }


        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "updateuserinfo");
        map.put("uid", userId);
        // Only non-empty values are sent, so fields never edited or loaded into these variables
        // are left out of the request.
        if (!ListUtil.isEmpty(imagelist)) {
            map.put("imagelist", imagelist);
        }
        if (!StringUtil.isEmpty(nickname)) {
            // Only the nickname is trimmed before sending.
            map.put("nickname", nickname.trim());
        }
        if (!StringUtil.isEmpty(birthday)) {
            map.put("birthday", birthday);
        }
        if (!StringUtil.isEmpty(sex)) {
            map.put("sex", sex);
        }
        if (!StringUtil.isEmpty(autograph)) {
            map.put("autograph", autograph);
        }

        if (!StringUtil.isEmpty(labelname)) {
            map.put("labelname", labelname);
        }

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Cleared so the same uploads are not sent twice; the profile is reloaded only
                // while the view still exists.
                imagelist.clear();
                ToastUtil.show(resultBean.resultNote);

                if (getView() != null)
                    getUserInfo();

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 设置选中的标签
     */
    private void setSelectTag(List<String> labels) {
        // A fresh adapter over all label names on each call; every tag is inflated from the select
        // tag layout.
        TagAdapter adapter = new TagAdapter<String>(labels) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_tag_userhome_select, null, false);
                view.setText(s);
                return view;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        };
        SelectFlowLayout.setAdapter(adapter);

        SelectFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });
        /**
         * 选中一些默认的标签
         */
        if (selectLabels != null) {
            // Maps saved names to positions: saved [B] against [A, B, C] gives {1}, and names
            // missing from the array are dropped.
            List<Integer> selectList = new ArrayList<>();
            for (int i = 0; i < labels.size(); i++) {
                if (selectLabels.contains(labels.get(i))) {
                    selectList.add(i);
                }
            }
            int selects[] = new int[selectList.size()];
            for (int j = 0; j < selectList.size(); j++) {
                selects[j] = selectList.get(j);
            }
            adapter.setSelectedList(selects);
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_EDITINFO);
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        super.onEvent(event);
        switch (event.type) {
            case EVT_EDITINFO:
                getUserInfo();
                break;
        }
    }

    @Override
    public void onRightClicked(View view) { //提交
        updateuserinfo();
        act.finishSelf();
    }

    @Override
    public String getTitleName() {
        return "编辑卡片";
    }

    @Override
    public int rightText() {
        return R.string.done;
    }


}
