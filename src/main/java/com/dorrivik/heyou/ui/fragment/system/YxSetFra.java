/*
 * Loads the user's privacy settings from the server and writes each change back. On creation
 * getUsernoticeState sets four switches and two labels. After that, any switch toggle or menu pick
 * calls updateUserNoticestate, which posts the values this screen holds. Four isChange flags are
 * shared between the load callback and the switch listeners. They stop the setChecked calls made
 * during loading from posting updates.
 */
package com.dorrivik.heyou.ui.fragment.system;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import sakura.bottommenulibrary.bottompopfragmentmenu.BottomMenuFragment;
import sakura.bottommenulibrary.bottompopfragmentmenu.MenuItem;

/**
 * 隐私设置
 */

public class YxSetFra extends TitleFragment {
    Unbinder unbinder;
    @BindView(R.id.switchMatchingState)
    Switch switchMatchingState;
    @BindView(R.id.switchCirclesstate)
    Switch switchCirclesstate;
    @BindView(R.id.switchAtMeState)
    Switch switchAtMeState;
    @BindView(R.id.switchJoinmatchsState)
    Switch switchJoinmatchsState;
    @BindView(R.id.tvPrivateType)
    TextView tvPrivateType;
    @BindView(R.id.tvHomepageType)
    TextView tvHomepageType;

    @BindView(R.id.tvBstz)
    TextView tvBstz;
    @BindView(R.id.tvSltz)
    TextView tvSltz;

    /**
     * Values "1" or "0" set only by user toggles. Loading sets the switches but not these fields,
     * so each stays null, and is left out of updates, until its switch is toggled.
     */
    private String matchingstate,circlesstate,atmestate,joinmatchsstate;

