// Stand-in for RecorderLib (com.zlw.main.recorderlib.recorder.listener.RecordResultListener): a small working
// replacement, not the library's code.
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

/** Told the finished recording's file. */
public interface RecordResultListener {

    void onResult(File result);
}
