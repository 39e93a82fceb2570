/*
 * Routes permission results for EditCircleFra: a grant for request code 1003 calls
 * pmsLocationSuccess, denials and rationale calls do nothing, and no rationale is ever asked for.
 */
package com.dorrivik.heyou.ui.fragment.match;

import com.zhy.m.permission.PermissionProxy;

public class EditCircleFra$$PermissionProxy implements PermissionProxy<EditCircleFra> {

    @Override
    public void grant(EditCircleFra host, int requestCode) {
        switch (requestCode) {
            case 1003:
                host.pmsLocationSuccess();
                break;
        }
    }

    @Override
    public void denied(EditCircleFra host, int requestCode) {
    }

    @Override
    public void rationale(EditCircleFra host, int requestCode) {
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }
}
