/*
 * Shows a bottom-anchored dialog where the user toggles a set of games and confirms the choice.
 * The selection arrives as a list of string codes under the "game" argument. onCreateView binds
 * the views, reads that list and paints each icon; onStart wires the row clicks; onResume styles
 * the window. Each row click adds or removes its code in that same list and repaints all icons,
 * and the confirm button hands the list to the registered OnItemClick before dismissing. The list
 * is the only shared state, so refreshShow and onClick must agree on which code belongs to which
 * row.
 */
package com.dorrivik.heyou.view;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.utils.AppUtil;

import java.util.ArrayList;

public class GamesDialogFra extends DialogFragment implements View.OnClickListener{


    /**
     * Returned by ButterKnife.bind and released in onDestroyView; the bound view fields are usable
     * only between those two calls.
     */
    Unbinder unbinder;
    View frView;
    Window window;
    /**
     * Selected game codes, edited in place by onClick and passed as this same object to the
     * callback on confirm.
     */
    private ArrayList<String> game;

    /**
     * Each game has an icon (iv…) that shows its selected or plain image, and an enclosing row
     * (ll…) that takes the click.
     */
    @BindView(R.id.ivWzry)
    ImageView ivWzry;
    @BindView(R.id.llWzry)
    LinearLayout llWzry;
    @BindView(R.id.ivYxlm)
    ImageView ivYxlm;
    @BindView(R.id.llYxlm)
    LinearLayout llYxlm;
    @BindView(R.id.ivJdqs)
    ImageView ivJdqs;
    @BindView(R.id.llJdqs)
    LinearLayout llJdqs;
    @BindView(R.id.ivHpjy)
    ImageView ivHpjy;
    @BindView(R.id.llHpjy)
    LinearLayout llHpjy;
    @BindView(R.id.ivDota)
    ImageView ivDota;
    @BindView(R.id.llDota)
    LinearLayout llDota;
    @BindView(R.id.ivCs)
    ImageView ivCs;
    @BindView(R.id.llCs)
    LinearLayout llCs;
    @BindView(R.id.ivSwxf)
    ImageView ivSwxf;
    @BindView(R.id.llSwxf)
    LinearLayout llSwxf;
    @BindView(R.id.ivYdzy)
    ImageView ivYdzy;
    @BindView(R.id.llYdzy)
    LinearLayout llYdzy;
    @BindView(R.id.ivDdzzq)
    ImageView ivDdzzq;
    @BindView(R.id.llDdzzq)
    LinearLayout llDdzzq;
    @BindView(R.id.ivCyhx)
    ImageView ivCyhx;
    @BindView(R.id.llCyhx)
    LinearLayout llCyhx;
    @BindView(R.id.ivWpzs)
    ImageView ivWpzs;
    @BindView(R.id.llWpzs)
    LinearLayout llWpzs;


    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.ivValorant)
    ImageView ivValorant;
    @BindView(R.id.llValorant)
    LinearLayout llValorant;

    /**
     * Optional receiver of the final selection; it stays null unless setOnItemClick is called, and
     * then confirm only dismisses.
     */
    OnItemClick onItemClick ;

    /**
     * Called once per confirm with the current list of selected codes.
     */
    public static interface OnItemClick{
        public void onItemClick(ArrayList<String> game);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Has to be requested before the dialog gets its content view, which DialogFragment sets
        // from the view returned here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        frView = inflater.inflate(R.layout.dialog_fra_bottom_games, null);
        // Fills the @BindView fields from frView; any use of those fields before this line would
        // hit null.
        unbinder = ButterKnife.bind(this, frView);
        // The caller must supply arguments holding a string list under "game"; if either the
        // arguments or the list is missing, refreshShow fails on the first contains call.
        game = getArguments().getStringArrayList("game");
        // Paints the initial state so the icons match the incoming selection before the first
        // click.
        refreshShow();
        return frView;
    }

    @Override
    public void onStart() {
        // Wiring happens here, after the bound views exist; every row and the confirm button route
        // to the single onClick below.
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
        llValorant.setOnClickListener(this);//17
        tvConfirm.setOnClickListener(this);
    }

    /**
     * Returns this so the call can be chained after construction, e.g. new
     * GamesDialogFra().setOnItemClick(cb).
     */
    public GamesDialogFra setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume. It gives the window a transparent background so only the layout's
        // own shape shows, a bottom slide animation style, bottom gravity and the full screen
        // width from AppUtil.
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.ani_bottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = AppUtil.getScreenWidth(getContext());
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; after this, refreshShow or onClick would find null views.
        unbinder.unbind();
    }

    /**
     * Sets every icon from list membership alone, so it can run after any change and the icons
     * always match the list. Only codes 1–9, 12, 16 and 17 have rows; any other code in the list
     * is kept but shown nowhere.
     */
    private void refreshShow() {
        if(game.contains("1")){
            ivWzry.setImageResource(R.mipmap.ic_wz_choose);
        }else {
            ivWzry.setImageResource(R.mipmap.ic_wz);
        }
        if(game.contains("2")){
            ivYxlm.setImageResource(R.mipmap.ic_yxlm_choose);
        }else {
            ivYxlm.setImageResource(R.mipmap.ic_yxlm);
        }
        if(game.contains("3")){
            ivJdqs.setImageResource(R.mipmap.ic_jdqs_choose);
        }else {
            ivJdqs.setImageResource(R.mipmap.ic_jdqs);
        }
        if(game.contains("4")){
            ivHpjy.setImageResource(R.mipmap.ic_hpjy_choose);
        }else {
            ivHpjy.setImageResource(R.mipmap.ic_hpjy);
        }
        if(game.contains("5")){
            ivDota.setImageResource(R.mipmap.ic_dota_choose);
        }else {
            ivDota.setImageResource(R.mipmap.ic_dota);
        }
        if(game.contains("6")){
            ivCs.setImageResource(R.mipmap.ic_cs_choose);
        }else {
            ivCs.setImageResource(R.mipmap.ic_cs);
        }
        if(game.contains("7")){
            ivSwxf.setImageResource(R.mipmap.ic_swxf_choose);
        }else {
            ivSwxf.setImageResource(R.mipmap.ic_swxf);
        }
        if(game.contains("8")){
            ivYdzy.setImageResource(R.mipmap.ic_ydzy_choose);
        }else {
            ivYdzy.setImageResource(R.mipmap.ic_ydzy);
        }
        if(game.contains("9")){
            ivDdzzq.setImageResource(R.mipmap.ic_ddzzq_choose);
        }else {
            ivDdzzq.setImageResource(R.mipmap.ic_ddzzq);
        }
        // The numbering skips values, so a new row must use one code consistently here and in
        // onClick.
        if(game.contains("12")){
            ivCyhx.setImageResource(R.mipmap.ic_cyhx_choose);
        }else {
            ivCyhx.setImageResource(R.mipmap.ic_cyhx);
        }
        if(game.contains("16")){
            ivWpzs.setImageResource(R.mipmap.ic_wpzs_shoose);
        }else {
            ivWpzs.setImageResource(R.mipmap.ic_wpzs);
        }
        if(game.contains("17")){
            ivValorant.setImageResource(R.mipmap.ic_valorant_choose);
        }else{
            ivValorant.setImageResource(R.mipmap.ic_valorant);
        }
    }

    @Override
    public void onClick(View v) {
        // Every game row toggles its code: it removes the code when present, adds it when absent,
        // then repaints. For example, with ["1","6"], tapping llCs gives ["1"], and tapping it
        // again gives ["1","6"].
        switch (v.getId()){
            case R.id.llWzry:
                // ArrayList.remove(Object) drops only the first equal element. Toggling never adds
                // a duplicate because add runs only when contains is false.
                if(game.contains("1")){
                    game.remove("1");
                }else {
                    game.add("1");
                }
                refreshShow();
                break;
            case R.id.llYxlm:
                if(game.contains("2")){
                    game.remove("2");
                }else {
                    game.add("2");
                }
                refreshShow();
                break;
            case R.id.llJdqs:
                if(game.contains("3")){
                    game.remove("3");
                }else {
                    game.add("3");
                }
                refreshShow();
                break;
            case R.id.llHpjy:
                if(game.contains("4")){
                    game.remove("4");
                }else {
                    game.add("4");
                }
                refreshShow();
                break;
            case R.id.llDota:
                if(game.contains("5")){
                    game.remove("5");
                }else {
                    game.add("5");
                }
                refreshShow();
                break;
            case R.id.llCs:
                if(game.contains("6")){
                    game.remove("6");
                }else {
                    game.add("6");
                }
                refreshShow();
                break;
            case R.id.llSwxf:
                if(game.contains("7")){
                    game.remove("7");
                }else {
                    game.add("7");
                }
                refreshShow();
                break;
            case R.id.llYdzy:
                if(game.contains("8")){
                    game.remove("8");
                }else {
                    game.add("8");
                }
                refreshShow();
                break;
            case R.id.llDdzzq:
                if(game.contains("9")){
                    game.remove("9");
                }else {
                    game.add("9");
                }
                refreshShow();
                break;
            case R.id.llCyhx:
                if(game.contains("12")){
                    game.remove("12");
                }else {
                    game.add("12");
                }
                refreshShow();
                break;
            case R.id.llWpzs:
                if(game.contains("16")){
                    game.remove("16");
                }else {
                    game.add("16");
                }
                refreshShow();
                break;
            case R.id.llValorant:
                if(game.contains("17")){
                    game.remove("17");
                }else {
                    game.add("17");
                }
                refreshShow();
                break;
            // Confirm passes the edited list, with codes in the order they were added, then closes
            // the dialog whether or not a listener is set.
            case R.id.tvConfirm:
                if(onItemClick!=null){
                    onItemClick.onItemClick(game);
                }
                dismiss();
                break;
        }
    }
}
