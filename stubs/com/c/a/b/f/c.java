// Stands in for the image loader's loading listener (shrunk name): told when an image is shown.
package com.c.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

public class c {
    /** Called on the main thread once the loaded image is set on the view. */
    public void a(String imageUri, View view, Bitmap loadedImage) {
    }
}
