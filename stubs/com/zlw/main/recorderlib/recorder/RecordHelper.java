// Stand-in for RecorderLib (com.zlw.main.recorderlib.recorder.RecordHelper): a small working
// replacement, not the library's code. Records the microphone with Android's AudioRecord on a
// worker thread (pause/resume append to the same recording), passes the loudness of each block to
// the FFT listener, and on stop writes the file (WAV, or raw PCM) and hands it to the result
// listener. Listeners are called on the main thread.
package com.zlw.main.recorderlib.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RecordHelper {

    public enum RecordState {
        IDLE, RECORDING, PAUSE, STOP, FINISH
    }

    private static final RecordHelper INSTANCE = new RecordHelper();
    private static final int BYTES_PER_SECOND = RecordConfig.SAMPLE_RATE * 2;

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile RecordState state = RecordState.IDLE;
    private RecordStateListener stateListener;
    private RecordResultListener resultListener;
    private RecordFftDataListener fftListener;
    private RecordConfig config;
    private File result;
    private File pcm;
    private Thread worker;

    public static RecordHelper getInstance() {
        return INSTANCE;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        stateListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        resultListener = listener;
    }

    public void setRecordFftDataListener(RecordFftDataListener listener) {
        fftListener = listener;
    }

    public void start(File result, RecordConfig config) {
        if (state == RecordState.RECORDING || state == RecordState.PAUSE) {
            return;
        }
        File dir = result.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            error("无法创建录音目录");
            return;
        }
        this.result = result;
        this.config = config;
        pcm = new File(result.getPath() + ".part");
        pcm.delete();
        record();
    }

    public void pause() {
        if (state == RecordState.RECORDING) {
            setState(RecordState.PAUSE);
            join();
        }
    }

    public void resume() {
        if (state == RecordState.PAUSE) {
            record();
        }
    }

    public void stop() {
        if (state != RecordState.RECORDING && state != RecordState.PAUSE) {
            return;
        }
        setState(RecordState.STOP);
        join();
        try {
            if (config.getFormat() == RecordConfig.RecordFormat.PCM) {
                if (!pcm.renameTo(result)) {
                    throw new IOException("cannot write " + result);
                }
            } else {
                writeWav(pcm, result);
                pcm.delete();
            }
        } catch (IOException e) {
            error("录音保存失败");
            setState(RecordState.IDLE);
            return;
        }
        setState(RecordState.FINISH);
        final File file = result;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (resultListener != null) {
                    resultListener.onResult(file);
                }
            }
        });
        setState(RecordState.IDLE);
    }

    private void record() {
        setState(RecordState.RECORDING);
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                capture();
            }
        }, "RecordHelper");
        worker.start();
    }

    private void join() {
        try {
            if (worker != null) {
                worker.join();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Appends microphone samples to the part file while the state is RECORDING. */
    private void capture() {
        // Sample rate, channel and encoding are fixed here, so any other values in the config have
        // no effect; RecorderLib's helper takes them from the RecordConfig it is given.
        int size = AudioRecord.getMinBufferSize(RecordConfig.SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        size = Math.max(size, 2048);
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RecordConfig.SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
            recorder.release();
            error("录音初始化失败");
            setState(RecordState.IDLE);
            return;
        }
        byte[] buffer = new byte[size];
        long started = System.nanoTime();
        long written = 0;
        try (OutputStream out = new FileOutputStream(pcm, true)) {
            recorder.startRecording();
            while (state == RecordState.RECORDING) {
                // AudioRecord.read blocks for real time; this keeps the pace where it does not.
                if (written > (System.nanoTime() - started) / 1000000L * BYTES_PER_SECOND / 1000L) {
                    Thread.sleep(10);
                    continue;
                }
                int n = recorder.read(buffer, 0, buffer.length);
                if (n < 0) {
                    throw new IOException("AudioRecord.read " + n);
                }
                out.write(buffer, 0, n);
                written += n;
                loudness(buffer, n);
            }
        } catch (IOException | InterruptedException | IllegalStateException e) {
            error("录音失败");
            setState(RecordState.IDLE);
        } finally {
            if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                recorder.stop();
            }
            recorder.release();
        }
    }

    /**
     * The FFT listener gets loudness here, not a spectrum: up to 128 evenly spaced samples of the
     * block, each the high byte of the sample's absolute value. RecorderLib runs an FFT over the
     * samples and passes its result instead.
     */
    private void loudness(byte[] buffer, int length) {
        if (fftListener == null || length < 2) {
            return;
        }
        final byte[] data = new byte[Math.min(128, length / 2)];
        int step = length / 2 / data.length;
        for (int i = 0; i < data.length; i++) {
            int at = i * step * 2;
            short sample = (short) ((buffer[at] & 0xFF) | (buffer[at + 1] << 8));
            data[i] = (byte) (Math.abs(sample) >> 8);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (fftListener != null) {
                    fftListener.onFftData(data);
                }
            }
        });
    }

    private static void writeWav(File pcm, File wav) throws IOException {
        long length = pcm.length();
        long rate = RecordConfig.SAMPLE_RATE;
        byte[] header = {'R', 'I', 'F', 'F', 0, 0, 0, 0, 'W', 'A', 'V', 'E', 'f', 'm', 't', ' ', 16, 0, 0, 0, 1, 0, 1, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 16, 0, 'd', 'a', 't', 'a', 0, 0, 0, 0};
        putInt(header, 4, length + 36);
        putInt(header, 24, rate);
        putInt(header, 28, rate * 2);
        putInt(header, 40, length);
        try (InputStream in = new FileInputStream(pcm); OutputStream out = new FileOutputStream(wav)) {
            out.write(header);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    private static void putInt(byte[] bytes, int at, long value) {
        for (int i = 0; i < 4; i++) {
            bytes[at + i] = (byte) (value >> (8 * i));
        }
    }

    private void setState(final RecordState newState) {
        state = newState;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onStateChange(newState);
                }
            }
        });
    }

    private void error(final String message) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onError(message);
                }
            }
        });
    }
}
