// Stands in for the thumbnail loader's model loader (shrunk name): makes a video file's thumbnail.
package com.b.a.d.c;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

public final class l {
    /** The thumbnail of the video at path, of a MediaStore.Video.Thumbnails kind; null if none. */
    public Bitmap a(String path, int kind) {
        return ThumbnailUtils.createVideoThumbnail(path, kind);
    }
}
