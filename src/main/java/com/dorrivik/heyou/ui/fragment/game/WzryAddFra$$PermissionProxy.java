/*
 * Routes permission results to WzryAddFra by request code. A grant for code 1003 calls
 * pmsLocationSuccess, and any other code does nothing. Denial and rationale callbacks are empty,
 * and needShowRationale always answers false.
 */
package com.dorrivik.heyou.ui.fragment.game;

import com.zhy.m.permission.PermissionProxy;

public class WzryAddFra$$PermissionProxy implements PermissionProxy<WzryAddFra> {

    @Override
    public void grant(WzryAddFra target, int requestCode) {
        switch (requestCode) {
            case 1003:
                target.pmsLocationSuccess();
                break;
        }
    }


    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }

    @Override
    public void denied(WzryAddFra target, int requestCode) {

    }

    @Override
    public void rationale(WzryAddFra target, int requestCode) {

    }

}
