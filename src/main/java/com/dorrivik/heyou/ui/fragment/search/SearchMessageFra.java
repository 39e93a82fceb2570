/*
 * Searches the user's chat conversations for a keyword and lists each matching private or group
 * chat as a row that opens that chat when tapped. A refresh asks RongIMClient for conversations
 * whose text messages match. It then fires one server lookup of user or group details per result.
 * Each reply adds a row and decrements total, and the reply that brings total to zero calls
 * setMessageData to stamp the keyword and match counts on the rows. The keyword comes first from
 * the fragment arguments and later from HomeSearchEvent posts.
 */
package com.dorrivik.heyou.ui.fragment.search;

import android.support.v7.widget.GridLayoutManager;
import android.util.Log;

import butterknife.BindView;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.adapter.ConversationAdpter;
import com.dorrivik.heyou.bean.ConversationBean;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.event.HomeSearchEvent;
import com.dorrivik.heyou.http.BaseCallback;
import com.dorrivik.heyou.http.OkHttpHelper;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.CachableFrg;
import com.dorrivik.heyou.utils.StringUtil;
import com.dorrivik.heyou.utils.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.SearchConversationResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchMessageFra extends CachableFrg {


    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    Unbinder unbinder;

    ConversationAdpter adapter;
    /**
     * Rows shown by the adapter. The same list instance is handed to ConversationAdpter, so it is
     * only cleared and appended to, never replaced.
     */
    private List<ConversationBean> listBeans;

    private int page = 1;
    private int totalPage = 1;

    private String keyword = "";

    /**
     * Full result set of the latest search, kept so setMessageData can copy each result's match
     * count onto the row with the same id.
     */
    private List<SearchConversationResult> conversationResults;

    @Override
    protected int rootLayout() {
        return R.layout.fra_xrecyclerview;

    }

    @Override
    protected void initView() {
        // The initial keyword from the arguments. The search starts at once only when it is not
        // empty; otherwise the list waits for a HomeSearchEvent.
        keyword = getArguments().getString("keyword");
        // Registration lets searchKeyword receive HomeSearchEvent posts.
        EventBus.getDefault().register(this);
        listBeans = new ArrayList<>();
        adapter = new ConversationAdpter(getContext(), listBeans);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(4);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // A one-column grid, so rows stack like a plain vertical list.
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1, reruns the whole search and re-enables
                // load-more.
                page = 1;
                getMessageList();
                xRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {

                if (page >= totalPage) {
                    xRecyclerView.setNoMore(true);
                } else {
                    page++;
                    getMessageList();
                }

            }
        });
        xRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ConversationAdpter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {

                // Rows built by getUserInfo carry type "0" and open a private chat. Other rows
                // open a group chat, including those from getGroupInfo with type "1" and any row
                // with a null type. Both use the row's id as the chat target.
                if (listBeans.get(position).getType() != null && listBeans.get(position).getType().equals("0")) {
                    RongIM.getInstance().startPrivateChat(getContext(),listBeans.get(position).getId(),listBeans.get(position).getName().toString());
                } else {

                    RongIM.getInstance().startGroupChat(getActivity(),listBeans.get(position).getId(),listBeans.get(position).getName());
                }

            }
        });

        if (!StringUtil.isEmpty(keyword)) {
            // refresh() fires the loading listener's onRefresh, which runs the search.
            xRecyclerView.refresh();
        }
    }


    /**
     * Runs on the main thread because it touches the list view. The keyword is always taken over,
     * but the search reruns only when the event's position is 0. For any other position, the new
     * keyword waits for the next refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchKeyword(HomeSearchEvent event) {
        keyword = event.keyWords;
        if (event.position == 0) {
            xRecyclerView.refresh();
        }

    }


    private void getMessageList() {
        // Only private and group conversations are searched, and within them only messages of the
        // "RC:TxtMsg" type.
        Conversation.ConversationType[] countConversationTyp = new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP};

        String[] conversationItems = new String[]{"RC:TxtMsg"};

        RongIMClient.getInstance().searchConversations(keyword, countConversationTyp, conversationItems, new RongIMClient.ResultCallback<List<SearchConversationResult>>() {
            @Override
            public void onSuccess(List<SearchConversationResult> searchConversationResults) {
                // Bumping searchGen first makes any lookup still in flight from the previous
                // search ignore its reply. The lookups started below capture the new value.
                searchGen++;
                // total must be set before any lookup starts, since each reply decrements it.
                // Example: 3 results set total to 3. Two successes and one failure bring it to 0
                // on the third reply, and setMessageData then sees two rows.
                total = searchConversationResults.size();
                conversationResults = searchConversationResults;
                if (conversationResults.size() > 0) {
                    // Old rows are cleared at once. New rows appear only as lookups reply, in
                    // reply order rather than result order.
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                    for (int i = 0; i < searchConversationResults.size(); i++) {
                        // Group results are resolved through the group details command and all
                        // others through the member info command, each by the conversation's
                        // targetId.
                        if (searchConversationResults.get(i).getConversation().getConversationType().equals(Conversation.ConversationType.GROUP)) {
                            getGroupInfo(searchConversationResults.get(i).getConversation().getTargetId());
                        } else {
                            getUserInfo(searchConversationResults.get(i).getConversation().getTargetId());
                        }
                    }

                } else {
                    // With no matches, the previous rows are removed and no lookups start, so
                    // setMessageData is not reached.
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                    ToastUtil.show("暂无相关信息");
                }
                // The refresh header closes here, before the lookups reply, so rows can still
                // arrive after it closes.
                xRecyclerView.refreshComplete();
                Log.e("SearchResult", new Gson().toJson(searchConversationResults));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // On an error, the previous rows stay, and total and searchGen are left as they
                // were.
                xRecyclerView.refreshComplete();

                ToastUtil.show("暂无相关信息");

            }
        });

    }

    // Number of pending info requests; the list is finalised once it reaches zero
    private int total = 0;

    // Incremented for each search result set; lookups started for an older set are ignored
    private int searchGen = 0;

    /**
     * Fetches one user's details for a private-chat result and adds them as a type "0" row,
     * sending the current user as uid and the other user as fid. Success, failure and error all
     * decrement total, so a failed lookup drops that row without stalling the list.
     */
    private void getUserInfo(String fid) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "findMemberInfoByUid");
        params.put("uid", userId);//当前用户id
        params.put("fid", fid);
        // Captured at call time, so each callback can compare it with searchGen and tell whether a
        // newer search has started since.
        final int gen = searchGen;
        OkHttpHelper.getInstance().post_json(getContext(), Url.THE_SERVER_URL, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (gen != searchGen) return;
                total = total - 1;
                if (total == 0) {
                    setMessageData();
                }

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (gen != searchGen) return;
                ConversationBean bean = new ConversationBean();
                // The row id is the fid returned by the server, which both setMessageData and the
                // click handler match against.
                bean.setId(resultBean.getFid());
                bean.setHeadImag(resultBean.getUserIcon());
                bean.setName(resultBean.getNickName());
                bean.setType("0");
                listBeans.add(bean);
                total = total - 1;
                if (total == 0) {
                    setMessageData();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (gen != searchGen) return;
                total = total - 1;
                if (total == 0) {
                    setMessageData();
                }
            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    /**
     * Group counterpart of getUserInfo, with the same counting and generation rules. It produces a
     * type "1" row keyed by the returned gid.
     */
    private void getGroupInfo(String gid) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "groupDetail");
        params.put("gid", gid);
        final int gen = searchGen;
        OkHttpHelper.getInstance().post_json(getContext(), Url.THE_SERVER_URL, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (gen != searchGen) return;
                total = total - 1;
                if (total == 0) {
                    setMessageData();
                }

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (gen != searchGen) return;

                ConversationBean bean = new ConversationBean();
                bean.setId(resultBean.getGid());
                bean.setHeadImag(resultBean.getGroupImage());
                bean.setName(resultBean.getGroupName());
                bean.setType("1");
                listBeans.add(bean);
                total = total - 1;


                if (total == 0) {
                    setMessageData();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (gen != searchGen) return;
                total = total - 1;
                if (total == 0) {

                    setMessageData();
                }
            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    /**
     * Stamps each row with the current keyword and copies the match count from the result with the
     * same id: the targetId (the group, or the other user of a private chat). For example, row "g1" and
     * a group result with targetId "g1" and matchCount 4 give count "4". Rows with no match keep
     * their count unset.
     */
    private void setMessageData() {
        for (int i = 0; i < listBeans.size(); i++) {
            listBeans.get(i).setKeyword(keyword);

            // Each row is compared with every result, so a row whose id matches several results
            // keeps the count of the last one.
            for (int j = 0; j < conversationResults.size(); j++) {
                if (conversationResults.get(j).getConversation().getConversationType().equals(Conversation.ConversationType.GROUP)) {
                    if (listBeans.get(i).getId().equals(conversationResults.get(j).getConversation().getTargetId())) {
                        listBeans.get(i).setCount("" + conversationResults.get(j).getMatchCount());
                    }
                } else {
                    if (listBeans.get(i).getId().equals(conversationResults.get(j).getConversation().getTargetId())) {
                        listBeans.get(i).setCount("" + conversationResults.get(j).getMatchCount());
                    }
                }

            }

        }


        // A single notify after all rows are stamped. Rows appended by the lookups were not
        // announced to the adapter one by one.
        adapter.notifyDataSetChanged();


    }


}
