// Stands in for the thumbnail loader's request: shows a video file's thumbnail in an ImageView,
// made off the main thread.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.widget.ImageView;

public final class DrawableTypeRequest<T> {
    private final RequestManager manager;
    private final T model;

    DrawableTypeRequest(RequestManager manager, T model) {
        this.manager = manager;
        this.model = model;
    }

    /** Clears view, then sets the thumbnail on it when made, unless view got a newer request. */
    public void into(ImageView view) {
        manager.latest.put(view, this);
        view.setImageDrawable(null);
        String path = (String) model;
        manager.executor.execute(() -> {
            // The thumbnail is made anew each time with no memory or disk cache, unlike Glide.
            Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path, manager.kind);
            if (thumbnail != null) {
                manager.mainHandler.post(() -> {
                    if (manager.latest.get(view) == this) {
                        view.setImageBitmap(thumbnail);
                    }
                });
            }
        });
    }
}
