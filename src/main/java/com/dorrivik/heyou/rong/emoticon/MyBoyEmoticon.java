/*
 * Supplies one custom tab for the Rong IM emoticon panel, with an icon for the tab bar and a page
 * that shows a fixed set of sticker images in a grid. Tapping a cell posts an EmotionEvent with
 * that sticker's name on the default EventBus, and the subscribers to that event decide what
 * happens next. Every call to obtainTabPager builds a new view, list and adapter, and nothing is
 * kept between calls.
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

public class MyBoyEmoticon implements IEmoticonTab {
    @Override
    public Drawable obtainTabDrawable(Context context) {
        // Context.getDrawable needs API level 21 or higher.
        return context.getDrawable(R.mipmap.ic_emo_boy);
    }

    @Override
    public View obtainTabPager(Context context) {
        // With a null root the page is not attached here and gets no layout params from a parent.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.tab_custom_emoticon, null);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The order of additions is the grid order. The 25 entries fill six full rows of four and
        // one cell of a seventh row. Each name repeats its drawable's suffix, and the name is the
        // only thing the event carries.
        final List<EmoticonBean> emotions = new ArrayList<>();

        emotions.add(new EmoticonBean(R.drawable.emo_110, "110"));
        emotions.add(new EmoticonBean(R.drawable.emo_510, "510"));
        emotions.add(new EmoticonBean(R.drawable.emo_916, "916"));
        emotions.add(new EmoticonBean(R.drawable.emo_630, "630"));
        emotions.add(new EmoticonBean(R.drawable.emo_610, "610"));
        emotions.add(new EmoticonBean(R.drawable.emo_536, "536"));
        emotions.add(new EmoticonBean(R.drawable.emo_604, "604"));
        emotions.add(new EmoticonBean(R.drawable.emo_143, "143"));
        emotions.add(new EmoticonBean(R.drawable.emo_662, "662"));
        emotions.add(new EmoticonBean(R.drawable.emo_372, "372"));
        emotions.add(new EmoticonBean(R.drawable.emo_770, "770"));
        emotions.add(new EmoticonBean(R.drawable.emo_384, "384"));
        emotions.add(new EmoticonBean(R.drawable.emo_267, "267"));
        emotions.add(new EmoticonBean(R.drawable.emo_338, "338"));
        emotions.add(new EmoticonBean(R.drawable.emo_454, "454"));
        emotions.add(new EmoticonBean(R.drawable.emo_457, "457"));
        emotions.add(new EmoticonBean(R.drawable.emo_403, "403"));
        emotions.add(new EmoticonBean(R.drawable.emo_106, "106"));
        emotions.add(new EmoticonBean(R.drawable.emo_266, "266"));
        emotions.add(new EmoticonBean(R.drawable.emo_600, "600"));
        emotions.add(new EmoticonBean(R.drawable.emo_594, "594"));
        emotions.add(new EmoticonBean(R.drawable.emo_911, "911"));
        emotions.add(new EmoticonBean(R.drawable.emo_179, "179"));
        emotions.add(new EmoticonBean(R.drawable.emo_341, "341"));
        emotions.add(new EmoticonBean(R.drawable.emo_978, "978"));

        // Four columns per row; changing this changes only the layout, not the positions reported
        // on tap.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // The adapter gets the same list that the click handler indexes, so a reported position
        // maps straight to an entry here.
        final EmotAdaper adaper = new EmotAdaper(context, emotions);
        recyclerView.setAdapter(adaper);
        adaper.setOnItemClickListener(new EmotAdaper.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // The event holds the name only and not the drawable id, so receivers work from
                // the name.
                EventBus.getDefault().post(new EmotionEvent(emotions.get(position).name));
            }
        });
        return view;
    }

    @Override
    public void onTableSelected(int position) {
        // Selecting this tab only logs its position, at error level, and changes nothing.
        Log.e("onTableSelected", "onTableSelected" + position);
    }
}
