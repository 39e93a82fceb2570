/*
 * Full-screen player: onCreate takes the "video" source and "videoImage" cover from the intent,
 * sets up the player view with an empty title, loads the cover and starts playback at once.
 * Playback is released on every pause, the back key first lets the player leave its own full
 * screen, and finishing uses a zoom transition.
 */
package com.dorrivik.heyou.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.view.MyJzvdStd;

import cn.jzvd.Jzvd;

/**
 * Plays the video "video" full screen with JiaoZi, its cover "videoImage" shown until it starts.
 */
public class VideoPlayActivity extends AppCompatActivity {

    MyJzvdStd jzVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_video_play);
        jzVideo = findViewById(R.id.jzVideo);
        jzVideo.setUp(getIntent().getStringExtra("video"), "");
        PicassoUtil.setImag(this, getIntent().getStringExtra("videoImage"), jzVideo.posterImageView);
        jzVideo.startVideo();
    }

    @Override
    public void onBackPressed() {
        // Leaves the player's own full screen first.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every JiaoZi player, not only jzVideo, so nothing keeps playing once the screen
        // is paused.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish() so the zoom animations replace the default closing
        // transition.
        overridePendingTransition(R.anim.anim_zoom_in, R.anim.anim_zoom_out);
    }
}
