/*
 * Routes permission results for YdzyAddFra by request code. A grant for code 1003 calls
 * pmsLocationSuccess. Denials, rationale requests and every other code do nothing, and
 * needShowRationale always returns false.
 */
package com.dorrivik.heyou.ui.fragment.game;

import com.zhy.m.permission.PermissionProxy;

public class YdzyAddFra$$PermissionProxy implements PermissionProxy<YdzyAddFra>
{
    @Override
    public void grant(YdzyAddFra target, int requestCode)
    {
        switch(requestCode)
        {
        case 1003:
            target.pmsLocationSuccess();
            break;
    }
}
    @Override
    public void denied(YdzyAddFra target, int requestCode)
    {

}
    @Override
    public void rationale(YdzyAddFra target, int requestCode)
    {
        switch(requestCode)
        {
    }
}
    @Override
    public boolean needShowRationale(int requestCode)
    {
        return false;
    }
}
