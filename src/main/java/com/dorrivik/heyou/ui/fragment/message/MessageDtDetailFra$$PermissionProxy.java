/*
 * Routes permission results for MessageDtDetailFra: a grant for request code 1003 calls
 * pmsLocationSuccess, which opens the image picker, while denials and rationale requests do
 * nothing.
 */
package com.dorrivik.heyou.ui.fragment.message;

import com.zhy.m.permission.PermissionProxy;

public class MessageDtDetailFra$$PermissionProxy implements PermissionProxy<MessageDtDetailFra> {
    @Override
    public void grant(MessageDtDetailFra target, int i) {
        switch (i)
        {
            // 1003 is the code checkPmsLocation requests with; any other code is ignored.
            case 1003:target.pmsLocationSuccess();
                break;
        }
    }

    @Override
    public void denied(MessageDtDetailFra target, int i) {

    }

    @Override
    public boolean needShowRationale(int i) {
        return false;
    }

    @Override
    public void rationale(MessageDtDetailFra target, int i) {

    }
}
