/*
 * Dispatches MPermissions results for EditGroupFra: on a grant with request code 1003 it calls
 * pmsLocationSuccess. Denial and rationale do nothing for any code, and needShowRationale always
 * returns false.
 */
package com.dorrivik.heyou.ui.fragment.group;

import com.zhy.m.permission.PermissionProxy;

public class EditGroupFra$$PermissionProxy implements PermissionProxy<EditGroupFra> {
  @Override
  public void grant(EditGroupFra source, int requestCode) {
    switch(requestCode) {
      // 1003 is the code passed in checkPmsLocation and named in the fragment's @PermissionGrant,
      // and all three must agree.
      case 1003:
      source.pmsLocationSuccess();
      break;
      default:
      break; }
  }

  @Override
  public void denied(EditGroupFra source, int requestCode) {
    switch(requestCode) {
      default:
      break; }
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    switch(requestCode) {
      default:
      return false; }
  }

  @Override
  public void rationale(EditGroupFra source, int requestCode) {
    switch(requestCode) {
      default:
      break; }
  }
}
