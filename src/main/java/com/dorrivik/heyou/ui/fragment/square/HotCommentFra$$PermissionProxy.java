/*
 * Routes permission results for HotCommentFra: a grant with request code 1003 calls
 * pmsLocationSuccess, and denials, rationale checks and any other code do nothing.
 */
package com.dorrivik.heyou.ui.fragment.square;

import com.zhy.m.permission.PermissionProxy;

public class HotCommentFra$$PermissionProxy implements PermissionProxy<HotCommentFra> {

    @Override
    public void grant(HotCommentFra p, int requestCode) {
        switch (requestCode) {
            case 1003: {
                p.pmsLocationSuccess();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void denied(HotCommentFra p, int requestCode) {

    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }

    @Override
    public void rationale(HotCommentFra p, int requestCode) {

    }
}
