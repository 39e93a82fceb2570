/*
 * Bottom share sheet whose buttons pick WeChat, WeChat Moments, QQ or Qzone and hand a link,
 * title, description and image URL to ShareUtil. onCreateView routes every button, cancel
 * included, to onClick; onStart pins the dialog to the screen's bottom. onClick maps the tapped id
 * to a SHARE_MEDIA, shares, and then dismisses. A setDid call made before the tap switches the
 * content from the AppConsts values to that dynamic's page.
 */
package com.dorrivik.heyou.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dorrivik.heyou.AppConsts;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.utils.ShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share sheet: WeChat, WeChat Moments, QQ or Qzone. It shares what the opening screen put in
 * AppConsts (SHAREURL, SHARETITLE, SHAREDES, SHAREIMAGEURL), or, after setDid, the share page of
 * that dynamic.
 */
public class ShareFra extends DialogFragment implements View.OnClickListener {

    /**
     * Null until setDid is called; only onClick reads it.
     */
    private String did;

    /**
     * Shares the dynamic did instead of the AppConsts link.
     */
    public ShareFra setDid(String did) {
        this.did = did;
        // Returns this so the call can be chained before the fragment is shown.
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Drops the dialog's title bar so only the inflated layout shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        // tvCancel has no case in onClick, so it reaches the default branch and only dismisses.
        int[] ids = {R.id.tvWeixin, R.id.tvWeixinCircle, R.id.tvQQ, R.id.tvQzone, R.id.tvCancel};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        BottomMenuFra.toBottom(this);
    }

    @Override
    public void onClick(View v) {
        SHARE_MEDIA platform;
        switch (v.getId()) {
            case R.id.tvWeixin:
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.tvWeixinCircle:
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.tvQQ:
                platform = SHARE_MEDIA.QQ;
                break;
            case R.id.tvQzone:
                platform = SHARE_MEDIA.QZONE;
                break;
            // Cancel or any other id closes the sheet without sharing; the return stops an
            // unassigned platform from being used.
            default:
                dismiss();
                return;
        }
        // For a dynamic, the link is Url.SHAREURL with did appended (did "42" gives SHAREURL +
        // "42"), with a fixed title, the default description and an empty image URL.
        if (did != null) {
            ShareUtil.getInstance().share(getActivity(), Url.SHAREURL + did, "来看看这条动态",
                    AppConsts.SHAREDEFAULTDES, "", platform);
        } else {
            ShareUtil.getInstance().share(getActivity(), AppConsts.SHAREURL, AppConsts.SHARETITLE,
                    AppConsts.SHAREDES, AppConsts.SHAREIMAGEURL, platform);
        }
        // Runs after either share call, so the sheet closes once a target is picked.
        dismiss();
    }
}
