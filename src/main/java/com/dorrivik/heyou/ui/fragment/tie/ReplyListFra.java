/*
 * Shows one post's paged reply thread and lets the user answer either the post or a single listed
 * reply. initView reads the serialized "bean" argument to fill the header and title, then sets up
 * the XRecyclerView. Its refresh and load-more callbacks drive getList, which posts
 * "getReplylList" for the current page and merges the results into listBeans, a list shared with
 * ReplyListAdapter. Tapping a reply stores its id in replyId and tapping the top area clears it.
 * commentTie then sends the typed text to that target, finishes the activity and broadcasts
 * EVT_REPLYDT.
 */
package com.dorrivik.heyou.ui.fragment.tie;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.adapter.ReplyListAdapter;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.StringUtil;
import com.dorrivik.heyou.utils.ToastUtil;
import com.dorrivik.heyou.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class ReplyListFra extends TitleFragment {
    Unbinder unbinder;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.et_reply)
    EditText etReply;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    /**
     * One-based page sent as nowPage. totalPage starts at 1, so a load-more before any response
     * reports that there is nothing more.
     */
    private int page = 1;
    private int totalPage = 1;
    private ResultBean.DataListBean bean;
    private List<ResultBean.DataListBean> listBeans;
    ReplyListAdapter adapter;
    /**
     * Post id from the argument bean; it stays null without a bean, and then no first load is
     * made.
     */
    private String id;
    /**
     * Target of the next reply: a listed reply's id, or null to reply to the post itself.
     */
    private String replyId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must happen before initView, which reads the bound views.
        rootView = inflater.inflate(R.layout.fra_replylist, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    protected void initView() {
        // getArguments() is dereferenced directly, so the fragment needs arguments. A missing
        // "bean" only leaves the header empty.
        bean = (ResultBean.DataListBean) getArguments().getSerializable("bean");
        if (bean != null) {
            id = bean.getId();
            // The title is the reply count followed by a fixed suffix, e.g. count 5 gives "5条回复".
            act.setTitle(bean.getReplyNum()+"条回复");
            tvContent.setText(bean.getContent());
            tvName.setText(bean.getName());
            tvTime.setText(bean.getTime());
            PicassoUtil.setHeadImag(mContext, bean.getIcon(), ivHead);
        }
        // The adapter keeps this exact list; getList changes it in place and notifies, so the list
        // must not be reassigned.
        listBeans = new ArrayList<>();
        adapter = new ReplyListAdapter(getContext(), listBeans);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(4);
        //设置刷新完成以后headerview固定的时间
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes getList replace the list on success, and
                // setNoMore(false) turns load-more back on.
                page = 1;
                getList();
                xRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 3, page 3 shows the no-more footer, while page 2 becomes
                // 3 and is fetched.
                if (page >= totalPage) {
                    //提示没有数据
                    xRecyclerView.setNoMore(true);
                } else {
                    page++;
                    getList();
                }
            }
        });
        xRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ReplyListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Choosing a reply retargets the input at it and discards any draft.
                replyId = listBeans.get(position).getId();
                etReply.setText("");
                etReply.setHint("回复：" + listBeans.get(position).getName());
                etReply.requestFocus();
            }
        });
        llTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyId = null;
                etReply.setText("");
                etReply.setHint("回复：");
                etReply.requestFocus();
            }
        });
        if (id != null) {
            getList();
        }
    }

    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getReplylList");
        map.put("id", id);
        map.put("nowPage", page + "");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // totalPage changes only when the server sends a value; a non-numeric value would
                // make parseInt throw.
                if (!StringUtil.isEmpty(bean.getTotalPage())) {
                    totalPage = Integer.parseInt(bean.getTotalPage());
                }
                // Both indicators are stopped whatever started the request, so the visible one
                // always ends.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // Page 1 replaces the list; any later page is appended to it.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }

                if (bean.getDataList() != null) {
                    listBeans.addAll(bean.getDataList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again; e.g. a failed page 2 puts page back to 1.
                if (page > 1) {
                    page--;
                }
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }
        });
    }

    @OnClick(R.id.tv_comment)
    public void commentTie() {
        // Trimmed first, so text made only of whitespace counts as empty, shows a toast and sends
        // nothing.
        String content = etReply.getText().toString().trim();
        if (StringUtil.isEmpty(content)) {
            ToastUtil.show("请输入回复内容");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "pingLunTD");
        map.put("uid", userId);
        // The same "id" key carries either the chosen reply's id or the post id, depending on
        // replyId.
        if (replyId != null) {
            map.put("id", replyId);
        } else {
            map.put("id", id);
        }

        map.put("content", content);
        map.put("type", "1");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                ToastUtil.show("成功！");
                // On success the host activity is closed, and EVT_REPLYDT goes out through
                // eventCenter so other listeners can react to the new reply.
                act.finish();
                eventCenter.sendType(EventCenter.EventType.EVT_REPLYDT);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views after the view is gone; a second call would throw.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "回复";
    }
}
