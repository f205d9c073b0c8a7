// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions), not served by the Maven
// registry here: the outcome of XXPermissions.request().
package com.hjq.permissions;

import java.util.List;

/**
 * onDenied is abstract here; XXPermissions gives it an empty default body.
 */
public interface OnPermissionCallback {

    /** The granted ones among the requested permissions; all is true when every one was granted. */
    void onGranted(List<String> permissions, boolean all);

    /**
     * The denied ones; never is true when at least one of them can no longer be asked for (the user
     * chose "don't ask again", or it is granted only in the system settings).
     */
    void onDenied(List<String> permissions, boolean never);
}
