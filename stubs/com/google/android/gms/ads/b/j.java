// Stands in for the ads SDK's Parcelable.Creator of i (shrunk name). It reads back what
// i.writeToParcel writes through lt: a header (id, length), then fields (id, length, value).
package com.google.android.gms.ads.b;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class j implements Parcelable.Creator<i> {
    @Override
    public i createFromParcel(Parcel parcel) {
        parcel.readInt(); // header id
        int length = parcel.readInt();
        int end = parcel.dataPosition() + length;
        boolean value = false;
        IBinder binder = null;
        while (parcel.dataPosition() < end) {
            int field = parcel.readInt();
            int fieldLength = parcel.readInt();
            int start = parcel.dataPosition();
            if (field == 1) {
                value = parcel.readInt() != 0;
            } else if (field == 2) {
                binder = parcel.readStrongBinder();
            }
            parcel.setDataPosition(start + fieldLength); // also skips unknown fields
        }
        return new i(value, binder);
    }

    @Override
    public i[] newArray(int size) {
        return new i[size];
    }
}
