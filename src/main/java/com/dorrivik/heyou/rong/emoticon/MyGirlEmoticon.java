/*
 * Provides one custom tab for the Rong IM emoticon panel: a tab icon plus a page listing a fixed
 * set of sticker images four to a row. A tap on a cell publishes an EmotionEvent with the
 * sticker's name on the default EventBus, and this class does nothing further with it. Each
 * obtainTabPager call creates a new view, list and adapter, with no state shared between pages or
 * calls.
 */
package com.dorrivik.heyou.rong.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.event.EmotionEvent;
import com.dorrivik.heyou.rong.adapter.EmotAdaper;
import com.dorrivik.heyou.rong.bean.EmoticonBean;

import io.rong.imkit.emoticon.IEmoticonTab;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyGirlEmoticon implements IEmoticonTab {
    @Override
    public Drawable obtainTabDrawable(Context context) {
        // Context.getDrawable requires API level 21 or higher.
        return context.getDrawable(R.mipmap.ic_emo_girl);
    }

    @Override
    public View obtainTabPager(Context context) {
        // Inflating without a root leaves the page unattached and skips the parent's layout params
        // for its root view.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.tab_custom_emoticon, null);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Entries appear in the grid in the order they are added. The 25 of them make six full
        // rows of four plus one cell in a seventh row. Each name matches its drawable's suffix,
        // and only the name is sent on tap.
        final List<EmoticonBean> emotions = new ArrayList<>();

        emotions.add(new EmoticonBean(R.drawable.emo_850, "850"));
        emotions.add(new EmoticonBean(R.drawable.emo_243, "243"));
        emotions.add(new EmoticonBean(R.drawable.emo_482, "482"));
        emotions.add(new EmoticonBean(R.drawable.emo_589, "589"));
        emotions.add(new EmoticonBean(R.drawable.emo_428, "428"));
        emotions.add(new EmoticonBean(R.drawable.emo_740, "740"));
        emotions.add(new EmoticonBean(R.drawable.emo_621, "621"));
        emotions.add(new EmoticonBean(R.drawable.emo_450, "450"));
        emotions.add(new EmoticonBean(R.drawable.emo_272, "272"));
        emotions.add(new EmoticonBean(R.drawable.emo_733, "733"));
        emotions.add(new EmoticonBean(R.drawable.emo_465, "465"));
        emotions.add(new EmoticonBean(R.drawable.emo_279, "279"));
        emotions.add(new EmoticonBean(R.drawable.emo_523, "523"));
        emotions.add(new EmoticonBean(R.drawable.emo_972, "972"));
        emotions.add(new EmoticonBean(R.drawable.emo_318, "318"));
        emotions.add(new EmoticonBean(R.drawable.emo_340, "340"));
        emotions.add(new EmoticonBean(R.drawable.emo_183, "183"));
        emotions.add(new EmoticonBean(R.drawable.emo_773, "773"));
        emotions.add(new EmoticonBean(R.drawable.emo_713, "713"));
        emotions.add(new EmoticonBean(R.drawable.emo_785, "785"));
        emotions.add(new EmoticonBean(R.drawable.emo_255, "255"));
        emotions.add(new EmoticonBean(R.drawable.emo_811, "811"));
        emotions.add(new EmoticonBean(R.drawable.emo_982, "982"));
        emotions.add(new EmoticonBean(R.drawable.emo_390, "390"));
        emotions.add(new EmoticonBean(R.drawable.emo_608, "608"));

        // The column count affects only the layout, not the positions that taps report.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // The adapter and the click handler share one list, so a tapped position indexes straight
        // into the entries added above.
        final EmotAdaper adaper = new EmotAdaper(context, emotions);
        recyclerView.setAdapter(adaper);
        adaper.setOnItemClickListener(new EmotAdaper.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Only the sticker name goes into the event; the resource id is not sent, so
                // receivers work from the name.
                EventBus.getDefault().post(new EmotionEvent(emotions.get(position).name));
            }
        });
        return view;
    }

    @Override
    public void onTableSelected(int position) {
        // Tab selection only writes the position to the log, at error level.
        Log.e("onTableSelected", "onTableSelected" + position);
    }
}
