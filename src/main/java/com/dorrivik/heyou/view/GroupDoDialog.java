/*
 * Shows a centred dialog for creating or renaming a member group and sends the result to the
 * server. The constructor fills the layout, picks add or edit mode from type and sizes the window.
 * onClick checks the input and calls addMemberGroup or editMemberGroup, each of which posts a JSON
 * command to Url.THE_SERVER_URL. On success a toast appears and an EVT_DOGROUP event goes out
 * through the global EventCenter.
 */
package com.dorrivik.heyou.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.heyou.GlobalBeans;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.http.OkHttpHelper;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.utils.SharePrefUtil;
import com.dorrivik.heyou.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class GroupDoDialog extends Dialog implements View.OnClickListener{

    EditText etInput;
    TextView tvTitle;
    TextView tvHint;
    ImageView ivClear;
    TextView tvCancle;
    TextView tvSure;
    /**
     * "0" selects add mode and any other value selects edit mode; it must not be null, since the
     * constructor calls equals on it.
     */
    private String type = "0";
    /**
     * In edit mode this becomes the input's placeholder, so the current name shows as a hint
     * rather than as editable text.
     */
    private String hint = "";
    /**
     * Only editMemberGroup sends this; it is unused when adding.
     */
    private String groupId;
    private CustomDialog.OnCustomItemClickListener listener;
    private Context context;

    /**
     * context must be an Activity, because it is cast to read the display width.
     */
    public GroupDoDialog(Context context, String type, String hint, String groupId) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        this.type = type;
        this.hint = hint;
        this.groupId = groupId;
        getWindow().setGravity(Gravity.CENTER);
        // The content is set here in the constructor so the findViewById calls below resolve.
        setContentView(R.layout.dialog_group_do);

        etInput = (EditText)findViewById(R.id.etInput);
        tvTitle  = (TextView)findViewById(R.id.tvTitle);
        tvHint = (TextView)findViewById(R.id.tvHint);
        ivClear = (ImageView)findViewById(R.id.ivClear);
        tvCancle = (TextView)findViewById(R.id.tv_cancle);
        tvSure = (TextView)findViewById(R.id.tv_sure);

        if(type.equals("0")){
            //添加分组
            etInput.setHint("请输入分组名");
            tvTitle.setText("添加分组");
            tvHint.setText("请输入新的分组名称");
        }else{
            etInput.setHint(hint);
            tvTitle.setText("编辑分组");
            tvHint.setText("请输入新的分组名称");
        }

        ivClear.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        tvSure.setOnClickListener(this);

        //自定义dialog宽度
        Display d = ((Activity)context).getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Width is four fifths of the display width using integer arithmetic; a 1080-pixel display
        // gives 1080*4/5 = 864 pixels.
        p.width = (int) (d.getWidth() * 4/5);    //宽度
        p.dimAmount = 0.5f;   //设置背景变暗程度
        getWindow().setAttributes(p);     //设置生效
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivClear:
                etInput.setText("");
                break;
            case R.id.tv_cancle:
                dismiss();
                break;
            case R.id.tv_sure:
                // Empty input shows a toast and returns early, leaving the dialog open so the user
                // can type.
                if(TextUtils.isEmpty(etInput.getText())){
                    ToastUtil.show("请输入分组名称！");
                    return;
                }
                if(type.equals("0")){
                    //添加分组
                    addMemberGroup(etInput.getText().toString());
                }else{
                    //编辑分组
                    editMemberGroup(etInput.getText().toString());
                }

                // The dialog closes right after the request is sent, without waiting for the
                // reply; the outcome shows later as a toast from the callback.
                dismiss();
                break;
        }
    }

    private void addMemberGroup(String groupName) {
        Map<String, Object> map = new HashMap<>();
        // The server picks the action from "cmd". Adding identifies the owner by the stored "uid",
        // which falls back to an empty string if none is saved.
        map.put("cmd", "addMemberGroup");
        map.put("uid", SharePrefUtil.getString(context,"uid",""));
        map.put("groupName", groupName);


        OkHttpHelper.getInstance().post_json(context, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(context) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("添加成功！");
                GlobalBeans.getSelf().getEventCenter().sendType(EventCenter.EventType.EVT_DOGROUP);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void editMemberGroup(String groupName) {
        Map<String, Object> map = new HashMap<>();
        // Editing addresses the group by groupId and sends no uid.
        map.put("cmd", "editMemberGroup");
        map.put("groupId", groupId);
        map.put("groupName", groupName);


        OkHttpHelper.getInstance().post_json(context, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(context) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("修改成功！");
                GlobalBeans.getSelf().getEventCenter().sendType(EventCenter.EventType.EVT_DOGROUP);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
}
