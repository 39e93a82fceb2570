package com.dorrivik.heyou.bean;

import java.io.Serializable;

/** A picked local image: the path of its file. */
public class ImageItem implements Serializable {
    private String thumbnailPath;

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
