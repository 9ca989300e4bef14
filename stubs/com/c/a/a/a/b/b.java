// Stands in for the image loader's disk cache file name generator (shrunk name); this loader keeps
// no disk cache, so the app only constructs it.
package com.c.a.a.a.b;

public final class b {
}
