/*
 * A bottom-sheet style dialog: dialog_fra_steam's bind button runs the optional callback and then
 * dismisses, while cancel only dismisses. The window is restyled on each resume to sit at the
 * bottom, full screen width, on a transparent background with a slide animation.
 */
package com.dorrivik.heyou.ui.fragment.game;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.utils.AppUtil;

/**
 * Bottom dialog before binding a Steam game (CS:GO, Dota2): it explains the Steam sign-in, and
 * 去绑定 hands over to the caller (which opens the sign-in page) and closes.
 */
public class SteamDialog extends DialogFragment {

    /**
     * May stay null; bind then just closes the dialog.
     */
    OnItemClick onItemClick;

    /**
     * Returns this so the setter can be chained before show.
     */
    public SteamDialog setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Dropping the title must happen before the dialog sets its content view, which it does
        // after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_fra_steam, null);
        view.findViewById(R.id.tvBind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, while the dialog is still attached.
                if (onItemClick != null) {
                    onItemClick.onItemClick();
                }
                dismiss();
            }
        });
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so the width follows the current screen width.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.ani_bottom);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = AppUtil.getScreenWidth(getContext());
        window.setAttributes(params);
    }

    public interface OnItemClick {
        void onItemClick();
    }
}
