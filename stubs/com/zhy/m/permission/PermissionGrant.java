// Stand-in for MPermissions (com.zhy.m.permission.PermissionGrant): a small working replacement,
// not the library's code. It marks the method that the screen's $$PermissionProxy calls.
package com.zhy.m.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface PermissionGrant {
    /** The request code. */
    int value();
}
