/*
 * Backs a list or grid with one cell per ChargeBean and a final input cell, using two view types.
 * Package cells are recycled through a ViewHolder tag and drawn as selected when their position
 * equals select. The input cell is a single view built on first request and returned every time
 * after that. When setSelect clears the typed text, the text watcher fires, so OnInputListener
 * also receives an empty string at that moment.
 */
package com.dorrivik.heyou.ui.fragment.user.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ChargeBean;

import java.util.List;

/**
 * Recharge packages (quantity and price), the one set by setSelect marked, followed by one cell
 * where a quantity can be typed; every change of that text goes to OnInputListener. Choosing a
 * package clears the typed quantity.
 */
public class VipAdapter extends BaseAdapter {
    private Context context;
    private List<ChargeBean> list;
    /**
     * -1 means no package is chosen; any value matching no position marks none.
     */
    private int select = -1;
    private OnInputListener onInputListener;
    /** The input cell is made once and kept, so rebinding never drops its text or focus. */
    private View inputView;
    private EditText etNum;

    public VipAdapter(Context context, List<ChargeBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public void setSelect(int select) {
        this.select = select;
        // Runs only for a real package index and only when text exists. setSelect(-1) keeps the
        // typed quantity, and before the input cell is built etNum is null and the step is
        // skipped.
        if (select >= 0 && etNum != null && etNum.length() > 0) {
            etNum.setText("");
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: 4 packages give a count of 5, with positions 0 to 3 as packages and 4 as the
        // input cell.
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The input cell has no ChargeBean, so its item is null.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A separate type keeps the input cell out of package recycling, so a convertView for
        // positions below list.size() is an item_vip row carrying a ViewHolder tag.
        return position < list.size() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The input cell ignores convertView and hands back the single kept view.
        if (position == list.size()) {
            return getInputView(parent);
        }
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vip, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvNum.setText(list.get(position).num + "个");
        holder.tvMoney.setText(list.get(position).money + "元");
        // The selected state is set on the row and both texts, so their state-dependent drawables
        // and colours switch together.
        holder.llItem.setSelected(position == select);
        holder.tvNum.setSelected(position == select);
        holder.tvMoney.setSelected(position == select);
        return convertView;
    }

    private View getInputView(ViewGroup parent) {
        // The view is inflated against the first parent that asks for it. etNum stays null until
        // then.
        if (inputView == null) {
            inputView = LayoutInflater.from(context).inflate(R.layout.item_vip_input, parent, false);
            etNum = (EditText) inputView.findViewById(R.id.etNum);
            etNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every change reaches the listener, including the clear done by setSelect, so
                    // the listener receives "" then.
                    if (onInputListener != null) {
                        onInputListener.onInput(s.toString());
                    }
                }
            });
        }
        return inputView;
    }

    static class ViewHolder {
        @BindView(R.id.llItem)
        LinearLayout llItem;
        @BindView(R.id.tvNum)
        TextView tvNum;
        @BindView(R.id.tvMoney)
        TextView tvMoney;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnInputListener {
        void onInput(String str);
    }
}
