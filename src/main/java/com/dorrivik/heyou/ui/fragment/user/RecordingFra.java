/*
 * Lets the user record a voice clip as MP3, upload it, play it back, delete it and submit its
 * server URL to their profile. The fragment arguments supply the profile's existing voice URL, its
 * length and its review state; when a voice exists, the player is prepared with it. Clicking
 * ivStart, or pressing and releasing tvRecord, runs doPlay, which toggles between start, pause and
 * resume. Stopping, through "保存" or the timer's end, makes the recorder deliver a file; the result
 * listener uploads it and keeps the returned URL in audioUrl, which updateuserinfo sends. The text
 * of tvSave ("保存", "播放", "暂停") doubles as its playback state.
 */
package com.dorrivik.heyou.ui.fragment.user;

import android.Manifest;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorrivik.heyou.HcbApp;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.bean.UploadVideoBean;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.fragment.TitleFragment;
import com.dorrivik.heyou.utils.DownTimeUtil;
import com.dorrivik.heyou.utils.ListUtil;
import com.dorrivik.heyou.utils.Timeutils;
import com.dorrivik.heyou.utils.ToastUtil;
import com.dorrivik.heyou.view.AudioView;
import com.dorrivik.heyou.view.CycleProgress;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * Description :录制
 */
public class RecordingFra extends TitleFragment {

