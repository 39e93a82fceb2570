/*
 * Shows the coin balance fetched by a "userinfo" request, above three AccountListFra pages in a
 * ViewPager. Each page's "type" argument is its tab index. The balance loads once when the view is
 * built and again on each EVT_PaySuccess event. The month label opens a bottom menu of the last
 * twelve months. Picking one updates the label and posts a SelectTimeBean on the default EventBus,
 * carrying the current tab index and the month. Two buttons open the recharge and transfer-record
 * screens.
 */
package com.dorrivik.heyou.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.adapter.MFragmentStatePagerAdapter;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.bean.SelectTimeBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.view.BottomMenuFra;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Response;

/**
 * 我的钱包: the coin balance, recharge, transfer records, and the coin ledger in three tabs
 * (AccountListFra type "0" all, "1" income, "2" expense) with a month filter for the shown tab.
 */
public class UserWellatFra extends TitleFragment implements View.OnClickListener {

    /**
     * The array length sets how many list pages and tabs are made; TITLES[i] labels the page whose
     * type is i.
     */
    private static final String[] TITLES = {"全部", "收入", "支出"};

    TextView tvBalance;
    TextView tvMonth;
    ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_user_wellat, container, false);
        tvBalance = rootView.findViewById(R.id.tvBalance);
        tvMonth = rootView.findViewById(R.id.tvMonth);
        viewPager = rootView.findViewById(R.id.viewPager);
        TabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
        rootView.findViewById(R.id.tvCharge).setOnClickListener(this);
        rootView.findViewById(R.id.tvTransfer).setOnClickListener(this);
        tvMonth.setOnClickListener(this);

        // Recharges made from here refresh the balance.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_PaySuccess);

        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            AccountListFra fra = new AccountListFra();
            Bundle bundle = new Bundle();
            // type is the tab index as a string: "0", "1" or "2".
            bundle.putString("type", "" + i);
            fra.setArguments(bundle);
            fragments.add(fra);
        }
        viewPager.setAdapter(new MFragmentStatePagerAdapter(getChildFragmentManager(), fragments, TITLES));
        // A limit equal to the page count keeps all three list pages alive instead of rebuilding
        // them on swipe.
        viewPager.setOffscreenPageLimit(TITLES.length);
        tabLayout.setupWithViewPager(viewPager);

        userinfo();
        return rootView;
    }

    private void userinfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "userinfo");
        map.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // tvBalance is nulled in onDestroyView, so a reply that arrives after the view is
                // gone is dropped. A null balance shows "0".
                if (resultBean.dataobject != null && tvBalance != null) {
                    tvBalance.setText(resultBean.dataobject.balance == null ? "0" : resultBean.dataobject.balance);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /** The current month and the eleven before it, e.g. "2024-05", "2024-04", ... */
    private List<String> lastMonths() {
        List<String> months = new ArrayList<>();
        // The fixed locale keeps the month digits in ASCII form.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < 12; i++) {
            months.add(format.format(calendar.getTime()));
            // Stepping back one month rolls the year too, so January is followed by December of
            // the year before.
            calendar.add(Calendar.MONTH, -1);
        }
        return months;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCharge:
                ActivitySwitcher.startFragment(act, UserChargeFra.class);
                break;
            case R.id.tvTransfer:
                ActivitySwitcher.startFragment(act, TransferRecordFra.class);
                break;
            case R.id.tvMonth:
                // The list is rebuilt from the current date on each tap. It is final so the menu
                // callback can read the picked entry.
                final List<String> months = lastMonths();
                new BottomMenuFra().setItems(months).setOnItemClick(new BottomMenuFra.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        tvMonth.setText(months.get(position));
                        // AccountListFra reloads the page whose type equals the position.
                        EventBus.getDefault().post(new SelectTimeBean(viewPager.getCurrentItem(), months.get(position)));
                    }
                }).show(getActivity().getSupportFragmentManager(), "Menu");
                break;
        }
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        super.onEvent(event);
        // Other event types are left to super.onEvent.
        if (event.type == EventCenter.EventType.EVT_PaySuccess) {
            userinfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Serves as the marker the userinfo callback checks before touching the view.
        tvBalance = null;
    }

    @Override
    public String getTitleName() {
        return "我的钱包";
    }
}
