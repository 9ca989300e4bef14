// Stands in for the image loader's default factories (shrunk name).
package com.c.a.b;

import android.content.Context;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class a_2 {
    /** A fixed pool of threads, named namePrefix + number, running at the given priority. */
    public static Executor a(int threads, int priority, String namePrefix) {
        AtomicInteger count = new AtomicInteger();
        return Executors.newFixedThreadPool(threads, task -> {
            Thread thread = new Thread(task, namePrefix + count.incrementAndGet());
            thread.setPriority(priority);
            return thread;
        });
    }

    /** The disk cache directory. This loader writes nothing there, so names and limits are unused. */
    public static File a(Context context, com.c.a.a.a.b.b fileNames, long maxBytes, int maxFiles) {
        return new File(context.getCacheDir(), "images");
    }
}
