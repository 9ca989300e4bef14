// Stands in for the HTTP client's failure: the cause of a request that could not be completed.
package com.android.volley;

/**
 * No networkResponse field here, unlike Volley's.
 */
public class VolleyError extends Exception {
    public VolleyError(Throwable cause) {
        super(cause);
    }
}
