// Stand-in for XXPermissions' Permission (com.hjq.permissions), not served by the Maven registry
// here: only the permission group the app uses (PermissionUtil).
package com.hjq.permissions;

import android.Manifest;

public final class Permission {

    private Permission() {
    }

    public static final class Group {

        /** Reading and writing shared storage (the runtime permissions before Android 11). */
        public static final String[] STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        private Group() {
        }
    }
}
