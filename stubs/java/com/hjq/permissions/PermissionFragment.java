// Part of the XXPermissions stand-in (com.hjq.permissions), not served by the Maven registry
// here: a headless fragment that asks the user for permissions and relays the result back to
// XXPermissions.request's callback. Public only because the FragmentManager must be able to
// re-create it; the app does not use it.
package com.hjq.permissions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A headless fragment that start() adds carrying a permission list and a callback. On its first
 * create, it opens the all-files-access settings page for any special permission not yet granted,
 * then requests the missing runtime ones. It then removes itself and passes the outcome to
 * XXPermissions.report. An instance re-created without a callback only removes itself.
 */
public final class PermissionFragment extends Fragment {

    private static final int REQUEST_RUNTIME = 1;
    private static final int REQUEST_SPECIAL = 2;

    private List<String> permissions;
    private OnPermissionCallback callback;
    private boolean started;

    public PermissionFragment() {
    }

    static void start(FragmentActivity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) {
            // Re-created by the system: the request it belonged to is gone.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        if (!started) {
            started = true;
            askSpecial();
        }
    }

    /** All-files access first (its settings page), then the runtime permissions. */
    private void askSpecial() {
        for (String permission : permissions) {
            if (XXPermissions.isSpecial(permission) && !XXPermissions.isGranted(requireContext(), permission)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.fromParts("package", requireContext().getPackageName(), null));
                try {
                    startActivityForResult(intent, REQUEST_SPECIAL);
                    return;
                } catch (ActivityNotFoundException e) {
                    break;
                }
            }
        }
        askRuntime();
    }

    private void askRuntime() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!XXPermissions.isSpecial(permission) && !XXPermissions.isGranted(requireContext(), permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            finish();
        } else {
            requestPermissions(missing.toArray(new String[0]), REQUEST_RUNTIME);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SPECIAL && callback != null) {
            askRuntime();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_RUNTIME && callback != null) {
            finish();
        }
    }

    private void finish() {
        OnPermissionCallback answer = callback;
        callback = null;
        FragmentActivity activity = requireActivity();
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        XXPermissions.report(activity, activity, permissions, answer);
    }
}
