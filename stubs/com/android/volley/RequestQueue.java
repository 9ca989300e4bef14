// Stands in for the HTTP client's request queue: runs each request on its own thread and delivers
// the result on the main thread.
package com.android.volley;

import android.content.Context;
import android.os.Handler;

import com.android.volley.toolbox.StringRequest;

import java.io.IOException;

public final class RequestQueue {
    private final Handler mainHandler;

    public RequestQueue(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public void add(StringRequest request) {
        // Each request gets a new thread, with no cache or retry, unlike Volley's fixed pool of
        // network dispatchers.
        new Thread(() -> {
            try {
                String body = request.perform();
                mainHandler.post(() -> request.listener.onResponse(body));
            } catch (IOException e) {
                mainHandler.post(() -> request.errorListener.onErrorResponse(new VolleyError(e)));
            }
        }).start();
    }
}
