// Stand-in for MPermissions (com.zhy.m.permission.PermissionProxy): a small working replacement,
// not the library's code. The app ships one <Class>$$PermissionProxy per screen that asks.
package com.zhy.m.permission;

/** Routes a permission outcome for one request code to the target's annotated method. */
public interface PermissionProxy<T> {

    void grant(T source, int requestCode);

    void denied(T source, int requestCode);

    void rationale(T source, int requestCode);

    boolean needShowRationale(int requestCode);
}
