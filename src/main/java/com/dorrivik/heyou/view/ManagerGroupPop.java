/*
 * Shows a full-width bottom popup with a manage action and a cancel action, and displays itself as
 * soon as it is constructed. While the popup is open, the host activity's window is set to 70%
 * opacity. Dismissing by any route restores full opacity through the dismiss listener. Manage
 * opens ManagerGroupFra via ActivitySwitcher and then closes the popup.
 */
package com.dorrivik.heyou.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.ui.fragment.group.ManagerGroupFra;

public class ManagerGroupPop extends PopupWindow {
    @BindView(R.id.tvManager)
    TextView tvManager;
    @BindView(R.id.tvCancle)
    TextView tvCancle;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * The activity window's attributes, kept so the dismiss listener can reset the alpha on this
     * same object.
     */
    WindowManager.LayoutParams lp;

    public ManagerGroupPop(final Activity context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_manager_group, null);
        ButterKnife.bind(this,view);

        tvManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivitySwitcher.startFragment(context, ManagerGroupFra.class);
                dismiss();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        this.setContentView(view);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // A non-null background lets taps outside the popup dismiss it on older platform versions.
        this.setBackgroundDrawable(new BitmapDrawable());
        lp = context.getWindow().getAttributes();
        lp.alpha = 0.7f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restoring alpha here covers every way the popup closes: manage, cancel, an
                // outside tap or the touch check below.
                lp.alpha = 1.0f;
                context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                context.getWindow().setAttributes(lp);
            }
        });
        this.setAnimationStyle(R.style.AnimBottom);
        // Showing happens inside the constructor, so callers only need new
        // ManagerGroupPop(activity).
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A release whose y, in the root view's coordinates, lies above tvManager's top
                // edge closes the popup; returning true consumes every touch on the root view.
                int top = view.findViewById(R.id.tvManager).getTop();
                int y=(int)motionEvent.getY();
                if(motionEvent.getAction()==MotionEvent.ACTION_UP){
                    if(y<top){
                        dismiss();
                    }
                }
                return true;
            }
        });
    }
}
