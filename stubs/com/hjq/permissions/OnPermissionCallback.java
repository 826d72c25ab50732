// Stand-in for XXPermissions' callback (com.hjq.permissions), part of the permission library the
// registry does not serve: the answer to XXPermissions.with(..).permission(..).request(..).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** The permissions granted; all is true when every requested one is. */
    void onGranted(List<String> permissions, boolean all);

    /** The permissions refused; never is true when one of them is refused for good. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
