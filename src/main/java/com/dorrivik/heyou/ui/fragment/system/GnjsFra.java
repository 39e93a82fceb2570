/*
 * Inflates a static layout under the 功能介绍 title; there is no logic beyond returning the view and
 * its title.
 */
package com.dorrivik.heyou.ui.fragment.system;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.ui.fragment.TitleFragment;

/**
 * 功能介绍: a short text about what the app offers.
 */
public class GnjsFra extends TitleFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is shown as it is, with no views looked up or filled in.
        rootView = inflater.inflate(R.layout.fra_gnjs, container, false);
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "功能介绍";
    }
}