    /**
     * While a flag is false, its switch's next change is treated as coming from loading: the
     * listener skips the update.
     */
    private boolean isChangematchingstate = true,isChangecirclesstate = true,isChangeatmestate = true,isChangejoinmatchsstate = true;
    /**
     * Index strings chosen from the menus and first seeded by the load; once non-null they go into
     * every update.
     */
    private String privatetype;
    private String homepagetype;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_set_ys, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        switchCirclesstate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // All four listeners follow this pattern: post only when the flag allows.
                if(isChangecirclesstate){
                    if(isChecked){
                        circlesstate = "1";
                    }else{
                        circlesstate = "0";
                    }
                    // Posts the new value together with whatever else is held; e.g. turning this
                    // on sends circlesstate "1" plus privatetype and homepagetype if they were
                    // loaded.
                    updateUserNoticestate();
                }
                // Runs even when the update was skipped, so a flag cleared during loading
                // suppresses just one change and the user's next toggle is sent.
                isChangecirclesstate = true;
            }
        });
        switchJoinmatchsState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChangejoinmatchsstate){
                    if(isChecked){
                        joinmatchsstate = "1";
                    }else{
                        joinmatchsstate = "0";
                    }
                    updateUserNoticestate();
                }
                isChangejoinmatchsstate = true;
            }
        });
        switchMatchingState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChangematchingstate){
                    if (isChecked){
                        matchingstate = "1";
                    }else{
                        matchingstate = "0";
                    }
                    updateUserNoticestate();
                }
                isChangematchingstate = true;
            }
        });
        switchAtMeState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChangeatmestate){
                    if(isChecked){
                        atmestate = "1";
                    }else{
                        atmestate = "0";
                    }
                    updateUserNoticestate();
                }
                isChangeatmestate = true;
            }
        });
        tvHomepageType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three items are offered in the same order in which the load switch maps "0",
                // "1" and "2" to these labels.
                new BottomMenuFragment(act)
                        .addMenuItems(new MenuItem("所有人"))
                        .addMenuItems(new MenuItem("相互关注的"))
                        .addMenuItems(new MenuItem("我关注的"))
                        .setOnItemClickListener(new BottomMenuFragment.OnItemClickListener() {
                            @Override
                            public void onItemClick(TextView textView, int i) {
                                // The index i becomes the stored value as a string, e.g. 1 becomes
                                // "1"; the label shown is copied from the tapped item.
                                homepagetype = i+"";
                                tvHomepageType.setText(textView.getText().toString());
                                updateUserNoticestate();
                            }
                        })
                        .show();
            }
        });
        tvPrivateType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BottomMenuFragment(act)
                        .addMenuItems(new MenuItem("所有人"))
                        .addMenuItems(new MenuItem("相互关注的"))
                        .addMenuItems(new MenuItem("我关注的"))
                        .setOnItemClickListener(new BottomMenuFragment.OnItemClickListener() {
                            @Override
                            public void onItemClick(TextView textView, int i) {
                                // Same handling as the homepage menu, for privatetype.
                                privatetype = i+"";
                                tvPrivateType.setText(textView.getText().toString());
                                updateUserNoticestate();
                            }
                        })
                        .show();
            }
        });

        // The load runs after all listeners are attached, so the flags set in its callback are
        // what keep it from posting changes back.
        getUsernoticeState();
    }

    //获取隐私设置信息
    private void getUsernoticeState() {
        // userId selects the account whose settings are read; the same uid goes into each update.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "usernoticestate");
        map.put("uid", userId);

        // onError is empty, so a failed load leaves the screen as the layout set it.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A null dataobject leaves the switches and labels as the layout set them.
                if(resultBean.dataobject != null){
                    // Clearing every flag before the setChecked calls below makes each listener
                    // that fires skip its update and then set its flag back to true.
                    isChangematchingstate = isChangecirclesstate = isChangeatmestate = isChangejoinmatchsstate = false;
                    if(resultBean.dataobject.matchingstate!=null && resultBean.dataobject.matchingstate.equals("1")){
                        switchMatchingState.setChecked(true);
                    }else{
                        // setChecked(false) on a switch that is already off fires no listener, so
                        // the flag is set back to true here by hand; otherwise the user's first
                        // toggle would be swallowed.
                        switchMatchingState.setChecked(false);
                        isChangematchingstate=true;
                    }
                    if(resultBean.dataobject.circlesstate!=null && resultBean.dataobject.circlesstate.equals("1")){
                        switchCirclesstate.setChecked(true);
                    }else{
                        switchCirclesstate.setChecked(false);
                        isChangecirclesstate = true;
                    }
                    if(resultBean.dataobject.atmestate!=null && resultBean.dataobject.atmestate.equals("1")){
                        switchAtMeState.setChecked(true);
                    }else{
                        isChangeatmestate = true;
                        switchAtMeState.setChecked(false);
                    }
                    if(resultBean.dataobject.joinmatchsstate!=null && resultBean.dataobject.joinmatchsstate.equals("1")){
                        switchJoinmatchsState.setChecked(true);
                    }else{
                        isChangejoinmatchsstate = true;
                        switchJoinmatchsState.setChecked(false);
                    }
                    // Later updates send both choices, so they start from the stored ones.
                    privatetype = resultBean.dataobject.privatetype;
                    homepagetype = resultBean.dataobject.homepagetype;
                    // String.valueOf turns a null value into "null", which matches no case, so the
                    // label keeps its layout text instead of the switch throwing on a null string.
                    switch (String.valueOf(resultBean.dataobject.privatetype)){
                        case "0":
                            tvPrivateType.setText("所有人");
                            break;
                        case "1":
                            tvPrivateType.setText("相互关注的");
                            break;
                        case "2":
                            tvPrivateType.setText("我关注的");
                            break;
                    }
                    switch (String.valueOf(resultBean.dataobject.homepagetype)){
                        case "0":
                            tvHomepageType.setText("所有人");
                            break;
                        case "1":
                            tvHomepageType.setText("相互关注的");
                            break;
                        case "2":
                            tvHomepageType.setText("我关注的");
                            break;
                    }
                }
            }

            @Override
            public void onError(Response response, int errCode, Exception e) {

            }
        });
    }

    //修改隐私设置信息
    private void updateUserNoticestate() {
        // Sends only non-null fields, so values not loaded or chosen on this screen are left out;
        // e.g. a first toggle of the at-me switch after loading sends cmd, uid, atmestate and any
        // type values the load returned.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "updateusernoticestate");
        map.put("uid", userId);
        if(matchingstate!=null){
            map.put("matchingstate", matchingstate);
        }
        if(circlesstate!=null){
            map.put("circlesstate", circlesstate);
        }
        if(atmestate!=null){
            map.put("atmestate", atmestate);
        }
        if(joinmatchsstate!=null){
            map.put("joinmatchsstate", joinmatchsstate);
        }
        if(privatetype!=null){
            map.put("privatetype", privatetype);
        }
        if(homepagetype!=null){
            map.put("homepagetype", homepagetype);
        }

        // onError is empty, so a failed update shows nothing and the switch stays where the user
        // put it.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The toast is shown for any reply that reaches onSuccess; nothing is read from
                // the result.
                ToastUtil.show("设置成功！");
            }

            @Override
            public void onError(Response response, int errCode, Exception e) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "隐私设置";
    }
}
