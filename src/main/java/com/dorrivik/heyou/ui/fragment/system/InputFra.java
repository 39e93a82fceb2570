/*
 * Edits one piece of text for the activity that opened it. The arguments give the kind of text and
 * its current value. The title and hint follow the kind, and saving hands the trimmed text back
 * through the activity result and closes. Nothing is sent to a server here.
 */
package com.dorrivik.heyou.ui.fragment.system;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.actlink.NaviRightListener;
import com.dorrivik.heyou.ui.fragment.TitleFragment;

/**
 * Edits one line of text for its opener: "type" 0 nickname, 1 signature, 3 remark, "content" the
 * current text. 保存 returns the text as "content" with result code 1.
 */
public class InputFra extends TitleFragment implements NaviRightListener {

    EditText etContent;
    private int type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_input, container, false);
        etContent = rootView.findViewById(R.id.etContent);
        // getArguments() must be set by the opener; both keys are read from it here.
        type = getArguments().getInt("type");
        String content = getArguments().getString("content");
        if (content != null) {
            etContent.setText(content);
            // The cursor is placed at the end so typing continues the existing text.
            etContent.setSelection(content.length());
        }
        // Example: type 1 gives the hint 请输入签名, while any type other than 0, 1 or 3 gives 请输入
        // alone.
        etContent.setHint("请输入" + getTitleName());
        return rootView;
    }

    @Override
    public String getTitleName() {
        // This reads the argument directly instead of the type field, so it works even if called
        // before onCreateView sets that field.
        switch (getArguments().getInt("type")) {
            case 0:
                return "昵称";
            case 1:
                return "签名";
            case 3:
                return "备注";
            default:
                return "";
        }
    }

    @Override
    public int rightText() {
        // A save label on the right of the bar makes onRightClicked below the save action.
        return R.string.save;
    }

    @Override
    public void onRightClicked(View v) {
        Intent intent = new Intent();
        intent.putExtra("content", etContent.getText().toString().trim());
        // The result code is 1, not Activity.RESULT_OK (which is -1), so the opener has to check
        // for 1.
        act.setResult(1, intent);
        act.finishSelf();
    }
}
