/*
 * Stand-in for the RongCloud IM SDK (io.rong.imkit.emoticon.IEmoticonTab): a small working
 * replacement, not the library's code.
 */
package io.rong.imkit.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/** One tab of the chat input's sticker panel: its icon in the tab bar and its page. */
public interface IEmoticonTab {
    Drawable obtainTabDrawable(Context context);

    View obtainTabPager(Context context);

    void onTableSelected(int position);
}
