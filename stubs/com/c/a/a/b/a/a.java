// Stands in for the image loader's memory cache wrapper that treats keys for one image at
// different sizes alike (shrunk name). This loader keys by uri alone, so it is simply a cache with
// the wrapped one's capacity.
package com.c.a.a.b.a;

public final class a extends b {
    public a(b cache, com.c.a.c.d$1 keyComparator) {
        super(cache.maxSize());
    }
}
