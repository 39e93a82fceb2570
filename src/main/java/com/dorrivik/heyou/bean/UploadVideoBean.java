package com.dorrivik.heyou.bean;

import java.io.Serializable;

/** Answer of the video and audio uploads: the URL of the stored file. */
public class UploadVideoBean implements Serializable {
    public String result;
    public String resultNote;
    public String dataobject;
}
