// Stands in for the HTTP client's response holder (shrunk name), which nests its listener types.
package com.a.a;

public final class m {
    /** Receives a successful response, on the main thread. */
    public interface b<T> {
        void a(T response);
    }

    /** Receives a failure, on the main thread; ignored unless overridden. */
    public interface a {
        default void a(Exception error) {
        }
    }
}
