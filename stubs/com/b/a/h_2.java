// Stands in for the thumbnail loader's request manager (shrunk name): what each request needs.
package com.b.a;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import java.util.Map;
import java.util.concurrent.Executor;

public final class h_2 {
    public final Context a;
    /** Posts results to the main thread. */
    public final Handler b;
    /** Runs loads in the background. */
    public final Executor c;
    /** MediaStore.Video.Thumbnails kind to make. */
    public final int d;
    /** The latest request of each view, so a recycled view only shows its newest thumbnail. */
    public final Map<ImageView, Object> e;

    h_2(Context a, Handler b, Executor c, int d, Map<ImageView, Object> e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
