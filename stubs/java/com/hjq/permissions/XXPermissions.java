// Stand-in for XXPermissions (com.hjq.permissions), not served by the Maven registry here: only
// the members PermissionUtil calls, handing on to the platform's permission check and request.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    /** Starts a request from this context (it must be, or wrap, a FragmentActivity to ask the user). */
    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (!this.permissions.contains(permission)) {
                this.permissions.add(permission);
            }
        }
        return this;
    }

    public XXPermissions permission(String[]... groups) {
        for (String[] group : groups) {
            permission(group);
        }
        return this;
    }

    /**
     * Asks the user for the permissions not granted yet, then reports: onGranted with the granted
     * ones (if any) and onDenied with the denied ones (if any). Without a FragmentActivity to ask
     * from, the missing permissions are reported denied.
     */
    public void request(OnPermissionCallback callback) {
        List<String> requested = new ArrayList<>(permissions);
        if (isGranted(context, requested)) {
            callback.onGranted(requested, true);
            return;
        }
        FragmentActivity activity = findActivity(context);
        if (activity == null || activity.isFinishing() || activity.getSupportFragmentManager().isDestroyed()) {
            report(context, null, requested, callback);
            return;
        }
        PermissionFragment.start(activity, requested, callback);
    }

    public static boolean isGranted(Context context, String... permissions) {
        return isGranted(context, Arrays.asList(permissions));
    }

    public static boolean isGranted(Context context, String[]... groups) {
        List<String> permissions = new ArrayList<>();
        for (String[] group : groups) {
            permissions.addAll(Arrays.asList(group));
        }
        return isGranted(context, permissions);
    }

    /** Opens this app's page in the system settings, where the user can grant permissions. */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        // The permissions list is ignored: this stub always opens the app's details page, while
        // XXPermissions picks a settings page suited to the permissions given.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static boolean isGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    static boolean isGranted(Context context, String permission) {
        if (isSpecial(permission)) {
            return Environment.isExternalStorageManager();
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** All-files access (Android 11+) is granted only on its settings page, not by a runtime request. */
    static boolean isSpecial(String permission) {
        // Only all-files access counts as special here; XXPermissions also treats others, such as
        // overlay and system-settings access, as granted in settings.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission);
    }

    /**
     * Reports the state of the requested permissions. A denied one counts as "never" when it can
     * only be granted in settings, or when activity (null if none asked) shows no rationale for it
     * any more (the user chose "don't ask again").
     */
    static void report(Context context, Activity activity, List<String> requested, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : requested) {
            if (isGranted(context, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                if (isSpecial(permission)
                        || (activity != null && !activity.shouldShowRequestPermissionRationale(permission))) {
                    never = true;
                }
            }
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, never);
        }
    }

    private static FragmentActivity findActivity(Context context) {
        while (context != null) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
    }
}
