// Stands in for the thumbnail loader's entry point (shrunk name).
package com.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.b.a.d.c.l;

import java.util.WeakHashMap;
import java.util.concurrent.Executors;

public final class e_2 {
    private static h_2 manager;

    /** The one request manager, made on first use. */
    public static synchronized h_2 b(Context context) {
        if (manager == null) {
            manager = new h_2(context.getApplicationContext(), new Handler(Looper.getMainLooper()),
                    Executors.newFixedThreadPool(2), MediaStore.Video.Thumbnails.MINI_KIND,
                    new WeakHashMap<>());
        }
        return manager;
    }

    /** The stream model loader for modelClass: only String paths are supported, else null. */
    public static <T> l a(Class<T> modelClass, Context context) {
        return modelClass == String.class ? new l() : null;
    }

    /** The file descriptor model loader for modelClass; the same as the stream one. */
    public static <T> l b(Class<T> modelClass, Context context) {
        return a(modelClass, context);
    }
}
