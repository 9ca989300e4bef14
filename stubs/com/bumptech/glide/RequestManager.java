// Stands in for the thumbnail loader's request manager: what each request needs.
package com.bumptech.glide;

import android.os.Handler;
import android.widget.ImageView;

import java.util.Map;
import java.util.concurrent.Executor;

public final class RequestManager {
    /** Posts results to the main thread. */
    final Handler mainHandler;
    /** Runs loads in the background. */
    final Executor executor;
    /** MediaStore.Video.Thumbnails kind to make. */
    final int kind;
    /** The latest request of each view, so a recycled view only shows its newest thumbnail. */
    final Map<ImageView, Object> latest;

    RequestManager(Handler mainHandler, Executor executor, int kind, Map<ImageView, Object> latest) {
        this.mainHandler = mainHandler;
        this.executor = executor;
        this.kind = kind;
        this.latest = latest;
    }

    /** A request for the thumbnail of the video file at path. */
    public DrawableTypeRequest<String> load(String path) {
        // Any string is treated as a video file path; Glide's load(String) also takes URLs and
        // image files.
        return new DrawableTypeRequest<>(this, path);
    }
}
