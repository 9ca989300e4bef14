// Stands in for the thumbnail loader's entry point.
package com.bumptech.glide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.WeakHashMap;
import java.util.concurrent.Executors;

public final class Glide {
    private static RequestManager manager;

    /** The one request manager, made on first use. */
    public static synchronized RequestManager with(Context context) {
        // One manager serves every context with no lifecycle ties, unlike Glide's managers kept
        // per activity or fragment.
        if (manager == null) {
            manager = new RequestManager(new Handler(Looper.getMainLooper()), Executors.newFixedThreadPool(2),
                    MediaStore.Video.Thumbnails.MINI_KIND, new WeakHashMap<>());
        }
        return manager;
    }
}
