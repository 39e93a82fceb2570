// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview.XRecyclerView): a small working
// replacement, not the library's code. A RecyclerView that refreshes when pulled down at the top
// (or on refresh()) and loads more when scrolled to its last item, telling the LoadingListener;
// it draws a refresh bar over its top and a loading / no-more bar over its bottom.
// The progress-style setters are taken and have no effect (the bars are text).
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class XRecyclerView extends RecyclerView {

    /** Told to reload the first page, or to load the next one. */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final ArrowRefreshHeader header;
    private final TextView footer;
    private final int trigger;
    private LoadingListener listener;
    private boolean loadingMore;
    private boolean noMore;
    private float lastY = -1;
    private float pull;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new ArrowRefreshHeader(context);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(Color.DKGRAY);
        footer.setBackgroundColor(0xFFF0F0F0);
        footer.setPadding(0, header.getPaddingTop(), 0, header.getPaddingBottom());
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public ArrowRefreshHeader getDefaultRefreshHeaderView() {
        return header;
    }

    /**
     * The style argument is ignored because the bars are plain text. The library uses it to pick
     * the refresh progress indicator's animation.
     */
    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    /** Shows the refresh bar and calls onRefresh at once. */
    public void refresh() {
        if (listener != null) {
            header.setState(ArrowRefreshHeader.STATE_REFRESHING);
            invalidate();
            listener.onRefresh();
        }
    }

    public void refreshComplete() {
        header.setState(ArrowRefreshHeader.STATE_NORMAL);
        setNoMore(false);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        invalidate();
    }

    /** True stops load-more and shows that all data is loaded. */
    public void setNoMore(boolean noMore) {
        loadingMore = false;
        this.noMore = noMore;
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (lastY == -1 || e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = e.getRawY();
            pull = 0;
        }
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = e.getRawY() - lastY;
            lastY = e.getRawY();
            if (listener != null && header.getState() != ArrowRefreshHeader.STATE_REFRESHING
                    && !canScrollVertically(-1) && (dy > 0 || pull > 0)) {
                pull = Math.max(0, pull + dy / 2);
                header.setState(pull >= trigger ? ArrowRefreshHeader.STATE_RELEASE_TO_REFRESH : ArrowRefreshHeader.STATE_NORMAL);
                invalidate();
            }
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            lastY = -1;
            pull = 0;
            if (header.getState() == ArrowRefreshHeader.STATE_RELEASE_TO_REFRESH) {
                refresh();
            }
            invalidate();
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager manager = getLayoutManager();
        if (state != SCROLL_STATE_IDLE || listener == null || loadingMore || noMore || manager == null
                || header.getState() == ArrowRefreshHeader.STATE_REFRESHING) {
            return;
        }
        // Only LinearLayoutManager and its subclasses can trigger load-more here. With a
        // StaggeredGridLayoutManager, last stays -1 and onLoadMore never fires, although the
        // library handles that manager too.
        int last = manager instanceof LinearLayoutManager ? ((LinearLayoutManager) manager).findLastVisibleItemPosition() : -1;
        if (manager.getChildCount() > 0 && last >= manager.getItemCount() - 1 && manager.getItemCount() > manager.getChildCount()) {
            loadingMore = true;
            invalidate();
            listener.onLoadMore();
        }
    }

    /**
     * The refresh and load-more bars are painted over the edge items. The library instead adds the
     * header and footer as extra adapter rows, which shifts item positions.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pull > 0 || header.getState() == ArrowRefreshHeader.STATE_REFRESHING) {
            drawBar(canvas, header, false);
        }
        if (loadingMore || (noMore && !canScrollVertically(1))) {
            footer.setText(loadingMore ? "正在加载..." : "没有更多了");
            drawBar(canvas, footer, true);
        }
    }

    private void drawBar(Canvas canvas, View bar, boolean bottom) {
        bar.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        bar.layout(0, 0, bar.getMeasuredWidth(), bar.getMeasuredHeight());
        canvas.save();
        canvas.translate(0, bottom ? getHeight() - bar.getMeasuredHeight() : 0);
        bar.draw(canvas);
        canvas.restore();
    }
}
