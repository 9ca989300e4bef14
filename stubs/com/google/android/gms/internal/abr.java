// Stands in for the ads SDK helper (shrunk name) that wraps a binder as an abq.
package com.google.android.gms.internal;

import android.os.IBinder;

public final class abr {
    public static abq a(IBinder binder) {
        return () -> binder;
    }
}
