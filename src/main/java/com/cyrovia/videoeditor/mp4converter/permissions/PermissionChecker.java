/*
 * Holds one activity and its permission list. hasPermissions is true only when every listed
 * permission is granted. The activity must forward its permission results to
 * onRequestPermissionsResult, which shows one toast if any was refused. The request code is not
 * checked, so any forwarded result is treated as belonging to this set.
 */
package com.cyrovia.videoeditor.mp4converter.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

/**
 * Checks a fixed set of runtime permissions for one activity and tells the user when a request
 * for them is refused.
 */
public class PermissionChecker {
    private final Activity activity;
    private final String[] permissions;

    public PermissionChecker(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    public boolean hasPermissions() {
        for (String permission : permissions) {
            // Stops at the first missing permission. An empty list counts as all granted.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, "Permission refused: files cannot be read or saved without it",
                        Toast.LENGTH_LONG).show();
                // Stops after the first refusal so only one toast shows. An empty result array
                // shows nothing.
                return;
            }
        }
    }
}
