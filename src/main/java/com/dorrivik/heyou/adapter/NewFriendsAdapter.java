/*
 * Lists friend requests with each user's avatar, name and message. Each row shows either a status
 * label or an accept button, depending on the request's type and check status. Tapping accept
 * opens an AcceptDialog; the remark typed there is posted to the server by checkFriend. On success
 * the row is marked as added, the list is redrawn and an EVT_DOGROUP event is sent through the
 * global EventCenter. Row taps go to OnItemClickListener with the position.
 */
package com.dorrivik.heyou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.heyou.GlobalBeans;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.http.OkHttpHelper;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.view.AcceptDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class NewFriendsAdapter extends RecyclerView.Adapter<NewFriendsAdapter.ViewHolder> {
    private NewFriendsAdapter.OnItemClickListener onItemClickListener;
    private List<ResultBean.DataListBean> list;
    private Context context;

    public NewFriendsAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(NewFriendsAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public NewFriendsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_friend_new, parent, false);
        NewFriendsAdapter.ViewHolder holder = new NewFriendsAdapter.ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(NewFriendsAdapter.ViewHolder holder, final int position) {
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });

        holder.tvName.setText(list.get(position).getNickName());
        PicassoUtil.setImag(context, list.get(position).getUserIcon(), holder.ivHead);
        holder.tvContent.setText(list.get(position).getReason());

        // Type "0" rows only ever show a label, never the accept button. getType() must not be
        // null, or equals throws.
        if (list.get(position).getType().equals("0")) {
            holder.tvAccept.setVisibility(View.GONE);
            holder.tvTag.setVisibility(View.VISIBLE);
            // Example: status "0" shows 等待验证 (waiting for verification) and "2" shows 被拒绝
            // (rejected). A null status throws in the switch, and a value other than "0", "1" or
            // "2" leaves tvTag's text as it was.
            switch (list.get(position).getCheckStatus()) {
                case "0":
                    holder.tvTag.setText("等待验证");
                    break;
                case "1":
                    holder.tvTag.setText("已添加");
                    break;
                case "2":
                    holder.tvTag.setText("被拒绝");
                    break;
            }

        } else {
            // For any other type, status "0" shows the accept button and hides the label. Statuses
            // "1" and "2" show 已添加 (added) or 已拒绝 (declined). An unmatched status leaves both
            // visibilities as they were.
            switch (list.get(position).getCheckStatus()) {
                case "0":
                    holder.tvAccept.setVisibility(View.VISIBLE);
                    holder.tvTag.setVisibility(View.GONE);
                    break;
                case "1":
                    holder.tvAccept.setVisibility(View.GONE);
                    holder.tvTag.setVisibility(View.VISIBLE);
                    holder.tvTag.setText("已添加");
                    break;
                case "2":
                    holder.tvAccept.setVisibility(View.GONE);
                    holder.tvTag.setVisibility(View.VISIBLE);
                    holder.tvTag.setText("已拒绝");
                    break;
            }

        }
        // The handler is attached on every bind, but it can only be tapped in rows where tvAccept
        // was made visible above.
        holder.tvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AcceptDialog(context, new AcceptDialog.OnAddClickListener() {
                    @Override
                    public void onAddClick(String remark) {
                        checkFriend(position, remark);
                    }
                }).show();
            }
        });
    }

    /**
     * Sends the checkFriend command for the request at position, with the remark from the dialog.
     * The type parameter is always "0".
     */
    private void checkFriend(int position, String remark) {

        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "checkFriend");
        params.put("id", list.get(position).getId());
        params.put("type", "0");
        params.put("remark", remark);

        // Params are posted as JSON to Url.THE_SERVER_URL. The ResultBean in the response is not
        // read; only success or failure matters.
        OkHttpHelper.getInstance().post_json(context, Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(context) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Updates the local row instead of reloading, so on the next bind this row
                // switches from the accept button to the 已添加 label.
                list.get(position).setCheckStatus("1");
                notifyDataSetChanged();
                GlobalBeans.getSelf().getEventCenter().sendType(EventCenter.EventType.EVT_DOGROUP);
            }

            // On failure nothing changes, so the row still shows the accept button.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list throws here.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        CircleImageView ivHead;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tvTag)
        TextView tvTag;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        @BindView(R.id.tvAccept)
        TextView tvAccept;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
}
