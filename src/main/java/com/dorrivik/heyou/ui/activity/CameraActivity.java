/*
 * Runs the android.hardware.Camera API: the camera is opened and previewed into svPreview on each
 * resume and released on each pause, so camera and recorder are both null while the screen is in
 * the background. A tap on tvTake saves one JPEG and finishes. Taps on tvRecord alternate between
 * starting a MediaRecorder on the same camera and stopping it; a successful stop finishes with the
 * video path. The camera is unlocked while the recorder uses it and locked again on every path
 * that drops the recorder. Files go to a "camera" folder in the external cache, or in the internal
 * cache when there is none.
 */
package com.dorrivik.heyou.ui.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍摄: takes a photo or records a video with the device camera, and answers its opener with
 * result code 101 and the file's path as "image" or "videoPath".
 */
public class CameraActivity extends AppCompatActivity implements View.OnClickListener, SurfaceHolder.Callback {

    /**
     * Sent with both photo and video results; the two differ only in the extra key, "image" or
     * "videoPath".
     */
    public static final int RESULT_CAMERA = 101;

    SurfaceView svPreview;
    TextView tvRecord;
    private SurfaceHolder holder;
    private Camera camera;
    private MediaRecorder recorder;
    /**
     * Set by startRecord before recording begins; stopRecord returns it on success or deletes that
     * file on failure.
     */
    private String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_camera);
        svPreview = findViewById(R.id.svPreview);
        tvRecord = findViewById(R.id.tvRecord);
        holder = svPreview.getHolder();
        holder.addCallback(this);
        findViewById(R.id.tvTake).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        tvRecord.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    private void openCamera() {
        // Returns early when a camera is already held, so a repeated call never opens a second
        // one.
        if (camera != null) {
            return;
        }
        // Camera.open() throws RuntimeException when the camera is busy or access is refused, and
        // returns null when there is no back-facing camera; both cases reach the null check below,
        // which closes the screen.
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            ToastUtil.show("无法打开相机");
            finish();
            return;
        }
        startPreview();
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            ToastUtil.show("无法打开相机");
        }
    }

    /**
     * The recorder is released before the camera because it is using that camera; the button text
     * goes back to the idle label so the next tap starts a new recording.
     */
    private void releaseCamera() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
            tvRecord.setText("录像");
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** A new file in the app's cache, e.g. .../cache/camera/IMG_1700000000000.jpg. */
    private File newFile(String prefix, String suffix) {
        // getExternalCacheDir() returns null when external storage is unavailable, so the internal
        // cache is used instead.
        File dir = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "camera");
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + suffix);
    }

    private void takePicture() {
        // No photo while recording, because the recorder holds the unlocked camera, and none
        // without an open camera.
        if (camera == null || recorder != null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                File file = newFile("IMG_", ".jpg");
                try {
                    // The stream is closed in finally, so a failed write still closes the file; a
                    // write failure shows a toast and keeps the screen open without a result.
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(data);
                    } finally {
                        out.close();
                    }
                } catch (IOException e) {
                    ToastUtil.show("照片保存失败");
                    return;
                }
                setResult(RESULT_CAMERA, new Intent().putExtra("image", file.getPath()));
                finish();
            }
        });
    }

    private void startRecord() {
        if (camera == null) {
            return;
        }
        // The output path is fixed before the recorder is built, so both stopRecord outcomes can
        // refer to the same file.
        videoPath = newFile("VID_", ".mp4").getPath();
        // unlock hands the camera to MediaRecorder; every path that discards the recorder calls
        // camera.lock() to take it back.
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        // MediaRecorder setters must keep this order: sources before the output format, the format
        // before the encoders and output file, and prepare after all of them; out of order they
        // throw IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setOutputFile(videoPath);
        recorder.setPreviewDisplay(holder.getSurface());
        try {
            recorder.prepare();
            recorder.start();
            tvRecord.setText("停止");
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            camera.lock();
            ToastUtil.show("无法录像");
        }
    }

    private void stopRecord() {
        try {
            // stop throws RuntimeException when no valid data was recorded, for example when stop
            // follows start almost at once; the partial file is then deleted and the screen stays
            // open for another try.
            recorder.stop();
        } catch (RuntimeException e) {
            recorder.reset();
            recorder.release();
            recorder = null;
            camera.lock();
            new File(videoPath).delete();
            tvRecord.setText("录像");
            ToastUtil.show("无法录像");
            return;
        }
        // Success path: release the recorder, relock the camera, then return the path and close.
        recorder.release();
        recorder = null;
        camera.lock();
        setResult(RESULT_CAMERA, new Intent().putExtra("videoPath", videoPath));
        finish();
    }

    @Override
    public void onClick(View v) {
        // The meaning of a tvRecord tap depends only on whether recorder is null.
        switch (v.getId()) {
            case R.id.tvTake:
                takePicture();
                break;
            case R.id.tvRecord:
                if (recorder == null) {
                    startRecord();
                } else {
                    stopRecord();
                }
                break;
            case R.id.tvCancel:
                finish();
                break;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The surface can be created after onResume has already opened the camera, so the preview
        // is started again once the surface exists; with no camera this does nothing.
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }
}
