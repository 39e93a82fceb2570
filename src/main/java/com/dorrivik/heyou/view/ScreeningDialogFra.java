/*
 * A filter dialog shown at the bottom of the screen where the user picks sex, an age range, games
 * and a distance, all gathered into one ScreeningEvent. onCreateView binds the views, creates the
 * event, fills it from the fragment arguments and shows those values in the views. Listeners then
 * keep the event in step with the user's choices. The games and distance choices come back from
 * child dialogs. Tapping confirm closes the dialog and posts the event on the default EventBus.
 * onResume restyles the window each time the dialog resumes.
 */
package com.dorrivik.heyou.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.event.ScreeningEvent;
import com.dorrivik.heyou.utils.AppUtil;
import com.dorrivik.heyou.utils.ListUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

//筛选弹窗
public class ScreeningDialogFra extends DialogFragment implements View.OnClickListener {
    /**
     * Dialog window, fetched in onResume once the dialog exists.
     */
    Window window;
    OnItemClick onItemClick;
    @BindView(R.id.rbNan)
    RadioButton rbNan;
    @BindView(R.id.rbBx)
    RadioButton rbBx;
    @BindView(R.id.rbNv)
    RadioButton rbNv;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.tvAge1)
    TextView tvAge1;
    @BindView(R.id.tvAge2)
    TextView tvAge2;
    @BindView(R.id.tvGame)
    TextView tvGame;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    /**
     * Binding returned by ButterKnife.bind in onCreateView.
     */
    Unbinder unbinder;

    private String sex;
    /**
     * Last slider positions as whole-number strings; they stay 0 and 100 until the slider reports
     * a change.
     */
    private String age1 = "0";
    private String age2 = "100";

    @BindView(R.id.rangeSeekBar)
    RangeSeekBar rangeSeekBar;

    /**
     * Filter state being edited; it is rebuilt from the arguments in each onCreateView, and this
     * same object is what confirm posts.
     */
    ScreeningEvent screeningEvent;

    View frView;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog gets its content, so this runs
        // first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        frView = inflater.inflate(R.layout.dialog_fra_bottom_screening, null);

        // Binding must come before the lines below, which use the injected fields.
        unbinder = ButterKnife.bind(this, frView);

        // The callback writes into screeningEvent, which is only assigned further down, so it
        // depends on the slider not reporting a change before onCreateView has set that field.
        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

                Log.e("onRangeChanged", "leftValue  " + leftValue + "rightValue  " + rightValue);


                // The cast truncates toward zero, so a thumb at 18.7 gives "18" and the label
                // "18岁".
                age1 = (int) leftValue + "";
                screeningEvent.age1 = age1;
                tvAge1.setText(age1 + "岁");

                age2 = (int) rightValue + "";
                screeningEvent.age2 = age2;
                tvAge2.setText(age2 + "岁");
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        // A new event for each created view; it starts empty and is filled from the arguments
        // below.
        screeningEvent = new ScreeningEvent();

        tvGame.setOnClickListener(this);

        tvDistance.setOnClickListener(this);

        tvConfirm.setOnClickListener(this);


        // Maps the checked button to the sex filter value; rbBx maps to an empty string.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.rbNan:
                        screeningEvent.sex = "男";

                        break;

                    case R.id.rbNv:
                        screeningEvent.sex = "女";

                        break;

                    case R.id.rbBx:
                        screeningEvent.sex = "";

                        break;
                }
            }
        });

        // getArguments() must be non-null and hold all six keys. sex, distance1 and distance2 must
        // be non-null too, because they are switched on or compared with equals below.
        screeningEvent.game = getArguments().getStringArrayList("game");
        screeningEvent.age1 = getArguments().getString("age1");
        screeningEvent.age2 = getArguments().getString("age2");
        screeningEvent.distance1 = getArguments().getString("distance1");
        screeningEvent.distance2 = getArguments().getString("distance2");
        screeningEvent.sex = getArguments().getString("sex");


        // A switch on a null String throws NullPointerException, and any value other than these
        // three leaves the group unchecked. rg.check also fires the listener above, which writes
        // back the same sex value.
        switch (screeningEvent.sex) {
            case "男":
                rg.check(R.id.rbNan);
                break;

            case "女":
                rg.check(R.id.rbNv);
                break;

            case "":
                rg.check(R.id.rbBx);
                break;
        }


        // An empty list shows "自定义"; otherwise the count is shown, so three games give "选3款".
        if (ListUtil.isEmpty(screeningEvent.game)) {

            tvGame.setText("自定义");
        } else {
            tvGame.setText("选" + screeningEvent.game.size() + "款");
        }

        // Only four exact bound pairs get a specific label. For example, distance1 "" with
        // distance2 "500" gives "<500km", and every other pair falls through to "不限".
        if (screeningEvent.distance1.equals("") && screeningEvent.distance2.equals("100")) {

            tvDistance.setText("<100km");

        } else if (screeningEvent.distance1.equals("") && screeningEvent.distance2.equals("500")) {

            tvDistance.setText("<500km");

        } else if (screeningEvent.distance1.equals("") && screeningEvent.distance2.equals("1000")) {

            tvDistance.setText("<1000km");

        } else if (screeningEvent.distance1.equals("1000") && screeningEvent.distance2.equals("")) {

            tvDistance.setText(">1000km");
        } else {
            tvDistance.setText("不限");
        }

        tvAge1.setText(screeningEvent.age1 + "岁");
        tvAge2.setText(screeningEvent.age2 + "岁");


        // Setting the progress waits until layout, when the bar has been measured. The listener is
        // never removed, so each later global layout sets the thumbs again from screeningEvent;
        // the slider callback keeps those ages current. Both ages must parse as floats.
        rangeSeekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                rangeSeekBar.setProgress(Float.parseFloat(screeningEvent.age1), Float.parseFloat(screeningEvent.age2));

            }
        });

        return frView;


    }

    /**
     * Returns this so the call can be chained.
     */
    public ScreeningDialogFra setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
        return this;
    }

    public interface OnItemClick {

        public void onItemClick(int position);

    }

    @Override
    public void onResume() {

        super.onResume();

        // Each resume applies a transparent background and the bottom animation style, then pins
        // the window to the bottom at full screen width.
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.ani_bottom);
        WindowManager.LayoutParams params = window.getAttributes();

        params.gravity = Gravity.BOTTOM;
        params.width = AppUtil.getScreenWidth(getContext());
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tvConfirm:
                // The event is posted after dismissing; subscribers get this same instance, not a
                // copy.
                dismiss();

                EventBus.getDefault().post(screeningEvent);
                break;

            case R.id.tvCancel:
                dismiss();
                break;

            case R.id.tvGame:
                // The games dialog gets the current selection; its callback replaces the list in
                // the event and refreshes the label in the same way as onCreateView.
                GamesDialogFra fra = new GamesDialogFra();

                Bundle bundle = new Bundle();

                bundle.putStringArrayList("game", screeningEvent.game);

                fra.setArguments(bundle);

                fra.setOnItemClick(new GamesDialogFra.OnItemClick() {
                    @Override
                    public void onItemClick(ArrayList<String> game1) {

                        screeningEvent.game = game1;

                        if (ListUtil.isEmpty(game1)) {

                            tvGame.setText("自定义");
                        } else {
                            tvGame.setText("选" + screeningEvent.game.size() + "款");
                        }

                    }
                }).show(getActivity().getSupportFragmentManager(), "Menu");
                break;

            case R.id.tvDistance:

                // The distance dialog returns a display label plus both bounds, which are stored
                // unchanged.
                new DistanceDialogFra().setOnItemClick(new DistanceDialogFra.OnItemClick() {
                    @Override
                    public void onItemClick(String text, String distance1, String distance2) {

                        screeningEvent.distance1 = distance1;
                        screeningEvent.distance2 = distance2;

                        tvDistance.setText(text);

                    }
                }).show(getActivity().getSupportFragmentManager(), "Menu");
                break;
        }
    }
}
