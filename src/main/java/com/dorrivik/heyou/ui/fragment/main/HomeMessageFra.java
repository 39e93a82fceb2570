/*
 * Message tab. Four header entries each open their own message-centre screen, and below them an IM
 * conversation list is placed as a child fragment. initView first wires the entries and then adds
 * the list, so both are ready once the bound views exist.
 */
package com.dorrivik.heyou.ui.fragment.main;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.adapter.ConversationListAdapterEx;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.ui.fragment.CachableFrg;
import com.dorrivik.heyou.ui.fragment.message.AtMeFra;
import com.dorrivik.heyou.ui.fragment.message.MessageFra;
import com.dorrivik.heyou.ui.fragment.message.ReplyMeFra;
import com.dorrivik.heyou.ui.fragment.message.ZanMeFra;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * 消息 tab: the message centre (系统通知 / @我的 / 回复我的 / 赞我的) above the chat conversation list.
 */
public class HomeMessageFra extends CachableFrg implements View.OnClickListener {
    @BindView(R.id.msgSystem)
    TextView msgSystem;
    @BindView(R.id.msgAt)
    TextView msgAt;
    @BindView(R.id.msgReply)
    TextView msgReply;
    @BindView(R.id.msgZan)
    TextView msgZan;

    @Override
    protected int rootLayout() {
        return R.layout.fra_home_message;
    }

    @Override
    protected void initView() {
        // All four entries share this fragment as their listener; onClick tells them apart by view
        // id.
        msgSystem.setOnClickListener(this);
        msgAt.setOnClickListener(this);
        msgReply.setOnClickListener(this);
        msgZan.setOnClickListener(this);
        initConversationList();
    }

    /**
     * rong: puts the IM conversation list fragment into the R.id.conversationlist container
     * (filled by the IM part, through getChildFragmentManager()).
     */
    private void initConversationList() {
        // The custom adapter is set before the fragment is committed, so the list draws its rows
        // with it from the start.
        ConversationListFragment list = new ConversationListFragment();
        list.setAdapter(new ConversationListAdapterEx(getContext()));
        // replace rather than add, so a repeated initView leaves a single list in the container
        // instead of stacking a second one.
        getChildFragmentManager().beginTransaction().replace(R.id.conversationlist, list).commit();
    }

    @Override
    public void onClick(View v) {
        // Each case only opens a separate screen; the tab itself keeps no message state.
        switch (v.getId()) {
            case R.id.msgSystem:
                ActivitySwitcher.startFragment(getActivity(), MessageFra.class);
                break;
            case R.id.msgAt:
                ActivitySwitcher.startFragment(getActivity(), AtMeFra.class);
                break;
            case R.id.msgReply:
                ActivitySwitcher.startFragment(getActivity(), ReplyMeFra.class);
                break;
            case R.id.msgZan:
                ActivitySwitcher.startFragment(getActivity(), ZanMeFra.class);
                break;
        }
    }
}
