/*
 * Routes permission results for PerfectInformationFra by request code. A grant for code 1003 calls
 * pmsLocationSuccess. Any other code does nothing, every rationale and denial call does nothing,
 * and needShowRationale always returns false.
 */
package com.dorrivik.heyou.ui.fragment.login;

import com.zhy.m.permission.PermissionProxy;

public class PerfectInformationFra$$PermissionProxy implements PermissionProxy<PerfectInformationFra> {
    @Override
    public void grant(PerfectInformationFra target, int requestCode) {
        switch (requestCode) {
            case 1003:
                target.pmsLocationSuccess();
                break;
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        switch (requestCode) {
        }
        return false;
    }

    @Override
    public void rationale(PerfectInformationFra target, int requestCode) {
        switch (requestCode) {
        }
    }

    @Override
    public void denied(PerfectInformationFra target, int requestCode) {
        switch (requestCode) {
        }
    }


}
