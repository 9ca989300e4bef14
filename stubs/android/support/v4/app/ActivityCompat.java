// Stand-in for the support library's ActivityCompat permission helpers; each hands on to the
// framework.
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

public class ActivityCompat extends ContextCompat {

    // Whether the activity should explain why it needs the permission
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        // There is no API level check here, unlike the support library, so this calls the
        // framework method, which exists only from API 23.
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
