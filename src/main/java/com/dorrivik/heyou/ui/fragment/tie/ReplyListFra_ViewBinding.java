/*
 * Binds ReplyListFra's eight view fields from the layout and routes clicks on the tv_comment view
 * to commentTie. The constructor looks up each view by id and keeps the comment view in its own
 * field, so its click listener can be removed later. unbind nulls the fragment's fields, detaches
 * that listener and drops the target, after which any further call throws.
 */
package com.dorrivik.heyou.ui.fragment.tie;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.view.CircleImageView;

public class ReplyListFra_ViewBinding<T extends ReplyListFra> implements Unbinder {
    protected T target;

    /**
     * Holds the comment view from construction until unbind, only so that unbind can clear its
     * listener.
     */
    private View view2131297713;

    @UiThread
    public ReplyListFra_ViewBinding(final T target, View source) {
        this.target = target;

        target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.etReply = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'etReply'", EditText.class);
        // Looked up once and used for both the field and the listener; the description names the
        // field and the method, so a missing id error points to both.
        view2131297713 = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'commentTie'");
        target.tvComment = Utils.castView(view2131297713, R.id.tv_comment, "field 'tvComment'", TextView.class);
        // DebouncingOnClickListener ignores clicks that arrive right after one it has just
        // handled, limiting duplicate commentTie requests from quick taps.
        view2131297713.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is final so the anonymous listener can capture it.
                target.commentTie();
            }
        });
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since target is nulled at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.xRecyclerView = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvContent = null;
        target.etReply = null;
        target.tvComment = null;
        target.llTop = null;

        // Detaching the listener keeps the view from still reaching the fragment through
        // target.commentTie after unbind.
        view2131297713.setOnClickListener(null);
        view2131297713 = null;

        this.target = null;
    }
}
