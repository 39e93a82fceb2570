package com.dorrivik.heyou.bean;

import java.io.Serializable;
import java.util.List;

/** Answer of the image upload: the URLs of the stored images, in upload order. */
public class UpLoadImageBean implements Serializable {
    public String result;
    public String resultNote;
    public List<String> dataobject;
}
