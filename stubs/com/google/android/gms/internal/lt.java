// Stands in for the ads SDK's parcel writer (shrunk name). Every object and field is written as
// int id, int length, then the value; the length is filled in once the value is written.
package com.google.android.gms.internal;

import android.os.IBinder;
import android.os.Parcel;

public final class lt {
    /** Begins a header or field with the given id; returns where its value starts. */
    public static int a(Parcel parcel, int id) {
        parcel.writeInt(id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Ends what a(parcel, id) began at start by writing its length. */
    public static void b(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void a(Parcel parcel, int field, boolean value) {
        int start = a(parcel, field);
        parcel.writeInt(value ? 1 : 0);
        b(parcel, start);
    }

    /** Writes the binder; a null binder is read back as null. */
    public static void a(Parcel parcel, int field, IBinder value) {
        int start = a(parcel, field);
        parcel.writeStrongBinder(value);
        b(parcel, start);
    }
}
