// Stands in for the image loader's memory cache (shrunk name): images by uri, bounded in bytes.
package com.c.a.a.b.a;

import android.graphics.Bitmap;
import android.util.LruCache;

public class b extends LruCache<String, Bitmap> {
    public b(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String uri, Bitmap bitmap) {
        return bitmap.getByteCount();
    }
}
