/*
 * Shows the current user's system notices as a paged list fetched 20 at a time, with a tap action
 * and two buttons per item. initView gives the shared listBeans to MessageAdapter and wires
 * refresh and load-more to getList. The getList callback replaces or extends the list and toggles
 * the empty-state panel. Button taps on type "2" and "6" items post a decision, mark the item
 * handled and redraw it; a "0" decision on a type "2" item also looks up a user and sends a group
 * message through RongUtil.
 */
package com.dorrivik.heyou.ui.fragment.message;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.DataObjectBean;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.http.BaseCallback;
import com.dorrivik.heyou.http.OkHttpHelper;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.rong.RongUtil;
import com.dorrivik.heyou.ui.activity.UserHomeAct;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.ui.fragment.message.adapter.MessageAdapter;
import com.dorrivik.heyou.utils.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 系统通知
 */
public class MessageFra extends TitleFragment {

	@BindView(R.id.xRecyclerView) RecyclerView recyclerView;
	@BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
	@BindView(R.id.ivNoData)
	ImageView ivNoData;
	@BindView(R.id.tvNoData)
	TextView tvNoData;
	@BindView(R.id.llNoData)
	LinearLayout llNoData;
	Unbinder unbinder;
	/**
	 * The adapter holds this same instance, so the callbacks change it in place and then call
	 * notifyDataSetChanged.
	 */
	private List<ResultBean.DataListBean> listBeans;
	MessageAdapter adapter;
	/** 当前页数 */
	private int page = 1;
	/** 总页数 */
	private int totalPage = 1;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);
		unbinder = ButterKnife.bind(this, rootView);
		initView();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding sets the bound view fields to null, and the refreshLayout null checks in the
		// network callbacks detect exactly that.
		unbinder.unbind();
	}

	private void initView() {
		ivNoData.setImageResource(R.mipmap.ic_zwt_message_xttz);
		tvNoData.setText("还没有系统通知");
		listBeans = new ArrayList<>();
		adapter = new MessageAdapter(getContext(), listBeans);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
				// totalPage stays 1 until a response sets it; e.g. with totalPage 3 and page 3 the
				// footer shows no more data and no request goes out.
				if (page >= totalPage) {
					refreshlayout.setNoMoreData(true);
					return;
				}
				page++;
				getList();
			}

			@Override
			public void onRefresh(@NonNull RefreshLayout refreshlayout) {
				// A refresh restarts at page 1, which makes the callback clear the list, and
				// resets the no-more-data flag so paging can resume.
				page = 1;
				getList();
				refreshlayout.setNoMoreData(false);
			}
		});
		recyclerView.setAdapter(adapter);
		refreshLayout.autoRefresh();
		adapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
			@Override
			public void OnItemClick(int pos) {
				// Only type "4" (opens the profile of objid) and type "2" (opens the profile of
				// userid) react to taps; type must be non-null or equals throws.
				if(listBeans.get(pos).type.equals("4")) {
					Bundle bundle = new Bundle();
					bundle.putString("userId", listBeans.get(pos).objid);
					ActivitySwitcher.start(act, UserHomeAct.class, bundle);
				}else if(listBeans.get(pos).type.equals("2")){
					Bundle bundle = new Bundle();
					bundle.putString("userId", listBeans.get(pos).userid);
					ActivitySwitcher.start(act, UserHomeAct.class, bundle);
				}
			}

			@Override
			public void OnLeftClick(int pos) {
				// Left sends decision "1" and right sends "0"; types other than "2" and "6" ignore
				// both buttons, and a null type makes the string switch throw
				// NullPointerException.
				switch (listBeans.get(pos).type) {
					case "2":
						agreeaddcircles(pos, "1");
						break;
					case "6":
						agreeorrefuseinvitation(pos, "1");
						break;
				}
			}

			@Override
			public void OnRightClick(int pos) {
				switch (listBeans.get(pos).type) {
					case "2":
						agreeaddcircles(pos, "0");
						break;
					case "6":
						agreeorrefuseinvitation(pos, "0");
						break;
				}
			}
		});
		getList();
	}

	private void getList() {
		Map<String, Object> map = new HashMap<>();
		map.put("cmd", "sysmymessage");
		map.put("uid", userId);
		map.put("nowPage", page + "");
		map.put("pageCount", "20");
		mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {

			@Override
			public void onBeforeRequest(Request request) {

			}

			@Override
			public void onFailure(Request request, Exception e) {
				// Undo the increment made by onLoadMore so the failed page is asked for again next
				// time; e.g. a failed page 2 leaves page at 1, while page 1 is never decremented.
				if (page > 1) {
					page--;
				}
				if (refreshLayout == null) {
					return;
				}
				refreshLayout.finishLoadMore();
				refreshLayout.finishRefresh();
			}

			@Override
			public void onSuccess(Response response, ResultBean result) {
				// totalPage is updated whenever the response carries it, even if the view is
				// already gone; a non-numeric value makes Integer.parseInt throw.
				if (!StringUtil.isEmpty(result.getTotalPage()))
					totalPage = Integer.parseInt(result.getTotalPage());
				// The view may already be destroyed and unbound when the response arrives.
				if (refreshLayout == null) {
					return;
				}
				refreshLayout.finishLoadMore();
				refreshLayout.finishRefresh();
				// Page 1 replaces the old items; later pages are appended to the end.
				if (page == 1) {
					listBeans.clear();
					adapter.notifyDataSetChanged();
				}

				if (result.dataList != null) {
					listBeans.addAll(result.getDataList());
				}

				// The panel shows only when nothing is left after merging, e.g. a page-1 response
				// without dataList.
				if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }

				adapter.notifyDataSetChanged();
			}

			@Override
			public void onError(Response response, int errorCode, Exception e) {
				if (page > 1) {
					page--;
				}
				if (refreshLayout == null) {
					return;
				}
				refreshLayout.finishLoadMore();
				refreshLayout.finishRefresh();
			}

			@Override
			public void onResponse(Response response) {

			}
		});
	}

	/**
	 * Posts decision s for the item's mid; on success the item gets ischuli "1" and is redrawn,
	 * while errors leave it unchanged.
	 */
	private void agreeorrefuseinvitation(int positon, String s) {
		Map<String, Object> map = new HashMap<>();
		map.put("cmd", "agreeorrefuseinvitation");
		map.put("uid", userId);
		map.put("mid", listBeans.get(positon).mid);
		map.put("type", s);

		mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {

			@Override
			public void onSuccess(Response response, ResultBean result) {
				listBeans.get(positon).ischuli = "1";
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onError(Response response, int errorCode, Exception e) {

			}
		});
	}

	/**
	 * Same flow as agreeorrefuseinvitation, but sends the item's objid as mid; type is final
	 * because the success callback reads it.
	 */
	private void agreeaddcircles(int positon, final String type) {
		Map<String, Object> map = new HashMap<>();
		map.put("cmd", "agreeaddcircles");
		map.put("uid", userId);
		map.put("mid", listBeans.get(positon).objid);
		map.put("type", type);

		mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {

			@Override
			public void onSuccess(Response response, ResultBean result) {
				listBeans.get(positon).ischuli = "1";
				adapter.notifyDataSetChanged();
				if(type.equals("0")){
					// Only a "0" decision leads on to the user lookup and the group message.
					getUserInfo(listBeans.get(positon).userid, listBeans.get(positon).cid);
				}
			}

			@Override
			public void onError(Response response, int errorCode, Exception e) {

			}
		});
	}

	/**
	 * 获取用户信息
	 */
	private void getUserInfo(final String userId, final String cid){
		// The userId parameter shadows the fragment field, so this request asks for the item's
		// user rather than the current user.
		Map<String, Object> map = new HashMap<>();
		map.put("cmd", "userinfo");
		map.put("uid", userId);

		OkHttpHelper.getInstance().post_json(mContext, Url.THE_SERVER_URL, map,
				new BaseCallback<ResultBean>() {

					@Override
					public void onBeforeRequest(Request request) {

					}

					@Override
					public void onFailure(Request request, Exception e) {
					}

					@Override
					public void onSuccess(Response response, ResultBean resultBean) {
						DataObjectBean dataBean = resultBean.dataobject;
						if (dataBean != null) {
							// Nothing is sent when the lookup fails, errors or returns no
							// dataobject.
							RongUtil.sendGroupMessage("1", dataBean.nickname, userId, cid);
						}
					}

					@Override
					public void onError(Response response, int code, Exception e) {
					}

					@Override
					public void onResponse(Response response) {

					}

				});
	}

	@Override
	public String getTitleName() {
		return "系统通知";
	}

}
