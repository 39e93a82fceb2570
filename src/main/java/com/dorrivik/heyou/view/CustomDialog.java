package com.dorrivik.heyou.view;

/**
 * Holds the item-click callback type that the app's dialogs keep for their host.
 */
public class CustomDialog {

    public interface OnCustomItemClickListener {
        void onCustomItemClick(int position);
    }
}
