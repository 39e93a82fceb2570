/*
 * Routes MPermissions results to PushDtFra. A grant for request code 1003 calls pmsLocationSuccess
 * and other codes are ignored. Denials and rationale callbacks do nothing, and a rationale is
 * never requested.
 */
package com.dorrivik.heyou.ui.fragment.square;

import com.zhy.m.permission.PermissionProxy;

public class PushDtFra$$PermissionProxy implements PermissionProxy<PushDtFra>
{
    @Override
    public void grant(PushDtFra $$T, int requestCode) {
        switch (requestCode) {
            case 1003:
                $$T.pmsLocationSuccess();
                break;
        }
    }

    @Override
    public void denied(PushDtFra $$T, int requestCode) {
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }

    @Override
    public void rationale(PushDtFra $$T, int requestCode) {
    }

}
