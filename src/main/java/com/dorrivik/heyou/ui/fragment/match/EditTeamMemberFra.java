/*
 * Lists the members of the team passed in the "bean" argument, leaving out the current user, and
 * lets them be selected by row. Done posts an EditMemberEvent with the selected user ids and the
 * team's rid, then closes the activity. Selected positions are kept as strings in adapter.selects.
 * They line up with the member list because listBeans is copied from the same list after
 * filtering.
 */
package com.dorrivik.heyou.ui.fragment.match;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.actlink.NaviRightListener;
import com.dorrivik.heyou.bean.RanksListBean;
import com.dorrivik.heyou.bean.RanksmemberListBean;
import com.dorrivik.heyou.event.EditMemberEvent;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.ui.fragment.match.adapter.EditTeamMemberAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Describe 编辑队伍成员
 */
public class EditTeamMemberFra extends TitleFragment implements NaviRightListener{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    Unbinder unbinder;

    /**
     * Its ranksmemberList is filtered in place by initView and read again in onRightClicked, so
     * both see the same indices.
     */
    RanksListBean ranksListBean;
    EditTeamMemberAdapter adapter;
    /**
     * The adapter's own copy of the filtered members, in the same order as ranksmemberList.
     */
    private List<RanksmemberListBean> listBeans;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_edit_team_member, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Shows the right-hand navigation button, whose text comes from rightText and whose click
        // reaches onRightClicked.
        act.right.setVisibility(View.VISIBLE);
        listBeans = new ArrayList<>();
        Bundle bundle = getArguments();
        ranksListBean = (RanksListBean) bundle.getSerializable("bean");
        if (ranksListBean != null) {
            // 去掉当前用户自己，列表位置与提交时的下标保持一致
            for (int i = 0; i < ranksListBean.ranksmemberList.size(); i++) {
                if (ranksListBean.ranksmemberList.get(i).userid.equals(userId)) {
                    ranksListBean.ranksmemberList.remove(i);
                    // Stepping back re-checks the element that shifted into slot i; for [A, me,
                    // me, B], removing index 1 moves the second "me" to index 1, which is tested
                    // again.
                    i--;
                }
            }
            listBeans.addAll(ranksListBean.ranksmemberList);
        }

        adapter = new EditTeamMemberAdapter(getContext(), listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new EditTeamMemberAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // The position is passed as a string, the same form onRightClicked looks up in
                // adapter.selects.
                adapter.setSelectPositon(position + "");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "编辑队伍成员";
    }

    @Override
    public int rightText() {
        return R.string.done;
    }

    @Override
    public void onRightClicked(View v) {
        List<String> strs = new ArrayList<>();
        // For each index, membership in selects decides inclusion; with selects holding "0" and
        // "2", the user ids of members 0 and 2 are sent, in list order.
        for (int i = 0; i < ranksListBean.ranksmemberList.size(); i++) {
            if (adapter.selects.contains(i+"")){
                strs.add(ranksListBean.ranksmemberList.get(i).userid);
            }
        }
        // Posted before the activity finishes, carrying the rid of the team that was passed in.
        EventBus.getDefault().post(new EditMemberEvent(strs,ranksListBean.rid));
        act.finishSelf();
    }
}
