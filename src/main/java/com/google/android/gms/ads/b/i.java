/*
 * Parcelable value pairing a boolean with an optional abq interface rebuilt from a binder.
 * writeToParcel writes both as numbered fields through the lt helpers.
 */
package com.google.android.gms.ads.b;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.abq;
import com.google.android.gms.internal.abr;
import com.google.android.gms.internal.aqr;
import com.google.android.gms.internal.lq;
import com.google.android.gms.internal.lt;

@aqr
public final class i extends lq {
    public static final Parcelable.Creator<i> CREATOR = new j();
    public final boolean a;
    public final abq b;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned position is handed back to lt.b once both fields are written.
        int start = lt.a(parcel, 20293);
        lt.a(parcel, 1, this.a);
        // A null interface is written as a null binder; the constructor turns a null binder back
        // into null.
        lt.a(parcel, 2, this.b == null ? null : this.b.asBinder());
        lt.b(parcel, start);
    }

    i(boolean value, IBinder iBinder) {
        this.a = value;
        this.b = iBinder != null ? abr.a(iBinder) : null;
    }
}
