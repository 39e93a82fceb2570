// Stand-in for CircleDialog (com.mylhyl.circledialog.CircleDialog): a small working replacement,
// not the library's code. Builds an input dialog: a title, an edit box (text, hint, and a counter
// of its length in the counter colour) and a positive button that hands the text to the listener.
package com.mylhyl.circledialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mylhyl.circledialog.view.listener.OnInputClickListener;

public final class CircleDialog {

    private CircleDialog() {
    }

    public static class Builder {

        private final Activity activity;
        private String title;
        private String inputText;
        private String inputHint;
        private int counterColor = 0xFF999999;
        private boolean showKeyboard;
        private String positiveText;
        private OnInputClickListener positiveListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setInputText(String text) {
            inputText = text;
            return this;
        }

        public Builder setInputHint(String hint) {
            inputHint = hint;
            return this;
        }

        public Builder setInputCounterColor(int color) {
            counterColor = color;
            return this;
        }

        public Builder autoInputShowKeyboard() {
            showKeyboard = true;
            return this;
        }

        public Builder setPositiveInput(String text, OnInputClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        /**
         * Builds a plain platform AlertDialog rather than the library's own rounded, custom-drawn
         * dialog, so it looks different; the positive button also dismisses the dialog after the
         * listener runs, as every AlertDialog button does.
         */
        public AlertDialog show() {
            int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
            LinearLayout box = new LinearLayout(activity);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setPadding(pad, pad / 2, pad, 0);
            final EditText input = new EditText(activity);
            input.setText(inputText);
            input.setHint(inputHint);
            input.setSelection(input.getText().length());
            final TextView counter = new TextView(activity);
            counter.setTextColor(counterColor);
            counter.setGravity(Gravity.END);
            counter.setText(String.valueOf(input.getText().length()));
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    counter.setText(String.valueOf(s.length()));
                }
            });
            box.addView(input);
            box.addView(counter);
            final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setView(box)
                    .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (positiveListener != null) {
                                positiveListener.onClick(input.getText().toString(),
                                        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE));
                            }
                        }
                    }).create();
            if (showKeyboard && dialog.getWindow() != null) {
                input.requestFocus();
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            dialog.show();
            return dialog;
        }
    }
}
