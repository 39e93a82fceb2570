/*
 * Two-page discovery tab. initView builds a pager over a match page and a test-list page, and
 * setState restyles the two headers to show which page is current. Header taps move the pager
 * directly, and the pager's page-change listener calls setState, so swipes and taps end in the
 * same state. The filter icon is visible only on the match page and reaches it through an EventBus
 * string; the 我的形象 link is visible only on the test page.
 */
package com.dorrivik.heyou.ui.fragment.main;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.adapter.MyPagerAdapter;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.ui.fragment.CachableFrg;
import com.dorrivik.heyou.ui.fragment.find.MyXingxiangFra;
import com.dorrivik.heyou.ui.fragment.find.PiPeiFra;
import com.dorrivik.heyou.ui.fragment.find.TestListFra;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 发现 tab: pages 匹配 (match cards, with the filter button) and 测一测 (the tests, with 我的形象).
 */
public class HomeFindFra extends CachableFrg implements View.OnClickListener {
    @BindView(R.id.tvPp)
    TextView tvPp;
    @BindView(R.id.ivPp)
    ImageView ivPp;
    @BindView(R.id.llPp)
    LinearLayout llPp;
    @BindView(R.id.tvCyc)
    TextView tvCyc;
    @BindView(R.id.ivCyc)
    ImageView ivCyc;
    @BindView(R.id.llCyc)
    LinearLayout llCyc;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ivSx)
    ImageView ivSx;
    @BindView(R.id.tvWdxx)
    TextView tvWdxx;

    @Override
    protected int rootLayout() {
        return R.layout.fra_home_find;
    }

    @Override
    protected void initView() {
        // Order matters: index 0 must be the match page and index 1 the tests, to agree with
        // setState and the onClick cases.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new PiPeiFra());
        fragments.add(new TestListFra());
        // The pages live in this tab's own fragment manager: the square tab's pager uses the same view id.
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every page change passes through here, whether it comes from a swipe or from
                // setCurrentItem in onClick.
                setState(position);
            }
        });
        llPp.setOnClickListener(this);
        llCyc.setOnClickListener(this);
        ivSx.setOnClickListener(this);
        tvWdxx.setOnClickListener(this);
        // Called once directly because ViewPager does not report the starting page 0 through
        // onPageSelected.
        setState(0);
    }

    private void setState(int position) {
        // Any position other than 0 counts as the test page. For example, position 1 gives match =
        // false, so the 测一测 header becomes large and highlighted and the filter icon is hidden.
        boolean match = position == 0;
        ivPp.setVisibility(match ? View.VISIBLE : View.INVISIBLE);
        ivCyc.setVisibility(match ? View.INVISIBLE : View.VISIBLE);
        tvPp.setTextColor(getResources().getColor(match ? R.color.base_tab_on : R.color.base_tab_off));
        tvCyc.setTextColor(getResources().getColor(match ? R.color.base_tab_off : R.color.base_tab_on));
        // The selected header is drawn at 20 and the other at 16; setTextSize reads these plain
        // numbers as sp.
        tvPp.setTextSize(match ? 20 : 16);
        tvCyc.setTextSize(match ? 16 : 20);
        // Exactly one of the filter icon and the 我的形象 link is shown at a time.
        ivSx.setVisibility(match ? View.VISIBLE : View.GONE);
        tvWdxx.setVisibility(match ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llPp:
                // false skips the scroll animation; onPageSelected still runs, so the headers
                // update.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.llCyc:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.ivSx:
                // PiPeiFra answers any String event by opening its filter dialog with the current filters.
                EventBus.getDefault().post("screening");
                break;
            case R.id.tvWdxx:
                ActivitySwitcher.startFragment(getActivity(), MyXingxiangFra.class);
                break;
        }
    }
}
