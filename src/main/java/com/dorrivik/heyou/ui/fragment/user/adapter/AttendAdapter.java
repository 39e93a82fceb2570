/*
 * Binds a list of DataListBean entries into item_attend rows showing avatar, name, sex, age and a
 * tag. The tag text depends on the list type given to the constructor and, for type "1", on the
 * entry's isfollow. Row taps and tag taps go to one OnItemClickListener as OnItemClick or
 * OnTagClick, each with the position captured at bind time. The list is the caller's own
 * reference, so the caller changes it and then notifies the adapter.
 */
package com.dorrivik.heyou.ui.fragment.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.utils.LocalUtil;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Rows of one follow list. type "0" I follow, "1" follow me, "2" mutual, "3" blacklist; the tag
 * on the right names the relation and OnTagClick lets the caller change it. A tap on the row
 * reports OnItemClick (the caller opens the user's home).
 */
public class AttendAdapter extends RecyclerView.Adapter<AttendAdapter.ViewHolder> {
    private Context context;
    private List<ResultBean.DataListBean> list;
    /**
     * Fixed for the adapter's life; a null type is treated as "" and takes the default tag.
     */
    private String type;
    private OnItemClickListener onItemClickListener;

    public AttendAdapter(Context context, List<ResultBean.DataListBean> list, String type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_attend, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ResultBean.DataListBean bean = list.get(position);
        PicassoUtil.setImag(context, bean.usericon, holder.ivUserIcon);
        // A non-empty remark name wins over username.
        holder.tvUserName.setText(StringUtil.isEmpty(bean.userremarks) ? bean.username : bean.userremarks);
        LocalUtil.setSex(bean.usersex, holder.ivSex, holder.llSex);
        holder.tvAge.setText(bean.userage);
        // Any type other than "0", "1" or "2", null included, shows "移除".
        switch (type == null ? "" : type) {
            case "0":
                holder.tvTag.setText("已关注");
                break;
            case "1":
                // A fan I follow back is mutual; tapping then unfollows, otherwise it follows back.
                holder.tvTag.setText("1".equals(bean.isfollow) ? "互相关注" : "回关");
                break;
            case "2":
                holder.tvTag.setText("互相关注");
                break;
            default:
                holder.tvTag.setText("移除");
                break;
        }
        // The listener is read at click time, so one set after binding still receives taps; with
        // none set, taps are ignored.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
        holder.tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnTagClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivUserIcon)
        CircleImageView ivUserIcon;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.llSex)
        LinearLayout llSex;
        @BindView(R.id.ivSex)
        ImageView ivSex;
        @BindView(R.id.tvAge)
        TextView tvAge;
        @BindView(R.id.tvTag)
        TextView tvTag;
        @BindView(R.id.llItem)
        LinearLayout llItem;

        ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through the generated
            // AttendAdapter$ViewHolder_ViewBinding, which throws if the row lacks an id.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Both callbacks receive the index into the adapter's list as it was when the row was bound.
     */
    public interface OnItemClickListener {
        void OnItemClick(int position);

        void OnTagClick(int position);
    }
}
