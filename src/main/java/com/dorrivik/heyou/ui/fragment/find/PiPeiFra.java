/*
 * Matching screen that fetches candidate users with the "usermatchingfind" command and pages
 * through them in a ViewPager with a custom page transformer. initView registers on the default
 * EventBus, sets up the pager and adapter, and calls firstMatchingfind, which shows a loading GIF
 * while the first batch loads. More batches are appended by usermatchingfind when the user taps
 * start-match or nears the end of the pager. Both requests read the same filter fields and append
 * into listBeans, the list the PagerAdapter holds. A ScreeningEvent replaces filters, clears the
 * list and restarts with firstMatchingfind. A String event opens a ScreeningDialogFra prefilled
 * with the current filters.
 */
package com.dorrivik.heyou.ui.fragment.find;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.lancewu.graceviewpager.GracePagerAdapter;
import com.dorrivik.heyou.AppConsts;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.MedalListBean;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.event.ScreeningEvent;
import com.dorrivik.heyou.http.BaseCallback;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.activity.UserHomeAct;
import com.dorrivik.heyou.ui.fragment.CachableFrg;
import com.dorrivik.heyou.utils.ListUtil;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.StringUtil;
import com.dorrivik.heyou.view.ScreeningDialogFra;
import com.dorrivik.heyou.viewpager.MyPageTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

