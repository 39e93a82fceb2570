// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout):
// a small working replacement, not the library's code. It wraps one content view; pulling down at
// the top refreshes, pulling up at the end (or scrolling to the end) loads more, and the listener
// is told. A text bar over the content shows the state until finishRefresh/finishLoadMore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final int trigger;
    private OnRefreshLoadMoreListener listener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private int state = IDLE;
    private float downY;
    private int dragDirection;

    /**
     * Loading more when the list is scrolled to its end is always on here, with no setting to turn
     * it off.
     */
    private final ViewTreeObserver.OnScrollChangedListener autoLoadMore = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View target = scrollTarget();
            // Scrolled away from the top and now at the end: load the next page.
            if (target != null && target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Only srlEnableRefresh and srlEnableLoadMore are read here, so any other srl
            // attribute set in the layout XML has no effect, unlike in the library.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SmartRefreshLayout);
            enableRefresh = a.getBoolean(R.styleable.SmartRefreshLayout_srlEnableRefresh, true);
            enableLoadMore = a.getBoolean(R.styleable.SmartRefreshLayout_srlEnableLoadMore, true);
            a.recycle();
        }
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
        header = bar(Gravity.TOP);
        footer = bar(Gravity.BOTTOM);
    }

    private TextView bar(int gravity) {
        TextView bar = new TextView(getContext());
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.DKGRAY);
        bar.setBackgroundColor(0xFFF0F0F0);
        bar.setHeight(trigger);
        bar.setVisibility(GONE);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return bar;
    }

    private void show(TextView bar, String text) {
        bar.setText(text);
        bar.setVisibility(VISIBLE);
        bar.bringToFront();
    }

    /** The view whose scroll position decides whether a pull refreshes or loads more. */
    private View scrollTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                View found = findScrollable(child);
                return found != null ? found : child;
            }
        }
        return null;
    }

    private static View findScrollable(View view) {
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(autoLoadMore);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(autoLoadMore);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return startsDrag(ev);
    }

    /** Follows a touch until it becomes a pull down at the top or up at the end; true once it has. */
    private boolean startsDrag(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragDirection = 0;
            if (state == IDLE) {
                footer.setVisibility(GONE);
            }
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && state == IDLE && dragDirection == 0) {
            View target = scrollTarget();
            float dy = ev.getY() - downY;
            if (dy > touchSlop && enableRefresh && target != null && !target.canScrollVertically(-1)) {
                dragDirection = 1;
            } else if (dy < -touchSlop && enableLoadMore && target != null && !target.canScrollVertically(1)) {
                dragDirection = -1;
            }
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragDirection == 0 && !startsDrag(ev)) {
            // No child took the touch (an empty list has no rows): the layout follows it itself,
            // so a pull anywhere on it counts.
            super.onTouchEvent(ev);
            return true;
        }
        float distance = (ev.getY() - downY) * dragDirection;
        switch (ev.getActionMasked()) {
            // The content stays still during a pull and only the text bar appears over it, whereas
            // the library moves the content along with its header or footer.
            case MotionEvent.ACTION_MOVE:
                if (dragDirection > 0) {
                    show(header, distance >= trigger ? "释放立即刷新" : "下拉可以刷新");
                } else {
                    show(footer, noMoreData ? "没有更多数据了" : distance >= trigger ? "释放立即加载" : "上拉加载更多");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean far = ev.getActionMasked() == MotionEvent.ACTION_UP && distance >= trigger;
                int direction = dragDirection;
                dragDirection = 0;
                header.setVisibility(GONE);
                footer.setVisibility(GONE);
                if (far && direction > 0) {
                    startRefresh();
                } else if (far) {
                    startLoadMore();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void startRefresh() {
        if (state != IDLE || !enableRefresh) {
            return;
        }
        state = REFRESHING;
        footer.setVisibility(GONE);
        show(header, "正在刷新...");
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (state != IDLE || !enableLoadMore || noMoreData || listener == null) {
            return;
        }
        state = LOADING;
        show(footer, "正在加载...");
        listener.onLoadMore(this);
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (noMoreData && state == LOADING) {
            // As the library does: a load-more running when there is no more data ends, and the
            // footer says so until the next touch.
            state = IDLE;
            show(footer, "没有更多数据了");
        }
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (state != IDLE || !enableRefresh) {
            return false;
        }
        show(header, "正在刷新...");
        // Like the library, the refresh starts after the header has shown, not inside this call.
        post(new Runnable() {
            @Override
            public void run() {
                if (state == IDLE) {
                    startRefresh();
                }
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
        }
        // The header disappears at once, without the library's animation that slides the header
        // back.
        header.setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == LOADING) {
            state = IDLE;
        }
        // The footer disappears at once, without the library's animation that slides the footer
        // back.
        footer.setVisibility(GONE);
        return this;
    }
}
