/*
 * Routes MPermissions results back to LxkfFra: a grant for request code 1004 calls
 * pmsLocationSuccess, while denials, rationale and other codes do nothing.
 */
package com.dorrivik.heyou.ui.fragment.system;

import com.zhy.m.permission.PermissionProxy;

public class LxkfFra$$PermissionProxy implements PermissionProxy<LxkfFra>{
    @Override
    public void grant(LxkfFra target, int requestCode) {
      if(1004==requestCode){
        target.pmsLocationSuccess();
      }
    }

    @Override
    public void denied(LxkfFra target, int requestCode) {

    }

    @Override
    public void rationale(LxkfFra target, int requestCode) {

    }

    @Override
    public boolean needShowRationale(int requestCode) {
        // A rationale is never requested for any code.
        return false;
    }
}
