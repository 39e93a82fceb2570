/*
 * Sends the trimmed text from the content field to the server with cmd addfeedback and the user
 * id. The screen thanks the user and closes only after success; on an error it stays open with the
 * text still there.
 */
package com.dorrivik.heyou.ui.fragment.system;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.utils.StringUtil;
import com.dorrivik.heyou.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 意见反馈: sends the typed text to the server and closes.
 */
public class FeedbackFra extends TitleFragment {

    /**
     * This is found by id in onCreateView; no ButterKnife binding is involved.
     */
    EditText etContent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_feedback, container, false);
        etContent = rootView.findViewById(R.id.etContent);
        rootView.findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addfeedback();
            }
        });
        return rootView;
    }

    private void addfeedback() {
        // The text is trimmed, so input made only of spaces is rejected by the check below.
        String content = etContent.getText().toString().trim();
        if (StringUtil.isEmpty(content)) {
            ToastUtil.show("请输入反馈内容");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "addfeedback");
        map.put("uid", userId);
        map.put("content", content);
        // getContext() supplies the context for both the request and the callback.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("提交成功，感谢您的反馈");
                // The screen closes only on success, so a failed submit keeps the typed feedback.
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public String getTitleName() {
        return "意见反馈";
    }
}
