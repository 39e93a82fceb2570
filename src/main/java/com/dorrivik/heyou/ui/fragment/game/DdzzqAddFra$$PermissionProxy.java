/*
 * Routes permission results for DdzzqAddFra. A grant for request code 1003 calls
 * pmsLocationSuccess, which opens the image picker. Any other code, any denial and any rationale
 * call does nothing, and needShowRationale always answers false.
 */
package com.dorrivik.heyou.ui.fragment.game;

import com.zhy.m.permission.PermissionProxy;

public class DdzzqAddFra$$PermissionProxy implements PermissionProxy<DdzzqAddFra> {
  @Override
  public void grant(DdzzqAddFra target, int requestCode) {
    switch (requestCode){
      case 1003:
        target.pmsLocationSuccess();
        break;
      default:
        return;
    }
  }

  @Override
  public void denied(DdzzqAddFra target, int requestCode) {
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    return false;
  }

  @Override
  public void rationale(DdzzqAddFra target, int requestCode) {
    switch (requestCode){
      default:
        break;
    }
  }
}
