// Stand-in for the support library's ContextCompat permission check; it hands on to the framework.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    // PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED
    public static int checkSelfPermission(Context context, String permission) {
        // There is no API level check, unlike the support library; Context.checkSelfPermission
        // exists only from API 23.
        return context.checkSelfPermission(permission);
    }
}