    @BindView(R.id.tvDelete)
    TextView tvDelete;//删除
    @BindView(R.id.ivStart)
    ImageView ivStart;//开始
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.audioView)
    AudioView audioView;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.cycle_progress)
    CycleProgress cycleProgress;
    @BindView(R.id.flMiddle)
    FrameLayout flMiddle;
    @BindView(R.id.tvDone)
    TextView tvDone;
    @BindView(R.id.tvRecord)
    TextView tvRecord;

    Unbinder unbinder;
    /**
     * Set only from the recorder's result file. While non-null, "播放" plays this file rather than
     * the profile voice, and tvDelete takes the discard-recording branch.
     */
    String localPath;//本地录制文件路径
    /**
     * Set only when an upload succeeds with a non-null dataobject; updateuserinfo sends it as
     * "voice" even when it is still null.
     */
    String audioUrl;//服务器返回的路径
    /**
     * Must be present in the arguments: updateuserinfo and the ivStart click call equals on it
     * directly.
     */
    String authstate;//状态("1"为待审核)
    String voice;//资料语音
    String voicelength;//语音长度

    Timeutils timeutils;
    String filePath;
    /**
     * Singleton shared with any other user of RecordManager; the listeners set in initView replace
     * whatever was registered before.
     */
    final RecordManager recordManager = RecordManager.getInstance();
    MediaPlayer mediaPlayer;

    DownTimeUtil downTimeUtil;
    /**
     * isStart is true while recording runs. isPause becomes true after a pause and is cleared only
     * by doStop or delete, so after a first pause every later start goes through resume.
     */
    private boolean isStart = false;
    private boolean isPause = false;
    /**
     * True once mediaPlayer holds a source. When false, playing localPath resets and re-prepares
     * the player; delete clears it so the next play loads the new file.
     */
    private boolean isSetDataSourse = false;
    /**
     * Set on any start or resume and cleared only by delete; "保存" stops and records the length
     * only when it is true.
     */
    private boolean isRecording = false;
    /**
     * When true, the next result file from the recorder is dropped instead of uploaded; the result
     * listener clears it after each result.
     */
    private boolean isReplyRecording = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_recording, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();

        return rootView;
    }

    private void initView() {
        // getArguments must be non-null here; a null voice means the profile has no clip yet.
        authstate = getArguments().getString("authstate");
        voice = getArguments().getString("voice");
        voicelength = getArguments().getString("voicelength");//语音长度

        mediaPlayer = new MediaPlayer();
        if (voice != null) {//资料中语音
            try {
                // prepareAsync returns at once, so the profile clip is playable only after
                // preparation finishes in the background.
                isSetDataSourse = true;
                mediaPlayer.setDataSource(voice);
                mediaPlayer.prepareAsync();
                flMiddle.setVisibility(View.GONE);
                tvSave.setText("播放");
                tvCount.setText(voicelength);
                // parseInt throws if voicelength is null or not an integer. The catch swallows
                // this and leaves downTimeUtil null, which the play and pause branches check for.
                // The countdown's end restores the full length text.
                downTimeUtil = new DownTimeUtil(Integer.parseInt(voicelength), tvCount, new DownTimeUtil.OnEndListener() {
                    @Override
                    public void onEnd() {
                        tvCount.setText(voicelength);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Re-initialised each time the view is created; every recording is produced in MP3 format.
        RecordManager.getInstance().init(HcbApp.self, false);
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        recordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
            }

            @Override
            public void onError(String error) {
            }
        });

        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                // Example: a delete during recording sets the flag, so that stop's file is skipped
                // and the flag resets, and the next recording uploads normally.
                if (!isReplyRecording) {
                    localPath = (result.getPath());
                    uploadFile(result);
                }
                isReplyRecording = false;
            }
        });

        recordManager.setRecordFftDataListener(new RecordFftDataListener() {
            @Override
            public void onFftData(byte[] data) {
                // unbind in onDestroyView nulls audioView while the listener stays registered on
                // the shared recorder, so late FFT data must be ignored.
                if (audioView != null) {
                    audioView.setWaveData(data);
                }
            }
        });

        // When the timer runs out, recording stops as if it had been saved, which uploads the clip
        // through the result listener.
        timeutils = new Timeutils(cycleProgress, tvCount, new Timeutils.OnEndListener() {
            @Override
            public void onEnd() {
                doStop();
            }
        });

        tvDone.setOnClickListener(new View.OnClickListener() {//完成
            @Override
            public void onClick(View view) {
                updateuserinfo();//修改用户信息
            }
        });

        // doStop registers an identical listener again; either one resets the label so the next
        // tap plays from the start.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                tvSave.setText("播放");
            }
        });

        tvRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Both the press and the release call the same toggle: with nothing recording, the
                // press starts or resumes and the release pauses.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        doPlay();//开始录音
                        break;
                    case MotionEvent.ACTION_UP:
                        doPlay();//停止录音
                        break;
                }
                return false;
            }
        });


    }

    //上传文件
    private void uploadFile(File result) {
        List<File> fileList = new ArrayList<>();
        fileList.add(result);
        Map<String, List<File>> stringListMap = new HashMap<>();
        // fileList always holds the one result file here, so the "file" part is always sent.
        if (!ListUtil.isEmpty(fileList)) {
            stringListMap.put("file", fileList);
        }
        mOkHttpHelper.post_file(mContext, Url.THE_SERVER_UPLOADAUDIO, stringListMap, new SpotsCallBack<UploadVideoBean>(mContext) {
            @Override
            public void onSuccess(Response response, UploadVideoBean baseBean) {
                // A null dataobject or an error keeps the previous audioUrl, which may be null.
                if (baseBean.dataobject != null) {
                    audioUrl = baseBean.dataobject;
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    //删除录音
    private void deletevoice() {
        Map<String, Object> map = new HashMap<>();
        // Deletes the stored profile voice on the server; on success EVT_EDITINFO tells listeners
        // the profile changed.
        map.put("cmd", "deletevoice");
        map.put("uid", userId);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("删除成功！");
                eventCenter.sendType(EventCenter.EventType.EVT_EDITINFO);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }

        });
    }

    private void checkPmsLocation() {
        // Asks for storage write and audio record under code 1003; the generated proxy turns a
        // grant into pmsLocationSuccess, which starts the recording toggle.
        MPermissions.requestPermissions(this, 1003, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        doPlay();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding is needed: without it the proxy never sees the result and a grant never
        // reaches pmsLocationSuccess.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void doStop() {
        // Stopping makes the recorder deliver its file to the result listener, which uploads it
        // unless isReplyRecording is set.
        recordManager.stop();
        ivStart.setEnabled(true);
        ivStart.setImageResource(R.mipmap.ic_recording_start);
        timeutils.stopTimer();
        // Both flags are cleared so that the next doPlay starts a new recording instead of
        // resuming.
        isPause = false;
        isStart = false;
        tvSave.setText("播放");
        // Hides the recording controls and shows tvDone, so the clip can now be played or
        // submitted.
        flMiddle.setVisibility(View.GONE);
        tvDone.setVisibility(View.VISIBLE);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                tvSave.setText("播放");
            }
        });
    }

    private void doPlay() {
        // Trace from idle: first call starts (isStart true); second pauses (isStart false, isPause
        // true); third resumes because isPause is still true.
        if (isStart) {
            recordManager.pause();
            timeutils.puseTimer();
            ivStart.setImageResource(R.mipmap.ic_recording_start);
            isPause = true;
            isStart = false;
        } else {
            if (isPause) {
                recordManager.resume();
                timeutils.puseTimer();
            } else {
                recordManager.start();
                timeutils.startTimer();
            }
            ivStart.setImageResource(R.mipmap.ic_recording_pause);
            isStart = true;
            isRecording = true;
        }
    }

    private void updateuserinfo() {
        // Review state "1" blocks the submit. Otherwise "voice" is always sent, and "voicelength"
        // only when the arguments or "保存" supplied it.
        if (authstate.equals("1")) {
            ToastUtil.show("资料正在审核中，不能重复提交！");
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("cmd", "updateuserinfo");
            map.put("uid", userId);

            map.put("voice", audioUrl);
            if (voicelength != null) {
                map.put("voicelength", voicelength);
            }

            mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
                @Override
                public void onSuccess(Response response, ResultBean resultBean) {
                    eventCenter.sendType(EventCenter.EventType.EVT_EDITINFO);
                    ToastUtil.show(resultBean.resultNote);
                    // After a successful update the host activity is closed, ending this screen.
                    act.finishSelf();
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                }
            });
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick({R.id.ivStart, R.id.tvDelete, R.id.tvSave})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivStart://开始
                // Recording is refused while the profile is under review.
                if (authstate.equals("1")) {//1代表待审核
                    ToastUtil.show("资料正在审核中，暂时不能修改！");
                } else {
                    // On API 23 and above, recording waits for the runtime permission grant; below
                    // that, it starts at once.
                    if (Build.VERSION.SDK_INT >= 23) {
                        checkPmsLocation();
                    } else {
                        doPlay();
                    }
                }
                break;
            case R.id.tvSave:
                switch (tvSave.getText().toString()) {
                    case "保存":
                        if (isRecording) {
                            // The length shown on tvCount is kept before stopping, so
                            // updateuserinfo submits the length the user saw.
                            voicelength = tvCount.getText().toString();
                            doStop();
                        }
                        break;
                    case "播放"://播放录音
                        if (localPath != null) {
                            try {
                                // The local file is prepared synchronously only once per
                                // recording; later taps just restart or continue it.
                                if (!isSetDataSourse) {
                                    mediaPlayer.reset();
                                    mediaPlayer.setDataSource(localPath);
                                    mediaPlayer.prepare();
                                    isSetDataSourse = true;
                                }
                                mediaPlayer.start();
                                tvSave.setText("暂停");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // This break sits inside the localPath check, so the profile voice
                            // plays only when no local recording exists.
                            break;
                        }
                        if (voice != null) {
                            mediaPlayer.start();
                            tvSave.setText("暂停");
                            if (downTimeUtil != null) {
                                downTimeUtil.startTimer();
                            }
                        }
                        break;
                    case "暂停":
                        // Pausing both the player and the countdown keeps the shown time in step
                        // with playback.
                        tvSave.setText("播放");
                        mediaPlayer.pause();
                        if (downTimeUtil != null) {
                            downTimeUtil.puseTimer();
                        }
                        break;
                }
                break;
            case R.id.tvDelete://删除
                isSetDataSourse = false;
                isReplyRecording = false;
                // With a profile voice present, the screen returns to recording mode and the
                // server copy is deleted.
                if (voice != null) {//资料中有语音
                    flMiddle.setVisibility(View.VISIBLE);
                    tvDone.setVisibility(View.GONE);
                    tvSave.setText("保存");
                    tvCount.setText("0");
                    voice = null;
                    deletevoice();//调删除接口
                } else if (localPath != null) {//有录制文件
                    isStart = false;
                    isPause = false;
                    flMiddle.setVisibility(View.VISIBLE);
                    tvDone.setVisibility(View.GONE);
                    localPath = null;
                    audioUrl = null;
                    timeutils.stopTimer();
                    isRecording = false;
                    tvSave.setText("保存");

                } else {//录制中
                    // Set before doStop so the file produced by this stop is discarded rather than
                    // uploaded; with no recording running no file comes, and nothing is to skip.
                    isReplyRecording = isRecording;
                    // doStop also resets the buttons; the statements after it return the screen to
                    // the empty, ready-to-record state.
                    doStop();
                    isStart = false;
                    isPause = false;
                    flMiddle.setVisibility(View.VISIBLE);
                    tvDone.setVisibility(View.GONE);
                    localPath = null;
                    audioUrl = null;
                    timeutils.stopTimer();
                    isRecording = false;
                    tvSave.setText("保存");
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timeutils.stopTimer();
        // The recorder is stopped when the view goes away; its last file is discarded.
        isReplyRecording = true;
        // Stopping here also ends any recording that is still running when the view is torn down.
        recordManager.stop();
        // A released player cannot be reused; initView creates a new one if the view is created
        // again.
        mediaPlayer.release();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "录制";
    }
}
