/*
 * Routes MPermissions results for DtDetailFra by request code: a grant of 1003 calls
 * pmsLocationSuccess to open the image picker, while denial and rationale do nothing and
 * needShowRationale returns false for every code.
 */
package com.dorrivik.heyou.ui.fragment.square;

import com.zhy.m.permission.PermissionProxy;

public class DtDetailFra$$PermissionProxy implements PermissionProxy<DtDetailFra> {
    @Override
    public void grant(DtDetailFra target, int requestCode) {
        switch (requestCode) {
            case 1003:
                target.pmsLocationSuccess();
                break;
            default:
                break;
        }
    }

    @Override
    public void denied(DtDetailFra target, int requestCode) {
        // A refusal of 1003 leaves the fragment unchanged, so the picker simply does not open and
        // no message is shown.
        switch (requestCode) {
            case 1003:
                //requestFailed
                break;
            default:
                break;
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        switch (requestCode) {
            case 1003:
                return false;
            default:
                break;
        }
        return false;
    }

    @Override
    public void rationale(DtDetailFra target, int requestCode) {
        switch (requestCode) {
            case 1003:
                //showRationale
                break;
            default:
                break;
        }
    }
}
