// Stands in for the thumbnail loader's request builder (shrunk name): shows a video file's
// thumbnail in an ImageView, made off the main thread.
package com.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.b.a.d.c.l;

import java.util.Map;
import java.util.concurrent.Executor;

public final class b_2<T> {
    private final l loader;
    private final int kind;
    private final Executor executor;
    private final Handler mainHandler;
    private final Map<ImageView, Object> latest;
    private T model;

    public b_2(Class<T> modelClass, l streamLoader, l fileDescriptorLoader, Context context, int kind,
            Executor executor, Handler mainHandler, Map<ImageView, Object> latest) {
        this.loader = streamLoader != null ? streamLoader : fileDescriptorLoader;
        this.kind = kind;
        this.executor = executor;
        this.mainHandler = mainHandler;
        this.latest = latest;
    }

    /** Sets the model: the video file's path. */
    public b_2<T> a(T model) {
        this.model = model;
        return this;
    }

    /** Clears view, then sets the thumbnail on it when made, unless view got a newer request. */
    public void a(ImageView view) {
        latest.put(view, this);
        view.setImageDrawable(null);
        String path = (String) model;
        executor.execute(() -> {
            Bitmap thumbnail = loader.a(path, kind);
            if (thumbnail != null) {
                mainHandler.post(() -> {
                    if (latest.get(view) == this) {
                        view.setImageBitmap(thumbnail);
                    }
                });
            }
        });
    }
}
