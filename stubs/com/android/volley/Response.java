// Stands in for the HTTP client's response holder, which nests its listener types.
package com.android.volley;

/**
 * Not generic and holds no result, unlike Volley's Response<T>.
 */
public final class Response {
    /** Receives a successful response, on the main thread. */
    public interface Listener<T> {
        void onResponse(T response);
    }

    /** Receives a failure, on the main thread. */
    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
