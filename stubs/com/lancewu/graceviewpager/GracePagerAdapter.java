// Stand-in for GraceViewPager (com.lancewu.graceviewpager.GracePagerAdapter): a small working
// replacement, not the library's code. A PagerAdapter over a list: each page's view is made by
// instantiateItemView and filled by bindItemView, which is told whether the page is the current
// one (pages are bound again when the current page changes). notifyDataSetChanged rebuilds the
// pages from the list.
package com.lancewu.graceviewpager;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class GracePagerAdapter<T> extends PagerAdapter {

    private final List<T> items;
    private final SparseArray<View> views = new SparseArray<>();
    private int current = -1;

    public GracePagerAdapter(@NonNull List<T> items) {
        this.items = items;
    }

    @NonNull
    protected abstract View instantiateItemView(@NonNull ViewGroup container, T item, int position);

    protected abstract void bindItemView(@NonNull View itemView, T item, int position, boolean isCurrentItem);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = instantiateItemView(container, items.get(position), position);
        bindItemView(view, items.get(position), position, position == current);
        container.addView(view);
        views.put(position, view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        if (views.get(position) == object) {
            views.remove(position);
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        if (position != current) {
            int old = current;
            current = position;
            for (int page : new int[]{old, position}) {
                View view = views.get(page);
                if (view != null && page < items.size()) {
                    bindItemView(view, items.get(page), page, page == current);
                }
            }
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
