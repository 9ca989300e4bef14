// Stands in for the image loader's decoder (shrunk name): decodes a stream with BitmapFactory.
package com.c.a.b.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;

public final class a {
    private final boolean log;

    public a(boolean log) {
        this.log = log;
    }

    /** The decoded image, or null when the data is not an image. */
    public Bitmap a(InputStream in, String uri) {
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        if (log) {
            Log.d("ImageLoader", (bitmap == null ? "Cannot decode " : "Decoded ") + uri);
        }
        return bitmap;
    }
}
