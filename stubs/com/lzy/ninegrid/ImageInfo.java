// Stand-in for NineGridView (com.lzy.ninegrid.ImageInfo): a small working replacement, not the
// library's code.
package com.lzy.ninegrid;

import java.io.Serializable;

/** One image of a grid: the small picture shown in the cell and the big one shown in preview. */
public class ImageInfo implements Serializable {

    private String thumbnailUrl;
    private String bigImageUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
