/*
 * Adds an entry to the Rong IM extension's plugin panel with a fixed drawable and an empty title.
 * A tap only shows a toast through ToastUtil and starts no activity, so onActivityResult has
 * nothing to handle.
 */
package com.dorrivik.heyou.rong.emoticon;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.utils.ToastUtil;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class MyPluginModule implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getDrawable(R.drawable.plugin001);
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        ToastUtil.show("onClick");
    }

    @Override
    public String obtainTitle(Context context) {
        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
