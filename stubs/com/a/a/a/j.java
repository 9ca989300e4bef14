// Stands in for the HTTP client's request queue (shrunk name): runs each request on its own
// thread and delivers the result on the main thread.
package com.a.a.a;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;

public final class j {
    private final Handler mainHandler;

    private j(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public static j a(Context context) {
        return new j(context);
    }

    public void a(i request) {
        new Thread(() -> {
            try {
                String body = request.a();
                mainHandler.post(() -> request.listener.a(body));
            } catch (IOException e) {
                mainHandler.post(() -> request.errorListener.a(e));
            }
        }).start();
    }
}
