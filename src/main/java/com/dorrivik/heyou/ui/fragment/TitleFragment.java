package com.dorrivik.heyou.ui.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dorrivik.heyou.GlobalBeans;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.http.OkHttpHelper;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.utils.SharePrefUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * A screen shown by NaviActivity under its title bar (see ActivitySwitcher.startFragment).
 * Subclasses give the title and inflate their own rootView.
 */
public abstract class TitleFragment extends Fragment implements EventCenter.EventListener {

    /** The hosting activity (null when the screen is hosted elsewhere). */
    protected NaviActivity act;
    protected Context mContext;
    protected View rootView;
    protected OkHttpHelper mOkHttpHelper;
    protected EventCenter eventCenter;
    /** The logged-in user's id ("" when nobody is logged in). */
    protected String userId;

    private boolean noHideKeybord;

    public abstract String getTitleName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof NaviActivity) {
            act = (NaviActivity) context;
        }
        mOkHttpHelper = OkHttpHelper.getInstance();
        eventCenter = GlobalBeans.getSelf().getEventCenter();
        userId = SharePrefUtil.getString(context, "uid", "");
    }

    /** Keeps the soft keyboard open when the screen is left (it is hidden by default). */
    protected void setNoHideKeybord() {
        noHideKeybord = true;
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!noHideKeybord && getActivity() != null && getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventCenter.unregistEvent(this);
        // Screens that subscribe to EventBus (MatchDetailFra, PiPeiFra, ...) stop hearing events once gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
