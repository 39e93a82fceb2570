/*
 * Routes permission results for UserInfoFra by request code: a grant of code 1003 calls
 * pmsLocationSuccess to open the picker, while a denial or a rationale request does nothing.
 */
package com.dorrivik.heyou.ui.fragment.user;

import com.zhy.m.permission.PermissionProxy;

public class UserInfoFra$$PermissionProxy implements PermissionProxy<UserInfoFra> {
  @Override
  public void grant(UserInfoFra target, int requestCode) {
    switch (requestCode) {
      case 1003:
        target.pmsLocationSuccess();
        break;
      default:
        ;break;
    }
  }

  @Override
  public void denied(UserInfoFra target, int requestCode) {
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    // No rationale is asked for any code, including 1003.
    switch (requestCode) {
      case 1003:
        return false;
      default:
        return false;
    }
  }

  @Override
  public void rationale(UserInfoFra target, int requestCode) {
    switch (requestCode) {
      default:
        ;break;
    }
  }
}
