/*
 * Builds its rows at view creation from the list set beforehand: one TextView per entry, inflated
 * into llItems, with each click handler holding its own index. onStart then restyles the dialog's
 * window into a bottom sheet through toBottom, which DistanceDialogFra shares. setItems and
 * setOnItemClick return the sheet, so calls chain before show.
 */
package com.dorrivik.heyou.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom action sheet: one row per item and 取消. Tapping a row closes the sheet and gives the
 * row's position to OnItemClick.
 */
public class BottomMenuFra extends DialogFragment {

    /**
     * Starts empty, so a sheet shown without setItems has only the cancel row.
     */
    private List<String> items = new ArrayList<>();
    private OnItemClick onItemClick;

    public interface OnItemClick {
        void onItemClick(int position);
    }

    /**
     * Must be called before the view is created, because rows are built only in onCreateView.
     */
    public BottomMenuFra setItems(List<String> items) {
        this.items = items;
        return this;
    }

    public BottomMenuFra setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature must be requested before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_bottom_menu, container, false);
        LinearLayout llItems = (LinearLayout) view.findViewById(R.id.llItems);
        for (int i = 0; i < items.size(); i++) {
            // Inflated with llItems as parent for its layout params but not attached; addView
            // below attaches it.
            TextView row = (TextView) inflater.inflate(R.layout.item_bottom_menu, llItems, false);
            row.setText(items.get(i));
            // A final copy of i for the anonymous listener, so each row reports its own position;
            // for example, the third row gives 2.
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (onItemClick != null) {
                        onItemClick.onItemClick(position);
                    }
                }
            });
            llItems.addView(row);
        }
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart has shown the dialog, when its window is set up.
        toBottom(this);
    }

    /**
     * Pins a sheet's window to the bottom at full width, sliding in, with only the layout's own
     * background showing.
     */
    static void toBottom(DialogFragment fragment) {
        Window window = fragment.getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.ani_bottom);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        // params.width is in pixels: the whole screen width.
        params.width = AppUtil.getScreenWidth(fragment.getContext());
        window.setAttributes(params);
    }
}
