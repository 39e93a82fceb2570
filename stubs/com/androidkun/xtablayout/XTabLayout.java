// Stand-in for XTabLayout (com.androidkun.xtablayout.XTabLayout): a small working replacement, not
// the library's code. A row of the ViewPager's page titles (scrollable, or sharing the width when
// fixed); the current page's title is coloured, enlarged and underlined, and tapping a title
// switches to its page.
package com.androidkun.xtablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.heyou.R;

public class XTabLayout extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    private final LinearLayout tabs;
    private final Paint indicator = new Paint();
    private final int indicatorHeight;
    private final int indicatorWidth;
    private final int textColor;
    private final int selectedTextColor;
    private final float textSize;
    private final float selectedTextSize;
    private int mode;
    private ViewPager pager;
    private int current;

    /**
     * Only onPageSelected is handled, so the indicator jumps to the new tab once the page settles.
     * The library's TabLayout-style listener also moves the indicator during onPageScrolled, so it
     * follows the swipe.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XTabLayout);
        textColor = a.getColor(R.styleable.XTabLayout_xTabTextColor, 0xFF999999);
        selectedTextColor = a.getColor(R.styleable.XTabLayout_xTabSelectedTextColor, 0xFF333333);
        indicator.setColor(a.getColor(R.styleable.XTabLayout_xTabIndicatorColor, selectedTextColor));
        indicatorHeight = a.getDimensionPixelSize(R.styleable.XTabLayout_xTabIndicatorHeight, (int) (2 * dp));
        indicatorWidth = a.getDimensionPixelSize(R.styleable.XTabLayout_xTabIndicatorWidth, -1);
        textSize = a.getDimension(R.styleable.XTabLayout_xTabTextSize, 14 * getResources().getDisplayMetrics().scaledDensity);
        selectedTextSize = a.getDimension(R.styleable.XTabLayout_xTabSelectedTextSize, textSize);
        mode = a.getInt(R.styleable.XTabLayout_xTabMode, MODE_FIXED);
        a.recycle();
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
    }

    /** MODE_SCROLLABLE (0) or MODE_FIXED (1); applies to the tabs built next. */
    public void setTabMode(int mode) {
        // Only the field is stored, so tabs that already exist keep their layout until
        // setupWithViewPager runs again. The library's setTabMode re-applies the mode to the
        // current tabs at once.
        this.mode = mode;
    }

    /** One tab per page, titled by the adapter's page titles; tab i switches to page i. */
    public void setupWithViewPager(ViewPager viewPager) {
        if (pager != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        pager = viewPager;
        pager.addOnPageChangeListener(pageListener);
        tabs.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabs.addView(tab, mode == MODE_FIXED
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        current = position;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextColor(i == position ? selectedTextColor : textColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, i == position ? selectedTextSize : textSize);
        }
        View tab = tabs.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabs.getChildAt(current);
        if (tab != null) {
            int width = indicatorWidth > 0 ? indicatorWidth : tab.getWidth();
            int left = tab.getLeft() + (tab.getWidth() - width) / 2;
            canvas.drawRect(left, getHeight() - indicatorHeight, left + width, getHeight(), indicator);
        }
    }
}
