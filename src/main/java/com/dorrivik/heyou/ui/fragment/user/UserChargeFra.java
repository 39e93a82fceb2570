/*
 * Lets the user buy a quantity either by picking one of five fixed packages or by typing a custom
 * number, and shows the price and count for the current choice. On confirm it asks the server for
 * an order number and then opens the payment screen. selectPosition and inputNum hold the two
 * kinds of choice: typing clears the package selection, and the charge button prefers a selected
 * package over typed input. A pay-success event closes the host activity.
 */
package com.dorrivik.heyou.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ChargeBean;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.ui.fragment.WebFra;
import com.dorrivik.heyou.ui.fragment.user.adapter.VipAdapter;
import com.dorrivik.heyou.utils.DecimalUtil;
import com.dorrivik.heyou.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class UserChargeFra extends TitleFragment {
    @BindView(R.id.gvVip)
    GridView gvVip;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvGz)
    TextView tvGz;
    @BindView(R.id.tvCharge)
    TextView tvCharge;
    Unbinder unbinder;

    List<ChargeBean> listBeans;
    VipAdapter vipAdapter;

    /**
     * Index of the chosen package in listBeans, or -1 when no package is chosen.
     */
    private int selectPosition = -1;

    private String inputNum = "0";  //输入的数量

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_user_charge, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // This registration is what lets onEvent close the screen once payment completes.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_PaySuccess);

        listBeans = new ArrayList<>();
        // Each entry pairs a price in yuan with a quantity, at the same tenth-of-a-yuan rate used
        // for typed input, so 50 costs 5.00.
        listBeans.add(new ChargeBean("5.00", "50"));
        listBeans.add(new ChargeBean("10.00", "100"));
        listBeans.add(new ChargeBean("20.00", "200"));
        listBeans.add(new ChargeBean("50.00", "500"));
        listBeans.add(new ChargeBean("100.00", "1000"));

        vipAdapter = new VipAdapter(getContext(), listBeans);
        vipAdapter.setOnInputListener(new VipAdapter.OnInputListener() {
            @Override
            public void onInput(String str) {
                // Typing any text drops the package selection, so the typed amount is what gets
                // charged. Example: "35" shows 3.50 yuan and 35 items.
                if (str.length() > 0) {
                    selectPosition = -1;
                    vipAdapter.setSelect(selectPosition);
                    inputNum = str;
                    tvMoney.setText(DecimalUtil.multiplyWithScale(inputNum, "0.1", 2) + "元");
                    tvNum.setText(inputNum + "个");
                } else {
                    // Clearing the field only resets inputNum. The labels keep the last price and
                    // count they showed.
                    inputNum = "0";
                }
            }
        });
        gvVip.setAdapter(vipAdapter);
        gvVip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions at or beyond the size of listBeans are ignored, so only the five
                // packages can be selected.
                if (i < listBeans.size()) {
                    selectPosition = i;
                    vipAdapter.setSelect(i);

                    tvMoney.setText(listBeans.get(selectPosition).money + "元");
                    tvNum.setText(listBeans.get(selectPosition).num + "个");
                }
            }
        });

        tvCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no package chosen and nothing typed, no request is sent.
                if (selectPosition == -1 && inputNum.equals("0")) {
                    ToastUtil.show("请选择或输入充值数量");
                    return;
                }
                // Picking a package after typing leaves inputNum as it was, but the package still
                // wins here because selectPosition is checked first.
                if (selectPosition != -1)
                    recharge(listBeans.get(selectPosition).money);
                else // the typed quantity costs a tenth of a yuan each, as tvMoney shows
                    recharge(DecimalUtil.multiplyWithScale(inputNum, "0.1", 2));
            }
        });

        tvGz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "充值规则");
                bundle.putString("url", Url.CZGZ);
                ActivitySwitcher.startFragment(act, WebFra.class, bundle);
            }
        });
    }

    /**
     * Asks the server for an order number for the given price string. Only a response with a
     * non-null ordernum moves on to PayOrderFra, which receives the same price and the order
     * number. Errors are ignored, so the user stays on this screen.
     */
    private void recharge(final String price) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "rechargesgetordernum");
        map.put("uid", userId);
        map.put("price", price);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean lzyResponse) {
                if (lzyResponse.ordernum != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("money", price);
                    bundle.putString("orderNum", lzyResponse.ordernum);
                    ActivitySwitcher.startFragment(act, PayOrderFra.class, bundle);

                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public String getTitleName() {
        return "充值";
    }

    @Override
    public void onEvent(EventCenter.HcbEvent evt) {
        super.onEvent(evt);
        // Finishes the whole host activity, not just this fragment, once payment succeeds.
        if (evt.type.equals(EventCenter.EventType.EVT_PaySuccess))
            act.finishSelf();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView.
        unbinder.unbind();
    }
}
