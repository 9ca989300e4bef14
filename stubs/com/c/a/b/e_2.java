// Stands in for the image loader's configuration (shrunk name) and its builder, whose public
// fields the app fills in before building.
package com.c.a.b;

import android.content.Context;

import java.io.File;
import java.util.concurrent.Executor;

public final class e_2 {
    final Executor executor;
    final com.c.a.a.b.a.b memoryCache;
    final com.c.a.b.d.a downloader;
    final com.c.a.b.b.a decoder;

    public e_2(a builder, byte unused) {
        executor = builder.c;
        memoryCache = builder.n;
        downloader = builder.q;
        decoder = builder.r;
    }

    public static final class a {
        public Context b;
        /** Executor for loading tasks. */
        public Executor c;
        /** Executor for cached images; unused, loads all go through c. */
        public Executor d;
        /** Whether c, d were given by the app. */
        public boolean e;
        public boolean f;
        /** Pool size, thread priority and thread name prefix of the default executors. */
        public int g_3 = 3;
        public int h = Thread.NORM_PRIORITY - 2;
        public String j = "image-loader-";
        /** Whether the memory cache is wrapped to ignore image sizes in keys. */
        public boolean i;
        /** Memory cache size in bytes; 0 lets the app pick one. */
        public int k;
        /** Disk cache size in bytes and file count. */
        public long l;
        public int m;
        public com.c.a.a.b.a.b n;
        public File o;
        public com.c.a.a.a.b.b p;
        public com.c.a.b.d.a q;
        public com.c.a.b.b.a r;
        public c_2 s;
        /** Whether decoding is logged. */
        public boolean t;

        public a(Context context) {
            b = context.getApplicationContext();
        }
    }
}
