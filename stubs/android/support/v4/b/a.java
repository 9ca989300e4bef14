// Stand-in for the support library's ContextCompat/ActivityCompat permission helpers under the
// shrunk name the code uses; each hands on to the framework.
package android.support.v4.b;

import android.app.Activity;
import android.content.Context;

public class a {

    // PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    // Whether the activity should explain why it needs the permission
    public static boolean a(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
