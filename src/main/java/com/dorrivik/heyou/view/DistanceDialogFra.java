/*
 * Wires every choice and the cancel row to one onClick. That handler closes the sheet, maps the
 * tapped view's id to its range and calls OnItemClick with the row's shown text. onStart styles
 * the window as a bottom sheet through BottomMenuFra.toBottom.
 */
package com.dorrivik.heyou.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dorrivik.heyou.R;

/**
 * Distance filter sheet. Each choice is a label and a range in km, where "" leaves that side
 * open: 不限 ("", ""), <100km ("", "100"), <500km ("", "500"), <1000km ("", "1000"),
 * >1000km ("1000", "").
 */
public class DistanceDialogFra extends DialogFragment implements View.OnClickListener {

    private OnItemClick onItemClick;

    public interface OnItemClick {
        void onItemClick(String text, String distance1, String distance2);
    }

    public DistanceDialogFra setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_distance, container, false);
        // tvDistanceAll has no case of its own below; it falls to the default, the open range.
        int[] ids = {R.id.tvDistanceAll, R.id.tvDistance100, R.id.tvDistance500, R.id.tvDistance1000,
                R.id.tvDistanceOver1000, R.id.tvCancel};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        BottomMenuFra.toBottom(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Cancel, or no listener, ends at the dismissal, and no choice is reported.
        if (v.getId() == R.id.tvCancel || onItemClick == null) {
            return;
        }
        // The label is read from the tapped view itself, so every id in ids other than tvCancel
        // must be a TextView.
        String text = ((TextView) v).getText().toString();
        switch (v.getId()) {
            case R.id.tvDistance100:
                onItemClick.onItemClick(text, "", "100");
                break;
            case R.id.tvDistance500:
                onItemClick.onItemClick(text, "", "500");
                break;
            case R.id.tvDistance1000:
                onItemClick.onItemClick(text, "", "1000");
                break;
            case R.id.tvDistanceOver1000:
                // Above 1000 km: the lower bound is set and the upper one left open.
                onItemClick.onItemClick(text, "1000", "");
                break;
            // Only tvDistanceAll reaches here, giving ("", ""), no limit.
            default:
                onItemClick.onItemClick(text, "", "");
                break;
        }
    }
}
