// Stand-in for MultiImageSelector (me.nereo.multi_image_selector.MultiImageSelector): a small
// working replacement, not the library's code. It opens MultiImageSelectorActivity, whose result
// holds the picked paths under "select_result". showCamera is taken and has no effect (the
// stand-in picker lists existing images only).
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class MultiImageSelector {

    private final Context context;
    private int count = 9;
    private ArrayList<String> origin;

    private MultiImageSelector(Context context) {
        this.context = context;
    }

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector(context);
    }

    public MultiImageSelector showCamera(boolean show) {
        return this;
    }

    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    public MultiImageSelector multi() {
        return this;
    }

    /** Paths picked before, shown as picked again. */
    public MultiImageSelector origin(ArrayList<String> images) {
        origin = images;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(context, MultiImageSelectorActivity.class)
                .putExtra(MultiImageSelectorActivity.MAX, count)
                .putStringArrayListExtra(MultiImageSelectorActivity.SELECTED, origin);
        activity.startActivityForResult(intent, requestCode);
    }
}
