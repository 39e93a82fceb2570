/*
 * Routes runtime-permission results for RecordingFra by request code. A grant for code 1003 calls
 * pmsLocationSuccess. Other codes, and the rationale and denied callbacks, do nothing.
 * needShowRationale always reports that no rationale is needed.
 */
package com.dorrivik.heyou.ui.fragment.user;

import com.zhy.m.permission.PermissionProxy;

public class RecordingFra$$PermissionProxy implements PermissionProxy<RecordingFra> {
    @Override
    public void grant(RecordingFra recordingFra, int requestCode) {
        switch (requestCode) {
            case 1003:
                recordingFra.pmsLocationSuccess();
                break;
            default:
                break;
        }
    }

    @Override
    public void rationale(RecordingFra recordingFra, int requestCode) {

    }

    @Override
    public void denied(RecordingFra recordingFra, int requestCode) {

    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }
}
