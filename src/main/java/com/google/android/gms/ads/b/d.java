/*
 * Immutable options value built through the nested builder a, which starts with a=false, b=-1,
 * c=false, e=1 and d null. Calling a() copies the builder into a new instance.
 */
package com.google.android.gms.ads.b;

import com.google.android.gms.internal.aqr;

@aqr
public final class d {

    public final boolean a;
    public final int b;
    public final boolean c;
    public final int d;
    public final com.google.android.gms.ads.i e;
    private d(a builder) {
        a = builder.a;
        b = builder.b;
        c = builder.c;
        // The last two builder fields are swapped on copy: builder e goes to field d, and builder
        // d goes to field e.
        d = builder.e;
        e = builder.d;
    }
    public static final class a {
        public boolean a;
        public int b;
        public boolean c;
        public com.google.android.gms.ads.i d;
        public int e;

        public a() {
            a = false;
            b = -1;
            c = false;
            e = 1;
        }

        public final d a() {
            return new d(this);
        }
    }
}
