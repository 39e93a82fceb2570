/*
 * Maps permission results for CreatCircleFra by request code. A grant for code 1003 calls
 * pmsLocationSuccess; every other code, every denial and every rationale request does nothing.
 */
package com.dorrivik.heyou.ui.fragment.match;

import com.zhy.m.permission.PermissionProxy;

/**
 * Auto generated code.    do not modify!
 */
public class CreatCircleFra$$PermissionProxy implements PermissionProxy<CreatCircleFra> {

    @Override
    public void grant(CreatCircleFra target ,
                      int requestCode) {
        switch (requestCode) {
            case 1003:
                target.pmsLocationSuccess( ) ;
                break;
            default:
                break;
        }
    }

    @Override
    public void denied(CreatCircleFra target ,
                       int requestCode) {
        switch (requestCode) {
            default:
                break;
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        // No request code has a case of its own, so this returns false for every code.
        boolean flag = false;
        switch (requestCode) {
            default:
        }
        return flag;
    }

    @Override
    public void rationale(CreatCircleFra target ,
                          int requestCode) {
        switch (requestCode) {
            default:
        }
    }
}
