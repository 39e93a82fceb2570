/*
 * Shows a three-page ViewPager with a header of three tabs that stay in step with the selected
 * page. Tapping a tab moves the pager, and a page change calls setState, which restyles the tabs
 * from currentPosition. initView builds the pages, wires the clicks, sends the user's city and
 * coordinates when userId is non-empty, and asks the server for the latest version. If that
 * version is newer than the installed one, a download starts. Views are bound in onCreateView and
 * released in onDestroyView.
 */
package com.dorrivik.heyou.ui.fragment.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allenliu.versionchecklib.AppConstant;
import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.adapter.MyPagerAdapter;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.http.BaseCallback;
import com.dorrivik.heyou.http.OkHttpHelper;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.CachableFrg;
import com.dorrivik.heyou.ui.fragment.match.HomeMatchFra;
import com.dorrivik.heyou.ui.fragment.search.HomeSearchFra;
import com.dorrivik.heyou.ui.fragment.square.PushDtFra;
import com.dorrivik.heyou.ui.fragment.square.SquareListFra;
import com.dorrivik.heyou.utils.AppUtils;
import com.dorrivik.heyou.utils.StringUtil;
import com.dorrivik.heyou.view.VersionDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 *  描述：广场页
 */

public class HomeGcFra extends CachableFrg implements View.OnClickListener{
    /**
     * Each tab is a TextView label, an ImageView indicator and a LinearLayout click area. Tab
     * index 0 is Tj, 1 is Gz and 2 is Ss, matching the page order in fragments.
     */
    @BindView(R.id.tvTj)
    TextView tvTj;
    @BindView(R.id.ivTj)
    ImageView ivTj;
    @BindView(R.id.llTj)
    LinearLayout llTj;
    @BindView(R.id.tvGz)
    TextView tvGz;
    @BindView(R.id.ivGz)
    ImageView ivGz;
    @BindView(R.id.llGz)
    LinearLayout llGz;
    @BindView(R.id.tvSs)
    TextView tvSs;
    @BindView(R.id.ivSs)
    ImageView ivSs;
    @BindView(R.id.llSs)
    LinearLayout llSs;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    Unbinder unbinder;
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView calls unbind on it.
     */
    Unbinder unbinder1;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.ivFt)
    ImageView ivFt;
    /**
     * Index of the selected page. It starts at 0 and changes only in onPageSelected, and setState
     * reads it.
     */
    private int currentPosition;
    /**
     * The order of this list fixes the page indices that onClick and setState rely on.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int rootLayout() {
        return R.layout.fra_home_gc;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must happen on the returned root before any code touches the @BindView fields.
        unbinder1 = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void initView() {
        SquareListFra squareListFra= new SquareListFra();
        Bundle bundle = new Bundle();
        // The "type" argument, "0" here and "1" below, is what tells the two SquareListFra pages
        // apart.
        bundle.putString("type","0");
        squareListFra.setArguments(bundle);
        SquareListFra squareListFra1= new SquareListFra();
        Bundle bundle1 = new Bundle();
        bundle1.putString("type","1");
        squareListFra1.setArguments(bundle1);
        //匹配
        HomeMatchFra homeMatchFra = new HomeMatchFra();
        Bundle bundle2= new Bundle();
        homeMatchFra.setArguments(bundle2);

        fragments.add(squareListFra);
        fragments.add(squareListFra1);
        fragments.add(homeMatchFra);
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        myPagerAdapter.setFragments(fragments);
        viewPager.setAdapter(myPagerAdapter);
        // setCurrentItem in onClick also fires onPageSelected when the page actually changes, so
        // both swipes and tab taps reach setState through this path. setState is not called
        // anywhere else, so the header shown before the first change comes from the layout.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                setState();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        llGz.setOnClickListener(this);
        llSs.setOnClickListener(this);
        llTj.setOnClickListener(this);
        ivFt.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        // The coordinate upload is skipped entirely when userId is null or empty.
        if(!StringUtil.isEmpty(userId)){
            addcitycoordinate();
        }
        // With three pages, a limit of 3 is at least pages minus one, so every page stays alive
        // and switching tabs never recreates one.
        viewPager.setOffscreenPageLimit(3);
        getVersionData();
    }

    //定位坐标
    private void addcitycoordinate() {
        // The command and the user's city, longitude and latitude go as a JSON body. Every
        // callback is empty, so success and failure alike are ignored.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "addcitycoordinate");
        map.put("uid", userId);
        map.put("city", city);
        map.put("longitude", lng);
        map.put("latitude", lat);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    //版本更新
    private void getVersionData() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "versionupdate");
        // SpotsCallBack is built with the context; only onSuccess acts on the reply, and onError
        // does nothing.
        OkHttpHelper.getInstance().post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // num is the server's version code. For example, with num "12" and an installed
                // code of 11 the download starts, while 11 or lower does nothing. A null num skips
                // the check, and a non-numeric num makes Integer.parseInt throw
                // NumberFormatException.
                if(resultBean.dataobject.num!=null&&Integer.parseInt(resultBean.dataobject.num) > AppUtils.getVersionCode(getContext())){
                    String url = resultBean.dataobject.apkurl;
                    // The server-reported content length is stored in the library's static field
                    // before the mission is built.
                    AppConstant.apkLength=resultBean.dataobject.contentlength;
                    // The APK is downloaded without the library's progress dialog, and forced
                    // redownload fetches it again each time. The custom dialog shows the content
                    // text in tvHint, and progress is only logged.
                    AllenVersionChecker
                            .getInstance()
                            .downloadOnly(
                                    UIData.create().setDownloadUrl(url).setContent("新版本升级"))
                            .setCustomVersionDialogListener((context, versionBundle) -> {
                                VersionDialog dialog = new VersionDialog(context,false);
                                TextView tvHint = dialog.findViewById(R.id.tvHint);
                                tvHint.setText(versionBundle.getContent());
                                return dialog;
                            }).setApkDownloadListener(new APKDownloadListener() {
                        @Override
                        public void onDownloading(int progress) {
                            Log.e("download","------>"+progress);
                        }

                        @Override
                        public void onDownloadFail() {

                        }

                        @Override
                        public void onDownloadSuccess(File file) {
                        }
                    }).setForceRedownload(true)
                            .setShowDownloadingDialog(false)
                            .executeMission(getContext());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * The selected tab gets a visible indicator, color txt_lv6 and size 20. The other two get
     * hidden indicators that still keep their space, txt_lv2 and size 16, with sizes in sp. Any
     * position outside 0 to 2 leaves the header unchanged.
     */
    private void setState(){
        switch (currentPosition){
            case 0:
                ivTj.setVisibility(View.VISIBLE);
                ivGz.setVisibility(View.INVISIBLE);
                ivSs.setVisibility(View.INVISIBLE);
                tvTj.setTextColor(getResources().getColor(R.color.txt_lv6));
                tvGz.setTextColor(getResources().getColor(R.color.txt_lv2));
                tvSs.setTextColor(getResources().getColor(R.color.txt_lv2));
                tvTj.setTextSize(20);
                tvGz.setTextSize(16);
                tvSs.setTextSize(16);
                break;
            case 1:
                ivTj.setVisibility(View.INVISIBLE);
                ivGz.setVisibility(View.VISIBLE);
                ivSs.setVisibility(View.INVISIBLE);
                tvTj.setTextColor(getResources().getColor(R.color.txt_lv2));
                tvGz.setTextColor(getResources().getColor(R.color.txt_lv6));
                tvSs.setTextColor(getResources().getColor(R.color.txt_lv2));
                tvTj.setTextSize(16);
                tvGz.setTextSize(20);
                tvSs.setTextSize(16);
                break;
            case 2:
                ivTj.setVisibility(View.INVISIBLE);
                ivGz.setVisibility(View.INVISIBLE);
                ivSs.setVisibility(View.VISIBLE);
                tvTj.setTextColor(getResources().getColor(R.color.txt_lv2));
                tvGz.setTextColor(getResources().getColor(R.color.txt_lv2));
                tvSs.setTextColor(getResources().getColor(R.color.txt_lv6));
                tvTj.setTextSize(16);
                tvGz.setTextSize(16);
                tvSs.setTextSize(20);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Tab taps jump pages without animation. ivFt and ivSearch open PushDtFra and
        // HomeSearchFra through ActivitySwitcher.
        switch (v.getId()){
            case R.id.llGz:
                //我的关注
                viewPager.setCurrentItem(1,false);
                break;
            case R.id.llSs:
                viewPager.setCurrentItem(2,false);
                break;
            case R.id.llTj:
                viewPager.setCurrentItem(0,false);
                break;
            case R.id.ivFt:
                //发帖
                ActivitySwitcher.startFragment(getActivity(), PushDtFra.class);
                break;
            case R.id.ivSearch:
                //搜索
                ActivitySwitcher.startFragment(getActivity(), HomeSearchFra.class);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. A second unbind on the same binding throws
        // IllegalStateException.
        unbinder1.unbind();
    }

    //不保存实例状态
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
