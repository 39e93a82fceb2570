/*
 * Bottom dialog that asks for a game nickname. The bind button checks that the text is not empty,
 * hands it to the registered OnItemClick listener and closes the dialog. onResume restyles the
 * window to sit at the bottom, span the full screen width and use a transparent background with
 * the bottom animation.
 */
package com.dorrivik.heyou.ui.fragment.game;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.utils.AppUtil;
import com.dorrivik.heyou.utils.ToastUtil;

public class JdqsDialogFra extends DialogFragment implements View.OnClickListener {

  Unbinder unbinder;
  View frView;
  @BindView(R.id.tvBind)
  TextView tvBind;
  @BindView(R.id.etName)
  EditText etName;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // This must run before the dialog's content is added, so it comes first in onCreateView.
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    frView = inflater.inflate(R.layout.dialog_fra_jdqs, null);
    unbinder = ButterKnife.bind(this, frView);
    return frView;
  }

  @Override
  public void onStart() {
    super.onStart();
    // onStart follows view creation, so tvBind is already bound when its listener is set here.
    tvBind.setOnClickListener(this);
  }

  Window window;

  OnItemClick onItemClick;

  /**
   * Returns this so the listener can be set in the same chained expression that creates the
   * dialog.
   */
  public JdqsDialogFra setOnItemClick(OnItemClick onItemClick) {
    this.onItemClick = onItemClick;
    return this;
  }

  @Override
  public void onResume() {
    super.onResume();
    // The dialog window exists once the dialog is showing, so the layout changes are applied again
    // on every resume.
    window = getDialog().getWindow();
    window.setBackgroundDrawableResource(android.R.color.transparent);
    window.setWindowAnimations(R.style.ani_bottom);
    WindowManager.LayoutParams params = window.getAttributes();
    params.gravity = Gravity.BOTTOM;
    params.width = AppUtil.getScreenWidth(getContext());
    window.setAttributes(params);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tvBind:
        // Empty text only shows a toast and keeps the dialog open; with a null listener the dialog
        // still closes.
        if (TextUtils.isEmpty(etName.getText())) {
          ToastUtil.show("请输入游戏昵称");
          return;
        }
        if (onItemClick != null) {
          onItemClick.onItemClick(etName.getText().toString());
        }
        dismiss();
        break;
    }
  }

  public interface OnItemClick {
    void onItemClick(String value);
  }
}
