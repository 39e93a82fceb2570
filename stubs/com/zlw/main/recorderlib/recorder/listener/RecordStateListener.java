// Stand-in for RecorderLib (com.zlw.main.recorderlib.recorder.listener.RecordStateListener): a small working
// replacement, not the library's code.
package com.zlw.main.recorderlib.recorder.listener;

import com.zlw.main.recorderlib.recorder.RecordHelper;

/** Told each change of the recorder's state, and errors. */
public interface RecordStateListener {

    void onStateChange(RecordHelper.RecordState state);

    void onError(String error);
}
