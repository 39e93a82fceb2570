/*
 * Routes permission callbacks for HpjyAddFra by request code. A grant for code 1003 calls
 * pmsLocationSuccess; other grants, denials and rationale requests do nothing, and
 * needShowRationale returns false for every code.
 */
package com.dorrivik.heyou.ui.fragment.game;

import com.zhy.m.permission.PermissionProxy;

public class HpjyAddFra$$PermissionProxy implements PermissionProxy<HpjyAddFra> {
  @Override
  public void grant(HpjyAddFra target, int requestCode) {
    switch(requestCode) {
      case 1003:
      target.pmsLocationSuccess();
      break;
      default:
      break;
    }
  }

  @Override
  public void denied(HpjyAddFra target, int requestCode) {
  }

  @Override
  public void rationale(HpjyAddFra target, int requestCode) {
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    switch(requestCode) {
      case 1003:
      default:
      break;
    }
    return false;
  }
}
