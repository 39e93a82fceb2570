/*
 * Shows the replies to the current user as a paged list, 20 items per request, with no item
 * actions. initView hands listBeans to ReplyMessageAdapter and registers refresh and load-more
 * handlers that both call getList. The getList callback updates totalPage, replaces the list on
 * page 1, appends on later pages and toggles the empty-state panel. onDestroyView nulls the view
 * fields, so callbacks that arrive afterwards check refreshLayout first and stop.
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
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.http.BaseCallback;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.ui.fragment.message.adapter.ReplyMessageAdapter;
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
 * 回复我的
 */
public class ReplyMeFra extends TitleFragment {

	@BindView(R.id.xRecyclerView) RecyclerView recyclerView;
	@BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
	@BindView(R.id.ivNoData)
	ImageView ivNoData;
	@BindView(R.id.tvNoData)
	TextView tvNoData;
	@BindView(R.id.llNoData)
	LinearLayout llNoData;
	/**
	 * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
	 */
	Unbinder unbinder;
	private List<ResultBean.DataListBean> listBeans;
	ReplyMessageAdapter adapter;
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
		unbinder.unbind();
	}

	private void initView() {
		ivNoData.setImageResource(R.mipmap.ic_zwt_message_hfwd);
		tvNoData.setText("还没有回复我的内容");
		listBeans = new ArrayList<>();
		adapter = new ReplyMessageAdapter(getContext(), listBeans);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
				// Once page reaches totalPage no request is sent; e.g. page 2 of 2 only marks the
				// footer as having no more data.
				if (page >= totalPage) {
					refreshlayout.setNoMoreData(true);
					return;
				}
				page++;
				getList();
			}

			@Override
			public void onRefresh(@NonNull RefreshLayout refreshlayout) {
				// Restarting at page 1 makes the callback clear the list; the no-more-data flag is
				// reset so load-more works again.
				page = 1;
				getList();
				refreshlayout.setNoMoreData(false);
			}
		});
		recyclerView.setAdapter(adapter);
		// The first load comes from this call firing onRefresh; initView itself never calls
		// getList.
		refreshLayout.autoRefresh();
	}

	private void getList() {
		Map<String, Object> map = new HashMap<>();
		map.put("cmd", "replymymessage");
		map.put("uid", userId);
		map.put("nowPage", page + "");
		map.put("pageCount", "20");
		mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {

			@Override
			public void onBeforeRequest(Request request) {

			}

			@Override
			public void onFailure(Request request, Exception e) {
				// Undo the increment made by onLoadMore so the failed page is requested again;
				// e.g. a failed page 3 leaves page at 2.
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
				// Checked first, so a response arriving after onDestroyView changes neither
				// totalPage nor the list.
				if (refreshLayout == null) {
					return;
				}
				// A non-numeric totalPage makes Integer.parseInt throw.
				if (!StringUtil.isEmpty(result.getTotalPage()))
					totalPage = Integer.parseInt(result.getTotalPage());
				refreshLayout.finishLoadMore();
				refreshLayout.finishRefresh();
				if (page == 1) {
					listBeans.clear();
					adapter.notifyDataSetChanged();
				}

				if (result.dataList != null) {
					listBeans.addAll(result.getDataList());
				}

				// The panel shows only when the merged list is empty, e.g. page 1 returned no
				// dataList.
				if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }

				adapter.notifyDataSetChanged();
			}

			@Override
			public void onError(Response response, int errorCode, Exception e) {
				// Same rollback as onFailure, for responses the helper reports as errors.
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


	@Override
	public String getTitleName() {
		return "回复我的";
	}

}
