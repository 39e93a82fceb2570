/*
 * Routes permission results for WpzsAddFra: a grant for request code 1003 calls
 * pmsLocationSuccess; denials, rationale requests and other codes do nothing, and no rationale is
 * ever requested.
 */
package com.dorrivik.heyou.ui.fragment.game;

import com.zhy.m.permission.PermissionProxy;

public class WpzsAddFra$$PermissionProxy implements PermissionProxy<WpzsAddFra> {
    public void grant(WpzsAddFra target, int requestCode) {
        switch (requestCode){
            case 1003 :
                target.pmsLocationSuccess();
                break;
        }
    }
    public void denied(WpzsAddFra target, int requestCode) {
        
    }
    public boolean needShowRationale(int requestCode) {
        return false;
    }
    public void rationale(WpzsAddFra target, int requestCode) {
    }

}
