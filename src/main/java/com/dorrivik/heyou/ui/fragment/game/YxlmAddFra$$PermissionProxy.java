/*
 * Routes permission callbacks for YxlmAddFra by request code. Only a grant with code 1003 does
 * anything: it calls pmsLocationSuccess. needShowRationale answers false for every code.
 */
package com.dorrivik.heyou.ui.fragment.game;

import com.zhy.m.permission.PermissionProxy;

public class YxlmAddFra$$PermissionProxy implements PermissionProxy<YxlmAddFra> {

  @Override
  public void denied(final YxlmAddFra target, int requestCode) {
  }

  @Override
  public void grant(final YxlmAddFra target, int requestCode) {
    // Code 1003 is the one checkPmsLocation requests and that @PermissionGrant(1003) marks, so
    // this case opens the image picker.
    switch (requestCode) {
      case 1003:
      target.pmsLocationSuccess();
      break;
      default:
      break;
    }
  }

  @Override
  public void rationale(final YxlmAddFra target, int requestCode) {
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    switch(requestCode) {
      case 1003:
        return false;
      default:
        return false;
    }
  }
}
