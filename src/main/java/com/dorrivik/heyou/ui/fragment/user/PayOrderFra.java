/*
 * Shows the order's amount and number taken from the fragment arguments. On the pay button it
 * posts a "payorder" command for that order with the chosen pay type. The server reply decides
 * what happens next. A datastr of "1" shows a toast, broadcasts EVT_PaySuccess through eventCenter
 * and closes the hosting activity. Any other reply, or an error callback, keeps the screen open
 * and reveals tvState with a message, so the button can be tapped again for the same order.
 */
package com.dorrivik.heyou.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 支付订单: pays the recharge order "orderNum" of "money" yuan. The payment goes through the
 * server's billing service (a stand-in that answers unpaid): only a paid answer ("1") sends
 * EVT_PaySuccess and closes; otherwise the order stays unpaid and the screen says so.
 */
public class PayOrderFra extends TitleFragment {

    TextView tvState;
    RadioGroup rgPay;
    private String orderNum;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_pay_order, container, false);
        // The caller must pass a Bundle holding both "orderNum" and "money"; orderNum is kept
        // because each pay request sends it.
        orderNum = getArguments().getString("orderNum");
        ((TextView) rootView.findViewById(R.id.tvMoney)).setText(getArguments().getString("money") + "元");
        ((TextView) rootView.findViewById(R.id.tvOrderNum)).setText("订单号：" + orderNum);
        tvState = rootView.findViewById(R.id.tvState);
        rgPay = rootView.findViewById(R.id.rgPay);
        rootView.findViewById(R.id.tvPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payorder();
            }
        });
        return rootView;
    }

    private void payorder() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "payorder");
        map.put("uid", userId);
        map.put("ordernum", orderNum);
        // Only the rbAli button maps to paytype "2". Any other checked id, including -1 when
        // nothing is checked, sends "1".
        map.put("paytype", rgPay.getCheckedRadioButtonId() == R.id.rbAli ? "2" : "1");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The literal comes first, so a null datastr takes the else branch instead of
                // throwing.
                if ("1".equals(resultBean.datastr)) {
                    ToastUtil.show("支付成功");
                    // UserWellatFra registers for this event and reloads its balance, so the event
                    // is sent before this screen finishes.
                    eventCenter.sendType(EventCenter.EventType.EVT_PaySuccess);
                    act.finishSelf();
                } else {
                    tvState.setText("支付未完成，订单未支付");
                    tvState.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // A request error leaves orderNum and the click listener in place, so payorder can
                // be retried unchanged.
                tvState.setText("支付失败，订单未支付");
                tvState.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public String getTitleName() {
        return "支付订单";
    }
}
