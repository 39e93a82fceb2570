// Stand-in for MultiImageSelector (me.nereo.multi_image_selector.MultiImageSelectorActivity): a
// small working replacement, not the library's code. The same image grid as the PictureSelector
// stand-in, returning the picked paths as a String list under "select_result".
package me.nereo.multi_image_selector;

import android.content.Intent;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class MultiImageSelectorActivity extends PictureSelectorActivity {

    public static final String EXTRA_RESULT = "select_result";

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        getIntent().putExtra(MIME, PictureMimeType.ofImage());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void deliver(ArrayList<LocalMedia> result) {
        ArrayList<String> paths = new ArrayList<>();
        for (LocalMedia media : result) {
            paths.add(media.getPath());
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, paths));
        finish();
    }
}
