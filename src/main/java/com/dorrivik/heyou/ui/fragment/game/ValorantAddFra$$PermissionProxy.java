/*
 * Routes permission results for ValorantAddFra by request code: a grant for code 1003 calls
 * pmsLocationSuccess, which opens the image picker, while denials, rationale checks and rationale
 * callbacks do nothing.
 */
package com.dorrivik.heyou.ui.fragment.game;

import com.zhy.m.permission.PermissionProxy;

public class ValorantAddFra$$PermissionProxy implements PermissionProxy<ValorantAddFra> {

    @Override
    public void grant(ValorantAddFra target, int requestCode) {
        switch (requestCode) {
            case 1003:
                target.pmsLocationSuccess();
                break;
        }
    }

    @Override
    public void denied(ValorantAddFra target, int requestCode) {

    }


    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }

    @Override
    public void rationale(ValorantAddFra target, int requestCode) {

    }

}
