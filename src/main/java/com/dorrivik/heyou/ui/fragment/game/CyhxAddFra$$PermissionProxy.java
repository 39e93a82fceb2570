/*
 * Routes permission results for CyhxAddFra by request code: a grant for code 1003 calls
 * pmsLocationSuccess, while denials, rationale requests and any other code do nothing.
 */
package com.dorrivik.heyou.ui.fragment.game;

import com.zhy.m.permission.PermissionProxy;

public class CyhxAddFra$$PermissionProxy implements PermissionProxy<CyhxAddFra> {
    @Override
    public void grant(CyhxAddFra target, int requestCode) {
        if(requestCode == 1003) {
            target.pmsLocationSuccess();
        }
    }

    @Override
    public void denied(CyhxAddFra target, int requestCode) {
    }

    @Override
    public void rationale(CyhxAddFra target, int requestCode) {
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }
}
