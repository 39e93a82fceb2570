/*
 * Routes permission results for SwxfAddFra by request code: a grant of 1003 opens the picker
 * through pmsLocationSuccess, and needShowRationale returns false for every code.
 */
package com.dorrivik.heyou.ui.fragment.game;

import com.zhy.m.permission.PermissionProxy;

public class SwxfAddFra$$PermissionProxy implements PermissionProxy<SwxfAddFra> {
  @Override
  public void grant(SwxfAddFra target, int requestCode) {
      switch (requestCode) {
    // 1003 has to match the code passed in checkPmsLocation and the value on pmsLocationSuccess's
    // @PermissionGrant.
    case 1003:
      target.pmsLocationSuccess();
      break;
    default:
      break;
    }
  }

  @Override
  public void denied(SwxfAddFra target, int requestCode) {
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    switch (requestCode) {
    case 1003:
      return false;
    default:
      return false;
    }
  }

  @Override
  public void rationale(SwxfAddFra target, int requestCode) {
  }
}
