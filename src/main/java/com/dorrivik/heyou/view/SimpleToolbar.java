package com.dorrivik.heyou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorrivik.heyou.R;

/**
 * A transparent title bar laid over a page: a back button on the left and a menu button on the
 * right. The host sets their click listeners and tells them apart by id (R.id.ivBack,
 * R.id.ivRight).
 */
public class SimpleToolbar extends RelativeLayout {

    public ImageView ivBack;
    public ImageView ivRight;

    public SimpleToolbar(Context context) {
        this(context, null);
    }

    public SimpleToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_simple_toolbar, this, true);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivRight = (ImageView) findViewById(R.id.ivRight);
        ivRight.setImageResource(R.mipmap.ic_more_item);
    }
}
