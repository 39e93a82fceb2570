/*
 * Lets the user save a trimmed nickname for one circle. The save button posts setcirclesmembername
 * with the user, circle and name. On success it updates IMKit's cached group-member name, asks the
 * group screens to reload through EVT_DOGROUP and closes the screen. An empty name only shows a
 * prompt.
 */
package com.dorrivik.heyou.rong.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.actlink.NaviRightListener;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.utils.StringUtil;
import com.dorrivik.heyou.utils.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 我的群昵称: sets the user's nickname in the circle "cid"; the chat shows it at once and the
 * group screens reload (EVT_DOGROUP).
 */
public class SetGroupUserNameFra extends TitleFragment implements NaviRightListener {

    EditText etName;
    private String cid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_set_group_user_name, container, false);
        // The circle id comes from the arguments, so the fragment must be started with arguments
        // or this throws.
        cid = getArguments().getString("cid");
        etName = rootView.findViewById(R.id.etName);
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "我的群昵称";
    }

    @Override
    public int rightText() {
        return R.string.save;
    }

    @Override
    public void onRightClicked(View v) {
        // Trimmed first, so a name of only spaces counts as empty.
        final String name = etName.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            ToastUtil.show("请输入群昵称");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "setcirclesmembername");
        map.put("uid", userId);
        map.put("cid", cid);
        map.put("membername", name);
        // SpotsCallBack keeps a loading dialog over this screen until the answer arrives.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Keyed by this circle's id and this user's id, so only this user's entry in this
                // group changes.
                RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(cid, userId, name));
                ToastUtil.show("设置成功");
                eventCenter.sendType(EventCenter.EventType.EVT_DOGROUP);
                act.finishSelf();
            }

            // Left empty: a failing result is already toasted by OkHttpHelper, and the screen
            // stays open for another try.
            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }
}
