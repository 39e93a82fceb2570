// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview.ArrowRefreshHeader): a small working
// replacement, not the library's code. The text bar that XRecyclerView draws over its top edge.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ArrowRefreshHeader extends TextView {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;

    private int state = STATE_NORMAL;
    private boolean refreshTimeVisible;
    private long lastRefreshTime;

    public ArrowRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setBackgroundColor(0xFFF0F0F0);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setState(STATE_NORMAL);
    }

    /** Adds the time of the last finished refresh under the state text. */
    public void setRefreshTimeVisible(boolean show) {
        refreshTimeVisible = show;
        setState(state);
    }

    public int getState() {
        return state;
    }

    void setState(int state) {
        if (this.state == STATE_REFRESHING && state == STATE_NORMAL) {
            lastRefreshTime = System.currentTimeMillis();
        }
        this.state = state;
        String text = state == STATE_REFRESHING ? "正在刷新..." : state == STATE_RELEASE_TO_REFRESH ? "释放立即刷新" : "下拉刷新";
        if (refreshTimeVisible && lastRefreshTime > 0) {
            text += "\n上次更新时间: " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(lastRefreshTime));
        }
        setText(text);
    }
}
