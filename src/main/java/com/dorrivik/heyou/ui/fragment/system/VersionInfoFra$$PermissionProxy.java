/*
 * Routes permission results for VersionInfoFra by request code: MPermissions calls grant or
 * denied, code 1003 reaches pmsLocationSuccess or pmsLocationError, and other codes are ignored.
 * No rationale step happens, since needShowRationale returns false for every code and rationale
 * does nothing.
 */
package com.dorrivik.heyou.ui.fragment.system;

import com.zhy.m.permission.PermissionProxy;

public class VersionInfoFra$$PermissionProxy implements PermissionProxy<VersionInfoFra>
{
    @Override
    public void grant(VersionInfoFra target, int requestCode)
    {
        // 1003 must match the code VersionInfoFra passes to MPermissions.requestPermissions and
        // its two annotations, or no handler method is called.
        switch (requestCode)
        {
            case 1003:
                target.pmsLocationSuccess();
                break;
            default:
                break;
        }
    }

    @Override
   public boolean needShowRationale(int requestCode)
    {
        switch (requestCode)
        {
            case 1003:
            {
                return false;
            }
            default:
            {
                return false;
            }
        }
    }

    @Override
    public void denied(VersionInfoFra target, int requestCode)
    {
        switch (requestCode)
        {
            case 1003:
                target.pmsLocationError();
                break;
            default:
                break;
        }
    }

    @Override
   public void rationale(VersionInfoFra target, int requestCode)
    {
        switch (requestCode)
        {
            case 1003:
            {
                return;
            }
            default:
            {
            }
        }
    }
}
