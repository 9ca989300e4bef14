// Stands in for the image loader's display options (shrunk name) and their builder.
package com.c.a.b;

public final class c_2 {
    /** Drawable ids: a while loading, b for an empty uri, c when loading fails (0 clears). */
    final int a;
    final int b;
    final int c;
    /** Whether loaded images are kept in the memory cache. */
    final boolean h;

    private c_2(a builder) {
        a = builder.a;
        b = builder.b;
        c = builder.c;
        h = builder.h;
    }

    public static final class a {
        public int a;
        public int b;
        public int c;
        public boolean h;
        /** Cache on disk; this loader keeps no disk cache. */
        public boolean i;

        public c_2 a() {
            return new c_2(this);
        }
    }
}
