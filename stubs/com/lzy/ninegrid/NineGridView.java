// Stand-in for NineGridView (com.lzy.ninegrid.NineGridView): a small working replacement, not the
// library's code. It lays out up to ngv_maxSize (9) images: one image as a single square of
// ngv_singleImageSize, four as 2 x 2, others in rows of 3, loads each thumbnail with Glide, and
// hands a tap to the adapter.
package com.lzy.ninegrid;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorrivik.heyou.R;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.List;

public class NineGridView extends ViewGroup {

    private final int spacing;
    private final int singleImageSize;
    private final int maxSize;
    private int columns = 3;
    private int cell;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NineGridView);
        spacing = a.getDimensionPixelSize(R.styleable.NineGridView_ngv_gridSpacing, (int) (3 * density));
        singleImageSize = a.getDimensionPixelSize(R.styleable.NineGridView_ngv_singleImageSize, (int) (250 * density));
        maxSize = a.getInt(R.styleable.NineGridView_ngv_maxSize, 9);
        a.recycle();
    }

    /** Shows the adapter's images, one ImageView each. */
    public void setAdapter(final NineGridViewClickAdapter adapter) {
        removeAllViews();
        final List<ImageInfo> infos = adapter.getImageInfo();
        // Images beyond maxSize are simply dropped here, while the library marks the last shown
        // cell with the count of hidden images.
        int count = Math.min(infos.size(), maxSize);
        columns = count == 4 ? 2 : 3;
        for (int i = 0; i < count; i++) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(0xFFE0E0E0);
            final int index = i;
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onImageItemClick(getContext(), NineGridView.this, index, infos);
                }
            });
            addView(image);
            // Each thumbnail is loaded with Glide directly in this stub, whereas the library draws
            // cells through the image loader passed to NineGridView.setImageLoader.
            Glide.with(getContext()).load(infos.get(i).getThumbnailUrl()).into(image);
        }
        setVisibility(count == 0 ? GONE : VISIBLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int total = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (count == 0) {
            setMeasuredDimension(resolveSize(0, widthMeasureSpec), getPaddingTop() + getPaddingBottom());
            return;
        }
        int rows;
        int cols;
        if (count == 1) {
            cell = total > 0 ? Math.min(singleImageSize, total) : singleImageSize;
            rows = 1;
            cols = 1;
        } else {
            cell = Math.max(0, (total - spacing * 2) / 3);
            cols = columns;
            rows = (count + cols - 1) / cols;
        }
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        setMeasuredDimension(cell * cols + spacing * (cols - 1) + getPaddingLeft() + getPaddingRight(),
                cell * rows + spacing * (rows - 1) + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cols = getChildCount() == 1 ? 1 : columns;
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % cols) * (cell + spacing);
            int top = getPaddingTop() + (i / cols) * (cell + spacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
