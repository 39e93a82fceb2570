/*
 * Feeds a GroupedRecyclerViewAdapter with one header per DataListBean group and, while that
 * group's expand flag is set, one child per member in its memberList; no group has a footer. The
 * fold state and each member's selection live in the beans themselves, so they survive rebinding
 * and the caller can read them back after the picking is done. expandGroup and collapseGroup flip
 * the flag and redraw the whole list, which makes getChildrenCount return the members or zero.
 */
package com.dorrivik.heyou.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.MemberListBean;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.utils.LocalUtil;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.StringUtil;

import java.util.ArrayList;

/**
 * Friend picker grouped by source ("我的好友", then one group per circle). A group header shows
 * the name and size and folds its members (the caller toggles it with expandGroup/collapseGroup
 * from the header click); a member row toggles its isSelect and reports onSelectChange. The name
 * matching the search word is highlighted.
 */
public class ExpandableAdapter extends GroupedRecyclerViewAdapter {
    private Context context;
    private ArrayList<ResultBean.DataListBean> groups;
    /**
     * setKeyWord does not redraw, so the caller must refresh the list before a new word shows.
     */
    private String keyWord;
    private onSelectChangeListener onSelectChangeListener;

    public ExpandableAdapter(Context context, ArrayList<ResultBean.DataListBean> groups) {
        super(context);
        this.context = context;
        this.groups = groups;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setOnSelectChangeListener(onSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    public boolean isExpand(int groupPosition) {
        // A position at or past the end reads as folded instead of throwing.
        return groupPosition < groups.size() && groups.get(groupPosition).isExpand();
    }

    public void expandGroup(int groupPosition) {
        // Positions at or past the end are ignored.
        if (groupPosition < groups.size()) {
            groups.get(groupPosition).setExpand(true);
            notifyDataSetChanged();
        }
    }

    public void collapseGroup(int groupPosition) {
        if (groupPosition < groups.size()) {
            groups.get(groupPosition).setExpand(false);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ResultBean.DataListBean group = groups.get(groupPosition);
        // A folded group, or one with no member list, adds no child rows; its header still shows.
        return group.isExpand() && group.memberList != null ? group.memberList.size() : 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_expandable_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_expandable_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        ResultBean.DataListBean group = groups.get(groupPosition);
        // The header counts all members whether or not the group is unfolded; 5 members show as
        // name（5） both ways.
        int size = group.memberList == null ? 0 : group.memberList.size();
        ((TextView) holder.get(R.id.tvName)).setText(group.name + "（" + size + "）");
        ((TextView) holder.get(R.id.tvArrow)).setText(group.isExpand() ? "▼" : "▶");
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        final MemberListBean member = groups.get(groupPosition).memberList.get(childPosition);
        // The remark name wins over the user name when it is non-empty.
        String name = StringUtil.isEmpty(member.userremarks) ? member.username : member.userremarks;
        TextView tvUserName = (TextView) holder.get(R.id.tvUserName);
        // Highlighting needs both a name and a search word; otherwise the plain name is shown.
        if (name != null && !StringUtil.isEmpty(keyWord)) {
            tvUserName.setText(LocalUtil.matcherSearchText(name, keyWord, "#EFB642"));
        } else {
            tvUserName.setText(name);
        }
        PicassoUtil.setImag(context, member.usericon, (ImageView) holder.get(R.id.ivUserIcon));
        final ImageView ivSelect = (ImageView) holder.get(R.id.ivSelect);
        ivSelect.setImageResource(member.isSelect ? R.mipmap.ic_select : R.mipmap.ic_unselect);
        ((View) holder.get(R.id.llItem)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap flips the bean's flag and redraws only this icon, so the rest of the
                // list is not rebound.
                member.isSelect = !member.isSelect;
                ivSelect.setImageResource(member.isSelect ? R.mipmap.ic_select : R.mipmap.ic_unselect);
                if (onSelectChangeListener != null) {
                    onSelectChangeListener.onSelectChange();
                }
            }
        });
    }

    /**
     * Carries no detail, so a listener must read isSelect from the beans itself.
     */
    public interface onSelectChangeListener {
        void onSelectChange();
    }
}
