/*
 * Shows one match card as a standalone fragment, filled from a ResultBean.DataListBean passed in
 * the "bean" argument. It uses the same item_fra_pipei layout and the same fill logic as
 * PiPeiFra's pager adapter. onCreateView lets CachableFrg create the view from rootLayout and then
 * binds the annotated fields with ButterKnife. initView writes the user data into those fields,
 * wires the avatar click to UserHomeAct and builds the medal row. onDestroyView releases the
 * bindings.
 */
package com.dorrivik.heyou.ui.fragment.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.heyou.AppConsts;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.MedalListBean;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.ui.activity.UserHomeAct;
import com.dorrivik.heyou.ui.fragment.CachableFrg;
import com.dorrivik.heyou.utils.ListUtil;
import com.dorrivik.heyou.utils.PicassoUtil;

import java.util.List;

public class PiPeiItemFra extends CachableFrg {
    Unbinder unbinder;

    @BindView(R.id.ivUserIcon)
    ImageView ivUserIcon;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.tvGameNum)
    TextView tvGameNum;
    @BindView(R.id.ivImageNum)
    TextView ivImageNum;
    @BindView(R.id.tvUserCity)
    TextView tvUserCity;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.llMedal)
    LinearLayout llMedal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates rootLayout(), and binding is then done on the view it returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int rootLayout() {
        return R.layout.item_fra_pipei;
    }

    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        // Requires arguments that hold a Serializable DataListBean under "bean". Missing arguments
        // throw a NullPointerException at this line, and a missing bean throws one on the next
        // line.
        ResultBean.DataListBean data = (ResultBean.DataListBean) arguments.getSerializable("bean");
        PicassoUtil.setImag(getContext(), data.usericon, ivUserIcon);
        tvUserName.setText(data.username);
        tvDistance.setText(data.distance);
        tvGameNum.setText(data.gamenum);
        ivImageNum.setText(data.imagenum);
        tvUserCity.setText(data.usercity);
        tvInfo.setText(data.usersex + " / " + data.userage);

        // Opens that user's home screen with their userid under "userId", after setting the shared
        // AppConsts.label to "发现".
        ivUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", data.userid);
                AppConsts.label = "发现";
                ActivitySwitcher.start(getActivity(), UserHomeAct.class, bundle);
            }
        });

        // A null or empty medal list leaves llMedal as inflated.
        if (!ListUtil.isEmpty(data.medalList)) {
            addMedal(llMedal, data.medalList);
        }
    }

    /**
     * Empties the row first, then adds one inflated item_medal per medal, each showing that
     * medal's mimage.
     */
    private void addMedal(LinearLayout ll, List<MedalListBean> medalList) {
        ll.removeAllViews();
        for (int i = 0; i < medalList.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_medal, null);
            ImageView ivImage = view.findViewById(R.id.ivImage);
            PicassoUtil.setImag(getContext(), medalList.get(i).mimage, ivImage);
            ll.addView(view);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views after super.onDestroyView. unbind may run only once per bind,
        // because a second call throws.
        unbinder.unbind();
    }

}
