/*
 * Shows a user's game records on two swipeable pages, one child fragment per mode, each given the
 * profile owner's id. Two tab labels above the pages follow the current page and also switch it.
 * As on the other profile screen, the menu icon appears only on the signed-in user's own profile
 * and offers share, refresh or unbind. Refresh posts EVT_REFRESHJDQS on the inherited event center
 * instead of making a request, and unbind sends deletemygames with type 3.
 */
package com.dorrivik.heyou.ui.fragment.game;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.heyou.AppConsts;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.adapter.MyPagerAdapter;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.ui.fragment.game.adapter.JdqsZjGameAdapter;
import com.dorrivik.heyou.utils.ToastUtil;
import com.dorrivik.heyou.view.NormalDialog;
import com.dorrivik.heyou.view.ShareFra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class JdqsGameFra extends TitleFragment implements NaviActivity.NaviRigthImageListener, View.OnClickListener {

  Unbinder unbinder;
  @BindView(R.id.tvJjms)
  TextView tvJjms;
  @BindView(R.id.tvXxms)
  TextView tvXxms;

  @BindView(R.id.viewPager)
  ViewPager viewPager;

  @Override
  public String getTitleName() {
    return "绝地求生数据";
  }

  @Override
  public int rightImg() {
    return R.mipmap.ic_more_item;
  }

  /**
   * Image URL for sharing; while it is null, sharing leaves AppConsts.SHAREIMAGEURL at whatever it
   * already held.
   */
  private String shareImageUrl;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fra_jdqs_detail, container, false);
    unbinder = ButterKnife.bind(this, rootView);
    initView();
    return rootView;
  }


  /**
   * Page list for the pager adapter; index 0 is JdqsJjGameFra and index 1 is JdqsXxGameFra,
   * matching the positions setShow checks.
   */
  private ArrayList<Fragment> fragments = new ArrayList<>();

  private void initView() {
    // The arguments must carry a userId string, since equals is called on it directly.
    uid = getArguments().getString("userId");
    if (uid.equals(userId)) {
      act.img.setVisibility(View.VISIBLE);
    } else {
      act.img.setVisibility(View.GONE);
    }
    // Both pages receive this one Bundle holding the profile owner's id, so each shows the same
    // user's data.
    Bundle bundle = new Bundle();
    bundle.putString("userId", uid);
    JdqsJjGameFra fra1 = new JdqsJjGameFra();
    fra1.setArguments(bundle);
    JdqsXxGameFra fra2 = new JdqsXxGameFra();
    fra2.setArguments(bundle);
    fragments.add(fra1);
    fragments.add(fra2);
    // The child fragment manager is used because the pages are nested inside this fragment.
    MyPagerAdapter mPagerAdapter1 = new MyPagerAdapter(getChildFragmentManager());
    mPagerAdapter1.setFragments(fragments);
    viewPager.setAdapter(mPagerAdapter1);
    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int pos) {
        // Swipes and tab taps both end here; storing the page index and redrawing the tabs keeps
        // the highlight in step with the page.
        position = pos;
        setShow();
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    // Draws the starting state for position 0 before any page change has fired.
    setShow();
    tvJjms.setOnClickListener(this);
    tvXxms.setOnClickListener(this);
  }

  private String uid;
  /**
   * Index of the shown page, 0 or 1, as last reported by onPageSelected.
   */
  private int position = 0;
  JdqsZjGameAdapter adapter;

  /**
   * Unbinds with the signed-in userId and type 3. On success it shows a toast and closes the
   * activity; failures are silent.
   */
  private void deletemygames() {
    Map<String, Object> tempParams = new HashMap<>();
    tempParams.put("cmd", "deletemygames");
    tempParams.put("uid", userId);
    tempParams.put("type", "3");
    mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, tempParams, new SpotsCallBack<ResultBean>(mContext) {

      @Override
      public void onSuccess(Response response, ResultBean data) {
        ToastUtil.show("解绑成功！");
        act.finishSelf();
      }

      @Override
      public void onError(Response response, int code, Exception e) {
      }
    });
  }

  PopupWindow mPopupWindow;

  /**
   * Creates the popup on first use, reuses it afterwards and drops it down below act.img.
   */
  private void showPopupWindow() {

    View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_game, null);
    contentView.findViewById(R.id.tvShare).setOnClickListener(this);
    contentView.findViewById(R.id.tvRefresh).setOnClickListener(this);
    contentView.findViewById(R.id.tvJb).setOnClickListener(this);
    if (mPopupWindow == null) {
      mPopupWindow = new PopupWindow(contentView,
              ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }
    mPopupWindow.showAsDropDown(act.img);
  }

  @Override
  public void onRightClicked(View v) {
    showPopupWindow();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tvJb:
        mPopupWindow.dismiss();
        NormalDialog dialog1 = new NormalDialog(mContext, "确定要解绑该游戏？", "取消", "确定", true);
        dialog1.setOnButtonClickListener(new NormalDialog.OnButtonClick() {

          @Override
          public void OnRightClick() {
            deletemygames();
          }

          @Override
          public void OnLeftClick() {

          }
        });
        dialog1.show();
        break;
      case R.id.tvRefresh:
        // No request is made here; the reload is left to receivers of EVT_REFRESHJDQS.
        eventCenter.sendType(EventCenter.EventType.EVT_REFRESHJDQS);
        mPopupWindow.dismiss();
        break;
      case R.id.tvShare:
        mPopupWindow.dismiss();
        AppConsts.SHAREDES = "原来我这么强，不服等你来战";
        AppConsts.SHAREURL = AppConsts.SHAREDEFAULTURL;
        AppConsts.SHARETITLE = "我的【绝地求生】战绩，快来比试";
        if (shareImageUrl != null) {
          AppConsts.SHAREIMAGEURL = shareImageUrl;
        }
        ShareFra mShareFra = new ShareFra();
        mShareFra.show(getActivity().getSupportFragmentManager(), "Menu");
        break;
      // Tab taps only move the pager; the highlight changes through onPageSelected.
      case R.id.tvJjms:
        viewPager.setCurrentItem(0);
        break;
      case R.id.tvXxms:
        viewPager.setCurrentItem(1);
        break;

    }
  }


  private void setShow() {
    // Page 0 gives the left tab white text on the left-rounded background and greys the right tab
    // with no background; any other value mirrors this for the right tab.
    if (position == 0) {
      tvJjms.setTextColor(mContext.getResources().getColor(R.color.white));
      tvXxms.setTextColor(mContext.getResources().getColor(R.color.colorunselect));
      tvJjms.setBackgroundResource(R.drawable.bg_rect_main_left);
      tvXxms.setBackground(null);
    } else {
      tvXxms.setTextColor(mContext.getResources().getColor(R.color.white));
      tvJjms.setTextColor(mContext.getResources().getColor(R.color.colorunselect));
      tvXxms.setBackgroundResource(R.drawable.bg_rect_main_right);
      tvJjms.setBackground(null);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Sets tvJjms, tvXxms and viewPager back to null.
    unbinder.unbind();
  }
}
