/*
 * Shows a dialog at the bottom of the screen where the user picks one of eight gifts, each with a
 * fixed price, and sends it if the balance from the arguments covers that price. Taps on the gift
 * tiles go through onClick, which records the chosen name and price in gift and money. onClick
 * then calls setShow to move the highlight border to that tile. Tapping send checks that a gift
 * was chosen and is affordable, passes name and price to the OnItemClick callback if one is set,
 * and dismisses. The charge button opens a separate top-up screen instead. ButterKnife fills the
 * view fields in onCreateView, and onDestroyView clears them.
 */
package com.dorrivik.heyou.rong.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.ui.fragment.user.UserChargeFra;
import com.dorrivik.heyou.utils.AppUtil;
import com.dorrivik.heyou.utils.ToastUtil;

public class SelectGiftsFra extends DialogFragment implements View.OnClickListener {
    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    View frView;
    @BindView(R.id.llXj)
    LinearLayout llXj;
    @BindView(R.id.llPj)
    LinearLayout llPj;
    @BindView(R.id.llBbt)
    LinearLayout llBbt;
    @BindView(R.id.llDg)
    LinearLayout llDg;
    @BindView(R.id.llKf)
    LinearLayout llKf;
    @BindView(R.id.llRqq)
    LinearLayout llRqq;
    @BindView(R.id.llYl)
    LinearLayout llYl;
    @BindView(R.id.llHj)
    LinearLayout llHj;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvCharge)
    TextView tvCharge;
    @BindView(R.id.tvSend)
    TextView tvSend;
    /**
     * Read only in onCreateView from the arguments, and used as the limit for the send check.
     */
    private double balance;
    Window window;
    /**
     * Null until a tile is tapped; the send check relies on this to detect that nothing was
     * chosen.
     */
    private String gift;
    /**
     * The price is kept as a string so it can be passed to the callback unchanged. It is parsed
     * only for the balance check.
     */
    private String money;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requested before the dialog content exists, as the platform requires for window
        // features, so the dialog has no title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent, so the XML root's layout params are dropped. The width is
        // set on the window in onResume instead.
        frView = inflater.inflate(R.layout.dialog_fra_select_gift, null);
        unbinder=ButterKnife.bind(this,frView);
        // Requires arguments. A missing "balance" key reads as 0.0, which makes every gift fail
        // the balance check.
        balance=getArguments().getDouble("balance");
        // String concatenation prints the double as is, e.g. 12.5 shows "12.5" and 10 shows
        // "10.0".
        tvMoney.setText(balance+"");
        tvCharge.setOnClickListener(this);
        return frView;
    }

    @Override
    public void onStart() {
        // Listeners are set again on every start; setting one again just replaces the previous
        // listener with this fragment.
        super.onStart();
        llXj.setOnClickListener(this);
        llPj.setOnClickListener(this);
        llBbt.setOnClickListener(this);
        llDg.setOnClickListener(this);
        llKf.setOnClickListener(this);
        llRqq.setOnClickListener(this);
        llYl.setOnClickListener(this);
        llHj.setOnClickListener(this);
        tvCharge.setOnClickListener(this);
        tvSend.setOnClickListener(this);
    }

    /**
     * Receives the gift name and its price string, in that order, and is called only after the
     * balance check passes.
     */
    public interface OnItemClick {
        void onItemClick(String g, String m);
    }

    OnItemClick onItemClick;

    /**
     * Returns this so the callback can be set in the same chain that creates and shows the dialog.
     */
    public SelectGiftsFra setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog window is styled here because it exists by this point; the styling is
        // reapplied on each resume.
        window = getDialog().getWindow();
        // A transparent window background lets the layout's own background show at the screen
        // bottom.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.ani_bottom);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        //设置dialog的位置在底部
        wl.width = AppUtil.getScreenWidth(getContext());
        //设置dialog宽度为屏幕的宽度
        window.setAttributes(wl);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; no view field may be touched after this point.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCharge:
                ActivitySwitcher.startFragment(getActivity(),UserChargeFra.class);
                break;
            // Each tile overwrites both gift and money, so only the last tapped tile counts. The
            // name set here must match a case in setShow for the highlight to move.
            case R.id.llXj:
                gift="香蕉";
                money="1";
                setShow();
                break;
            case R.id.llPj:
                gift="啤酒";
                money="2";
                setShow();
                break;
            case R.id.llBbt:
                gift="棒棒糖";
                money="3";
                setShow();
                break;
            case R.id.llDg:
                gift="蛋糕";
                money="4";
                setShow();
                break;
            case R.id.llKf:
                gift="咖啡";
                money="5";
                setShow();
                break;
            case R.id.llRqq:
                gift="热气球";
                money="9";
                setShow();
                break;
            case R.id.llYl:
                gift="游轮";
                money="19";
                setShow();
                break;
            case R.id.llHj:
                gift="火箭";
                money="99";
                setShow();
                break;
            case R.id.tvSend:
                // No tile has been tapped since the dialog opened, so it shows a prompt and keeps
                // the dialog open.
                if(gift==null){
                    ToastUtil.show("请选择要发送的礼物");
                    return;
                }
                // Compares the price with the balance as doubles. For example, "19" against 12.5
                // gives 19.0 > 12.5, so the send is refused. A price equal to the balance, such as
                // "9" with 9.0, is allowed.
                if(Double.parseDouble(money)>balance){
                    ToastUtil.show("余额不足");
                    return;
                }
                if (onItemClick != null) {
                    onItemClick.onItemClick(gift,money);
                }
                // Dismissed after a valid send whether or not a callback was set.
                dismiss();
                break;
        }
    }

    /**
     * Gives the tile matching gift the bordered drawable and every other tile a plain white
     * background, so exactly one tile is highlighted. It switches on the name strings assigned in
     * onClick, so gift must be non-null here. That holds because gift is always set just before
     * the call.
     */
    private void setShow() {
        switch (gift){
            case "香蕉":
                llXj.setBackgroundResource(R.drawable.bg_rect_border_main_5dp);
                llPj.setBackgroundResource(R.color.white);
                llBbt.setBackgroundResource(R.color.white);
                llDg.setBackgroundResource(R.color.white);
                llKf.setBackgroundResource(R.color.white);
                llRqq.setBackgroundResource(R.color.white);
                llYl.setBackgroundResource(R.color.white);
                llHj.setBackgroundResource(R.color.white);
                break;
            case "啤酒":
                llXj.setBackgroundResource(R.color.white);
                llPj.setBackgroundResource(R.drawable.bg_rect_border_main_5dp);
                llBbt.setBackgroundResource(R.color.white);
                llDg.setBackgroundResource(R.color.white);
                llKf.setBackgroundResource(R.color.white);
                llRqq.setBackgroundResource(R.color.white);
                llYl.setBackgroundResource(R.color.white);
                llHj.setBackgroundResource(R.color.white);
                break;
            case "棒棒糖":
                llXj.setBackgroundResource(R.color.white);
                llPj.setBackgroundResource(R.color.white);
                llBbt.setBackgroundResource(R.drawable.bg_rect_border_main_5dp);
                llDg.setBackgroundResource(R.color.white);
                llKf.setBackgroundResource(R.color.white);
                llRqq.setBackgroundResource(R.color.white);
                llYl.setBackgroundResource(R.color.white);
                llHj.setBackgroundResource(R.color.white);
                break;
            case "蛋糕":
                llXj.setBackgroundResource(R.color.white);
                llPj.setBackgroundResource(R.color.white);
                llBbt.setBackgroundResource(R.color.white);
                llDg.setBackgroundResource(R.drawable.bg_rect_border_main_5dp);
                llKf.setBackgroundResource(R.color.white);
                llRqq.setBackgroundResource(R.color.white);
                llYl.setBackgroundResource(R.color.white);
                llHj.setBackgroundResource(R.color.white);
                break;
            case "咖啡":
                llXj.setBackgroundResource(R.color.white);
                llPj.setBackgroundResource(R.color.white);
                llBbt.setBackgroundResource(R.color.white);
                llDg.setBackgroundResource(R.color.white);
                llKf.setBackgroundResource(R.drawable.bg_rect_border_main_5dp);
                llRqq.setBackgroundResource(R.color.white);
                llYl.setBackgroundResource(R.color.white);
                llHj.setBackgroundResource(R.color.white);
                break;
            case "热气球":
                llXj.setBackgroundResource(R.color.white);
                llPj.setBackgroundResource(R.color.white);
                llBbt.setBackgroundResource(R.color.white);
                llDg.setBackgroundResource(R.color.white);
                llKf.setBackgroundResource(R.color.white);
                llRqq.setBackgroundResource(R.drawable.bg_rect_border_main_5dp);
                llYl.setBackgroundResource(R.color.white);
                llHj.setBackgroundResource(R.color.white);
                break;
            case "游轮":
                llXj.setBackgroundResource(R.color.white);
                llPj.setBackgroundResource(R.color.white);
                llBbt.setBackgroundResource(R.color.white);
                llDg.setBackgroundResource(R.color.white);
                llKf.setBackgroundResource(R.color.white);
                llRqq.setBackgroundResource(R.color.white);
                llYl.setBackgroundResource(R.drawable.bg_rect_border_main_5dp);
                llHj.setBackgroundResource(R.color.white);
                break;
            case "火箭":
                llXj.setBackgroundResource(R.color.white);
                llPj.setBackgroundResource(R.color.white);
                llBbt.setBackgroundResource(R.color.white);
                llDg.setBackgroundResource(R.color.white);
                llKf.setBackgroundResource(R.color.white);
                llRqq.setBackgroundResource(R.color.white);
                llYl.setBackgroundResource(R.color.white);
                llHj.setBackgroundResource(R.drawable.bg_rect_border_main_5dp);
                break;
        }
    }
}