public class PiPeiFra extends CachableFrg {
    Unbinder unbinder;
    @BindView(R.id.tvStartMatch)
    TextView tvStartMatch;
    @BindView(R.id.llNoItem)
    LinearLayout llNoItem;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ivLoading)
    GifImageView ivLoading;
    List<ResultBean.DataListBean> listBeans;
    PagerAdapter pagerAdapter;
    ScreeningDialogFra screeningDialogFra;

    /**
     * Filter values sent with each match request. An empty string is left out of the params, so
     * sex and the distance bounds start unset, while the age range starts at 0 to 100.
     */
    private String sex = "";
    private String age1 = "0";
    private String age2 = "100";
    private String distance1 = "";
    private String distance2 = "";
    /**
     * Joined into one comma-separated "game" parameter when it is not empty.
     */
    private ArrayList<String> game = new ArrayList<String>();

    @Override
    protected int rootLayout() {
        return R.layout.fra_pipei_find;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        game = new ArrayList<String>();
        listBeans = new ArrayList<>();

        // Passing false keeps the default child drawing order while MyPageTransformer animates the
        // pages.
        viewPager.setPageTransformer(false, new MyPageTransformer());

        tvStartMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                usermatchingfind();
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Prefetches when the selected page is within the last four. With 20 items, size −
                // 5 is 15, so selecting positions 16 to 19 loads more. isLoading stops a second
                // request while one is in flight.
                if (position > listBeans.size() - 5 && !isLoading) {
                    isLoading = true;
                    usermatchingfind();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The adapter wraps listBeans itself, so later addAll and clear calls on that list plus
        // notifyDataSetChanged are how pages change.
        pagerAdapter = new PagerAdapter(listBeans);
        viewPager.setAdapter(pagerAdapter);
        firstMatchingfind();
    }

    /**
     * Set only by the page-change prefetch. It is cleared in usermatchingfind's failure and
     * response callbacks, so taps on start-match neither check nor set it.
     */
    private boolean isLoading = false;

    /**
     * 开始匹配
     */
    private void usermatchingfind() {
        // lat and lng come from the base class and are sent with each request alongside the
        // optional filters.
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "usermatchingfind");
        params.put("uid", userId);
        params.put("latitude", lat);
        params.put("longitude", lng);
        if (!StringUtil.isEmpty(sex)) {
            params.put("sex", sex);
        }
        if (!StringUtil.isEmpty(age1)) {
            params.put("age1", age1);
        }
        if (!StringUtil.isEmpty(age2)) {
            params.put("age2", age2);
        }
        if (!ListUtil.isEmpty(game)) {
            // Builds "a,b," from ["a","b"], then drops the last character to get "a,b". The
            // non-empty check guarantees there is a trailing comma to remove.
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < game.size(); i++) {
                stringBuffer.append(game.get(i) + ",");
            }
            String substring = stringBuffer.subSequence(0, stringBuffer.length() - 1).toString();
            params.put("game", substring);
        }
        if (!StringUtil.isEmpty(distance1)) {
            params.put("distance1", distance1);
        }
        if (!StringUtil.isEmpty(distance2)) {
            params.put("distance2", distance2);
        }

        // No loading indicator here, unlike firstMatchingfind, because this runs in the background
        // while the user swipes.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                isLoading = false;
            }

            @Override
            public void onResponse(Response response) {
                isLoading = false;
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Appends rather than replaces, so each batch extends the pages already shown.
                if (resultBean.getDataList() != null) {
                    listBeans.addAll(resultBean.getDataList());
                }
                // The empty-state layout shows only when nothing has been loaded at all, including
                // after earlier batches.
                if (listBeans.size() == 0) {
                    llNoItem.setVisibility(View.VISIBLE);
                } else {
                    llNoItem.setVisibility(View.GONE);
                }
                pagerAdapter.notifyDataSetChanged();
                // Jumps to page 1 only when the list has at most 10 items and the user is still on
                // page 0. For example, a first batch of 8 with current item 0 moves to page 1,
                // while any swipe past page 0 leaves the position alone.
                if (listBeans.size() > 10 || viewPager.getCurrentItem() > 0) {
                } else {
                    viewPager.setCurrentItem(1);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Same request parameters as usermatchingfind, but it drives the loading GIF, leaves isLoading
     * untouched, and checks only the list size before moving to page 1. It is used for the initial
     * load and after filters change.
     */
    private void firstMatchingfind() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "usermatchingfind");
        params.put("uid", userId);
        params.put("latitude", lat);
        params.put("longitude", lng);
        if (!StringUtil.isEmpty(sex)) {
            params.put("sex", sex);
        }
        if (!StringUtil.isEmpty(age1)) {
            params.put("age1", age1);
        }
        if (!StringUtil.isEmpty(age2)) {
            params.put("age2", age2);
        }
        if (!ListUtil.isEmpty(game)) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < game.size(); i++) {
                stringBuffer.append(game.get(i) + ",");
            }
            String substring = stringBuffer.subSequence(0, stringBuffer.length() - 1).toString();
            params.put("game", substring);
        }
        if (!StringUtil.isEmpty(distance1)) {
            params.put("distance1", distance1);
        }
        if (!StringUtil.isEmpty(distance2)) {
            params.put("distance2", distance2);
        }

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
                // Shown before the request. The failure, success and error callbacks each hide it
                // again.
                ivLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                ivLoading.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                Log.e("onSuccess", "onSuccess");
                ivLoading.setVisibility(View.GONE);
                if (resultBean.getDataList() != null) {
                    listBeans.addAll(resultBean.getDataList());
                }
                if (listBeans.size() == 0) {
                    llNoItem.setVisibility(View.VISIBLE);
                } else {
                    llNoItem.setVisibility(View.GONE);
                }
                pagerAdapter.notifyDataSetChanged();
                // With 10 or fewer items, the pager moves to page 1 regardless of the current
                // page. With more than 10 it stays where it is.
                if (listBeans.size() > 10) {
                } else {
                    viewPager.setCurrentItem(1);
                }
            }


            @Override
            public void onError(Response response, int code, Exception e) {
                ivLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Creates a fresh item_fra_pipei view for each page in instantiateItemView and fills it from
     * that page's DataListBean in bindItemView.
     */
    class PagerAdapter extends GracePagerAdapter<ResultBean.DataListBean> {
        PagerAdapter(@NonNull List<ResultBean.DataListBean> datas) {
            super(datas);
        }

        @NonNull
        @Override
        protected View instantiateItemView(@NonNull ViewGroup container, ResultBean.DataListBean data, int position) {
            LayoutInflater layoutInflater = getLayoutInflater();
            View inflate = layoutInflater.inflate(R.layout.item_fra_pipei, container, false);
            return inflate;
        }

        @Override
        protected void bindItemView(@NonNull View convertView, ResultBean.DataListBean data, int position, boolean isCurrentItem) {
            ImageView ivUserIcon = convertView.findViewById(R.id.ivUserIcon);
            PicassoUtil.setImag(getContext(), data.usericon, ivUserIcon);
            TextView tvUserName = convertView.findViewById(R.id.tvUserName);
            tvUserName.setText(data.username);
            TextView tvDistance = convertView.findViewById(R.id.tvDistance);
            tvDistance.setText(data.distance);
            TextView tvGameNum = convertView.findViewById(R.id.tvGameNum);
            tvGameNum.setText(data.gamenum);
            TextView ivImageNum = convertView.findViewById(R.id.ivImageNum);
            ivImageNum.setText(data.imagenum);
            TextView tvUserCity = convertView.findViewById(R.id.tvUserCity);
            tvUserCity.setText(data.usercity);
            TextView tvInfo = convertView.findViewById(R.id.tvInfo);
            // Shows sex and age joined by " / " in one text view.
            tvInfo.setText(data.usersex + " / " + data.userage);

            // Opens the tapped user's home screen, passing their userid under "userId". Before
            // starting, it sets the shared AppConsts.label to "发现".
            ivUserIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", data.userid);
                    AppConsts.label = "发现";
                    ActivitySwitcher.start(getActivity(), UserHomeAct.class, bundle);
                }
            });

            LinearLayout llMedal = convertView.findViewById(R.id.llMedal);
            // Medals are added only when the list has entries. addMedal clears the container
            // itself before filling it.
            if (!ListUtil.isEmpty(data.medalList)) {
                addMedal(llMedal, data.medalList);
            }
        }
    }

    /**
     * Removes any existing children, then inflates one item_medal per medal and loads its mimage.
     * For three medals the row ends with exactly three children.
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

    AnimationDrawable animationDrawable;

    /**
     * Delivered on the main thread. Each non-null event field replaces the matching filter, and
     * null fields keep their current values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScreeningEvent event) {
        if (event.sex != null) {
            sex = event.sex;
        }
        if (event.age1 != null) {
            age1 = event.age1;
        }
        if (event.age2 != null) {
            age2 = event.age2;
        }
        if (event.distance1 != null) {
            distance1 = event.distance1;
        }
        if (event.distance2 != null) {
            distance2 = event.distance2;
        }
        if (event.game != null) {
            game = event.game;
        }

        // Clears the old cards and refreshes the pager before the reload, so stale matches
        // disappear while firstMatchingfind shows the loading GIF.
        listBeans.clear();
        pagerAdapter.notifyDataSetChanged();
        firstMatchingfind();
    }

    /**
     * Any String posted on the default EventBus opens the filter dialog, whatever the string's
     * content. The dialog's arguments carry the filters currently in effect so it can show them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        screeningDialogFra = new ScreeningDialogFra();
        Bundle bundle = new Bundle();
        bundle.putString("age1", age1);
        bundle.putString("age2", age2);
        bundle.putString("distance1", distance1);
        bundle.putString("distance2", distance2);
        bundle.putString("sex", sex);
        bundle.putStringArrayList("game", game);
        screeningDialogFra.setArguments(bundle);
        screeningDialogFra.show(getActivity().getSupportFragmentManager(), "Menu");
    }
}
