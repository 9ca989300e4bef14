// Stands in for an ads SDK type (shrunk name) the project only uses as a list element and field type.
package com.google.android.gms.ads.b.c;

public abstract class b {
}
