// Stands in for the ads SDK's logger (shrunk name).
package com.google.android.gms.internal;

import android.util.Log;

public final class im {
    public static void a(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
