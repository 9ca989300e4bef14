// Stands in for the image loader (shrunk name): a singleton that loads an image uri into an
// ImageView off the main thread.
package com.c.a.b;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public final class d_2 {
    private static d_2 instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private e_2 config;

    public static synchronized d_2 a() {
        if (instance == null) {
            instance = new d_2();
        }
        return instance;
    }

    /** Sets the configuration; later calls keep the first one. */
    public synchronized void a(e_2 configuration) {
        if (config == null) {
            config = configuration;
        }
    }

    /**
     * Shows the loading image, then loads uri in the background and shows it (telling listener),
     * or the fail image if it cannot be loaded. Must be called on the main thread.
     */
    public void a(String uri, ImageView view, c_2 options, com.c.a.b.f.c listener) {
        if (uri == null || uri.isEmpty()) {
            view.setImageResource(options.b);
            return;
        }
        e_2 config = this.config;
        Bitmap cached = options.h ? config.memoryCache.get(uri) : null;
        if (cached != null) {
            view.setImageBitmap(cached);
            listener.a(uri, view, cached);
            return;
        }
        view.setImageResource(options.a);
        config.executor.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = config.downloader.a(uri)) {
                bitmap = config.decoder.a(in, uri);
            } catch (IOException e) {
                Log.w("ImageLoader", "Cannot load " + uri, e);
            }
            Bitmap loaded = bitmap;
            mainHandler.post(() -> {
                if (loaded == null) {
                    view.setImageResource(options.c);
                    return;
                }
                if (options.h) {
                    config.memoryCache.put(uri, loaded);
                }
                view.setImageBitmap(loaded);
                listener.a(uri, view, loaded);
            });
        });
    }
}
