/*
 * Bottom-anchored dialog that lists twelve game rows. Tapping a row stores that game's display
 * name, passes it to the registered OnItemClick and dismisses the dialog. Views are bound in
 * onCreateView, row listeners are attached in onStart, and the window is styled in onResume, so
 * each step finds what the previous one prepared. Callers register a listener with the chainable
 * setOnItemClick before showing the dialog. Without one, a tap only closes it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.utils.AppUtil;

/**
 * 作用：选择游戏dia
 */
public class SelectGamesFra extends DialogFragment implements View.OnClickListener {

    View frView;

    /**
     * May stay null. Every call site in onClick checks it before use.
     */
    OnItemClick onItemClick;

    @BindView(R.id.llYxlm)
    LinearLayout llYxlm;
    @BindView(R.id.llJdqs)
    LinearLayout llJdqs;
    @BindView(R.id.llDota)
    LinearLayout llDota;
    @BindView(R.id.llCs)
    LinearLayout llCs;
    @BindView(R.id.llCyhx)
    LinearLayout llCyhx;
    @BindView(R.id.llSwxf)
    LinearLayout llSwxf;
    @BindView(R.id.llYdzy)
    LinearLayout llYdzy;
    @BindView(R.id.llWzry)
    LinearLayout llWzry;
    @BindView(R.id.llHpjy)
    LinearLayout llHpjy;
    @BindView(R.id.llDdzzq)
    LinearLayout llDdzzq;
    @BindView(R.id.llWpzs)
    LinearLayout llWpzs;
    @BindView(R.id.llValorant)
    LinearLayout llValorant;
    @BindView(R.id.ivYxlm)
    ImageView ivYxlm;
    @BindView(R.id.ivJdqs)
    ImageView ivJdqs;
    @BindView(R.id.ivDota)
    ImageView ivDota;
    @BindView(R.id.ivCs)
    ImageView ivCs;
    @BindView(R.id.ivCyhx)
    ImageView ivCyhx;
    @BindView(R.id.ivSwxf)
    ImageView ivSwxf;
    @BindView(R.id.ivYdzy)
    ImageView ivYdzy;
    @BindView(R.id.ivWzry)
    ImageView ivWzry;
    @BindView(R.id.ivHpjy)
    ImageView ivHpjy;
    @BindView(R.id.ivDdzzq)
    ImageView ivDdzzq;
    @BindView(R.id.ivWpzs)
    ImageView ivWpzs;


    Unbinder unbinder;

    /**
     * Last chosen game name. It stays null until a row is tapped, and the tvConfirm case passes on
     * whatever it holds.
     */
    private String game;
    Window window;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the dialog's title bar. This must happen before the dialog's content is set,
        // which DialogFragment does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent, so the width and placement come from the window settings
        // applied in onResume.
        frView = inflater.inflate(R.layout.dialog_fra_select_game, null);
        unbinder = ButterKnife.bind(this, frView);

        return frView;
    }

    /**
     * onStart can run more than once while the dialog lives; each run sets the same listener
     * again.
     */
    @Override
    public void onStart() {
        super.onStart();
        llYxlm.setOnClickListener(this);
        llJdqs.setOnClickListener(this);
        llDota.setOnClickListener(this);
        llCs.setOnClickListener(this);
        llCyhx.setOnClickListener(this);
        llSwxf.setOnClickListener(this);
        llYdzy.setOnClickListener(this);
        llWzry.setOnClickListener(this);
        llHpjy.setOnClickListener(this);
        llDdzzq.setOnClickListener(this);
        llWpzs.setOnClickListener(this);
        llValorant.setOnClickListener(this);

    }

    /**
     * Returns this so the call can be chained directly before show.
     */
    public SelectGamesFra setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog window is fetched here rather than in onCreateView. A transparent background,
        // the ani_bottom animation, gravity BOTTOM and the full screen width from AppUtil make the
        // dialog slide up as a full-width sheet.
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

    /**
     * Receives the chosen game's display name as shown in each case of onClick.
     */
    public interface OnItemClick {
        /**
         * 获取点击的游戏
         *
         * @param game
         */
        void onItemClick(String game);
    }

    @Override
    public void onClick(View v) {
        // Each row case stores its name, calls the listener if one is set, then dismisses. For
        // example, a tap on llDota sets game to "Dota2", reports "Dota2" and closes the dialog.
        switch (v.getId()) {
            case R.id.llYxlm:
                game = "英雄联盟";
                if (onItemClick != null) {
                    onItemClick.onItemClick(game);
                }
                dismiss();
                break;
            case R.id.llJdqs:
                game = "绝地求生";
                if (onItemClick != null) {
                    onItemClick.onItemClick(game);
                }
                dismiss();
                break;
            case R.id.llDota:
                game = "Dota2";
                if (onItemClick != null) {
                    onItemClick.onItemClick(game);
                }
                dismiss();
                break;
            case R.id.llCs:
                game = "CS:GO";
                if (onItemClick != null) {
                    onItemClick.onItemClick(game);
                }
                dismiss();
                break;
            case R.id.llCyhx:
                game = "穿越火线";
                if (onItemClick != null) {
                    onItemClick.onItemClick(game);
                }
                dismiss();
                break;
            case R.id.llSwxf:
                game = "守望先锋";
                if (onItemClick != null) {
                    onItemClick.onItemClick(game);
                }
                dismiss();
                break;
            case R.id.llYdzy:
                game = "云顶之弈";
                if (onItemClick != null) {
                    onItemClick.onItemClick(game);
                }
                dismiss();
                break;
            case R.id.llWzry:
                game = "王者荣耀";
                if (onItemClick != null) {
                    onItemClick.onItemClick(game);
                }
                dismiss();
                break;
            case R.id.llHpjy:
                game = "和平精英";
                if (onItemClick != null) {
                    onItemClick.onItemClick(game);
                }
                dismiss();
                break;
            case R.id.llDdzzq:
                game = "多多自走棋";
                if (onItemClick != null) {
                    onItemClick.onItemClick(game);
                }
                dismiss();
                break;
            case R.id.llWpzs:
                game = "王牌战士";
                if (onItemClick != null) {
                    onItemClick.onItemClick(game);
                }
                dismiss();
                break;
            case R.id.llValorant:
                game = "valorant";
                if (onItemClick != null) {
                    onItemClick.onItemClick(game);
                }
                dismiss();
                break;
            // Reports the stored game without changing it. Before any row tap, that value is null.
            case R.id.tvConfirm:
                if (onItemClick != null) {
                    onItemClick.onItemClick(game);
                }
                dismiss();
                break;
        }
    }
}
