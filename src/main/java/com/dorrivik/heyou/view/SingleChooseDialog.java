/*
 * Modal list dialog that shows a title and one row per string in items. Tapping a row closes the
 * dialog and then reports that row's position to the caller's OnItemClick. The window is centred
 * through NormalDialog.centerWindow.
 */
package com.dorrivik.heyou.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivik.heyou.R;

import java.util.List;

/**
 * Picks one entry of a list: tapping an entry closes the dialog and gives its position.
 */
public class SingleChooseDialog extends Dialog {

    /**
     * The position passed is the index into the items list given to the constructor.
     */
    public interface OnItemClick {
        void onItemClick(int position);
    }

    public SingleChooseDialog(Context context, String title, List<String> items, final OnItemClick onItemClick) {
        super(context, R.style.Theme_dialog);
        setContentView(R.layout.dialog_single_choose);
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        ListView lvItems = (ListView) findViewById(R.id.lvItems);
        lvItems.setAdapter(new ArrayAdapter<>(context, R.layout.item_single_choose, items));
        lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is already dismissed when the callback runs.
                dismiss();
                onItemClick.onItemClick(position);
            }
        });
        NormalDialog.centerWindow(this, context);
    }
}
