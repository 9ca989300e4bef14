// Stands in for the ads SDK's abstract Parcelable base (shrunk name).
package com.google.android.gms.internal;

import android.os.Parcelable;

public abstract class lq implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
