// Stand-in for RecorderLib (com.zlw.main.recorderlib.recorder.RecordConfig): a small working
// replacement, not the library's code.
package com.zlw.main.recorderlib.recorder;

/** The recording's format: 16 kHz, mono, 16-bit samples. */
public class RecordConfig {

    /** The file format asked for. Android has no MP3 encoder, so MP3 is written as WAV. */
    public enum RecordFormat {
        MP3, WAV, PCM
    }

    public static final int SAMPLE_RATE = 16000;

    private RecordFormat format = RecordFormat.WAV;

    public RecordFormat getFormat() {
        return format;
    }

    public void setFormat(RecordFormat format) {
        this.format = format;
    }

    /** The extension of the file written for the format. */
    public String getExtension() {
        return format == RecordFormat.PCM ? ".pcm" : ".wav";
    }
}
