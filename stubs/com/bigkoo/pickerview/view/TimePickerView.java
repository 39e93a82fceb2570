// Stand-in for PickerView (com.bigkoo.pickerview.view.TimePickerView): a small working replacement,
// not the library's code. A bottom dialog with one NumberPicker wheel per chosen field (year,
// month, day, hour, minute, second), kept within the range; "确定" reports the picked date (the
// fields without a wheel keep the initial date's values), "取消" closes it.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final Dialog dialog;
    private final Calendar start;
    private final Calendar end;
    private final Calendar current;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];

    public TimePickerView(Context context, final OnTimeSelectListener listener, Calendar startDate, Calendar endDate,
                          Calendar date, boolean[] type, int cancelColor, int submitColor, int titleBgColor, int textColorCenter) {
        start = startDate;
        end = endDate;
        current = (Calendar) (date != null ? date : Calendar.getInstance()).clone();
        clamp();

        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(titleBgColor);
        TextView cancel = button(context, "取消", cancelColor, dp);
        TextView submit = button(context, "确定", submitColor, dp);
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < type.length && type[i]) {
                final NumberPicker wheel = new NumberPicker(context);
                wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                wheel.setWrapSelectorWheel(false);
                // Wheel text takes textColorCenter only on API 29 and later, because
                // NumberPicker.setTextColor exists only from API 29; on older devices the wheels
                // keep the theme's colour. The PickerView library draws its own wheels and applies
                // this colour on every API level.
                if (Build.VERSION.SDK_INT >= 29) {
                    wheel.setTextColor(textColorCenter);
                }
                final int field = FIELDS[i];
                wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        set(field, field == Calendar.MONTH ? newVal - 1 : newVal);
                    }
                });
                wheels[i] = wheel;
                row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                TextView unit = new TextView(context);
                unit.setText(UNITS[i]);
                unit.setTextColor(textColorCenter);
                row.addView(unit);
            }
        }
        root.addView(row);
        sync();

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onTimeSelect(current.getTime(), null);
                }
            }
        });
    }

    private static TextView button(Context context, String text, int color, float dp) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        button.setPadding((int) (16 * dp), (int) (12 * dp), (int) (16 * dp), (int) (12 * dp));
        return button;
    }

    public void show() {
        dialog.show();
    }

    /** Sets one field, keeping the day within the new month, then the date within the range. */
    private void set(int field, int value) {
        int day = current.get(Calendar.DAY_OF_MONTH);
        current.set(Calendar.DAY_OF_MONTH, 1);
        current.set(field, value);
        if (field != Calendar.DAY_OF_MONTH) {
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        clamp();
        sync();
    }

    private void clamp() {
        if (start != null && current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
    }

    /** Gives each wheel the range its field can take with the higher fields as picked, and its value. */
    private void sync() {
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            // Without a start or end date, the stub lets the year wheel run 100 years either side
            // of the shown date. PickerView's own default is a fixed 1900 to 2100.
            int min = field == Calendar.YEAR && start == null ? current.get(Calendar.YEAR) - 100 : current.getActualMinimum(field);
            int max = field == Calendar.YEAR && end == null ? current.get(Calendar.YEAR) + 100 : current.getActualMaximum(field);
            if (start != null && sameAbove(start, i)) {
                min = start.get(field);
            }
            if (end != null && sameAbove(end, i)) {
                max = end.get(field);
            }
            NumberPicker wheel = wheels[i];
            if (wheel != null) {
                int shift = field == Calendar.MONTH ? 1 : 0;
                wheel.setMinValue(0);
                wheel.setMaxValue(max + shift);
                wheel.setMinValue(min + shift);
                wheel.setValue(current.get(field) + shift);
            }
        }
    }

    /** True when every field above index i is the same in limit as in the picked date. */
    private boolean sameAbove(Calendar limit, int i) {
        for (int j = 0; j < i; j++) {
            if (limit.get(FIELDS[j]) != current.get(FIELDS[j])) {
                return false;
            }
        }
        return true;
    }
}
