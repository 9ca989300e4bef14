// Stands in for the image loader's key comparator (shrunk name); the app only constructs it.
package com.c.a.c;

public final class d$1 {
}
