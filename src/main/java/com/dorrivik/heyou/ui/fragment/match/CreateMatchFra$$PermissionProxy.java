/*
 * Routes permission results for CreateMatchFra by request code: a grant for 1003 calls
 * pmsLocationSuccess, other grants and every denial or rationale callback do nothing, and
 * needShowRationale always answers false.
 */
package com.dorrivik.heyou.ui.fragment.match;

import com.zhy.m.permission.PermissionProxy;

public class CreateMatchFra$$PermissionProxy implements PermissionProxy<CreateMatchFra> {

    @Override
    public void grant(CreateMatchFra target, int requestCode) {
        switch (requestCode) {
            case 1003:
                target.pmsLocationSuccess();
                break;
        }
    }

    @Override
    public void denied(CreateMatchFra target, int requestCode) {
        switch (requestCode) {
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        switch (requestCode) {
            default:
                return false;
        }
    }

    @Override
    public void rationale(CreateMatchFra target, int requestCode) {
        switch (requestCode) {
        }
    }
}
