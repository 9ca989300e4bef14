// Stands in for the HTTP client's entry point.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

public final class Volley {
    public static RequestQueue newRequestQueue(Context context) {
        // No disk cache is set up, unlike Volley's newRequestQueue.
        return new RequestQueue(context);
    }
}
