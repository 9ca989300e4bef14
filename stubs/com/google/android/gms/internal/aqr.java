// Stands in for the ads SDK's class marker annotation (shrunk name).
package com.google.android.gms.internal;

public @interface aqr {
}
