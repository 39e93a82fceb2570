// Stand-in for RecorderLib (com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener): a small working
// replacement, not the library's code.
package com.zlw.main.recorderlib.recorder.listener;

/** Given, while recording, the loudness of the latest samples (0-127 each). */
public interface RecordFftDataListener {

    void onFftData(byte[] data);
}
