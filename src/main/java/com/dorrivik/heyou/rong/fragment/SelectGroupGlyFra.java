/*
 * Lets the user pick which group members become group admins, from the group data passed in the
 * arguments. initView marks members whose usertype is "1" as already selected, drops those whose
 * usertype is "2", and shows the rest in a searchable list. users is the filtered list the adapter
 * displays, while bean.memberList stays the full source. Typing or pressing search refilters
 * users, and tapping a row opens that user's home screen. The confirm button collects every
 * selected member and posts a group message naming them. It then sends the admin request, and on
 * success broadcasts a group event and closes the screen.
 */
package com.dorrivik.heyou.rong.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.DataObjectBean;
import com.dorrivik.heyou.bean.MemberBean;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.rong.RongUtil;
import com.dorrivik.heyou.rong.adapter.GroupUserSelectAdapter;
import com.dorrivik.heyou.ui.activity.UserHomeAct;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.utils.KeyboardUtil;
import com.dorrivik.heyou.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 选择群管理员
 */

public class SelectGroupGlyFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.tvSelectShow)
    TextView tvSelectShow;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    /**
     * The adapter holds this same list instance, so selectUser clears and refills it in place and
     * then only notifies.
     */
    List<MemberBean> users;
    GroupUserSelectAdapter userAdapter;
    /**
     * Group data from the arguments; initView edits its memberList in place.
     */
    private DataObjectBean bean;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_group_gly, container, false);
        unbinder=ButterKnife.bind(this,rootView);
        // Runs after binding because it uses the bound views.
        initView();
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "选择群管理员";
    }

    private void initView() {
        bean = (DataObjectBean) getArguments().getSerializable("bean");
        // When an entry is removed, i is stepped back so the element that shifted into slot i is
        // checked next. For example, with [A type "2", B type "1"], A is removed at i 0, i returns
        // to 0, and B is then marked selected.
        for (int i = 0; i < bean.memberList.size(); i++) {
            if (bean.memberList.get(i).usertype.equals("1")) {
                bean.memberList.get(i).isSelect = true;
            }
            if (bean.memberList.get(i).usertype.equals("2")) {
                bean.memberList.remove(i);
                i--;
            }
        }
        users = new ArrayList<>();
        // users starts as a copy of the already trimmed full list, so every remaining member is
        // shown at first.
        users.addAll(bean.memberList);
        userAdapter = new GroupUserSelectAdapter(mContext, users);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(userAdapter);
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is consumed; other editor actions fall through to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtil.hideKeyboard(act);
                    selectUser(etContent.getText().toString());
                    return true;
                }
                return false;
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every change. String.contains("") is true, so clearing the text
                // matches every member and restores the full list.
                selectUser(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        userAdapter.setOnItemClickListener(new GroupUserSelectAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                // position indexes the filtered users list, not bean.memberList, so the clicked
                // row maps to the right member after a search.
                bundle.putString("userId", users.get(position).userid);
                ActivitySwitcher.start(act, UserHomeAct.class, bundle);
            }
        });

        tvSelectShow.setOnClickListener(this);
    }

    /**
     * A member matches on member name first, then remarks, then username. The else-if chain adds
     * each member at most once even if several fields match. Empty name and remark fields are
     * skipped, but username is always checked.
     */
    private void selectUser(String etString) {
        users.clear();
        for (int i = 0; i < bean.memberList.size(); i++) {
            if (!StringUtil.isEmpty(bean.memberList.get(i).membername) && bean.memberList.get(i).membername.contains(etString)) {
                users.add(bean.memberList.get(i));
            } else if (!StringUtil.isEmpty(bean.memberList.get(i).userremarks) && bean.memberList.get(i).userremarks.contains(etString)) {
                users.add(bean.memberList.get(i));
            } else if (bean.memberList.get(i).username.contains(etString)) {
                users.add(bean.memberList.get(i));
            }
        }
        // An empty result swaps the list for the no-data view, and any match swaps them back.
        if (users.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }
        userAdapter.notifyDataSetChanged();
    }

    /**
     * Posts the addcirclesadmin command to the server as a JSON body. It carries the current
     * userId, the group id and the chosen user ids.
     */
    private void addcirclesadmin(List<String> list) {
        //{"cmd":"addcirclesadmin","uid":"","cid":"","taids":["",""]}//添加管理员
        Map<String, Object> maps = new HashMap<>();
        maps.put("cmd", "addcirclesadmin");
        maps.put("uid", userId);
        maps.put("cid", bean.cid);
        maps.put("taids", list);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, maps, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Tells other screens the group changed before this screen closes.
                eventCenter.sendType(EventCenter.EventType.EVT_DOGROUP);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvSelectShow:
                StringBuffer str = new StringBuffer();
                List<String> list = new ArrayList<>();
                // Members are collected from the full list, so selected members hidden by the
                // search text are included too.
                for (int i = 0; i < bean.memberList.size(); i++) {
                    if (bean.memberList.get(i).isSelect) {
                        list.add(bean.memberList.get(i).userid);
                        str.append(bean.memberList.get(i).username + "、");
                    }
                }
                // nobody selected: nothing to announce
                if (str.length() > 0) {
                    // substring drops the trailing separator, e.g. "A、B、" becomes "A、B".
                    RongUtil.sendGroupMessage("6", str.substring(0, str.length() - 1), userId, bean.cid);
                }
                // Sent even when no member is selected, in which case taids is an empty list.
                addcirclesadmin(list);
                break;
        }
    }
}
