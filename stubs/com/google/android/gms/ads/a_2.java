// Stands in for the ads SDK's ad listener under its shrunk name; it is an AdListener.
package com.google.android.gms.ads;

public abstract class a_2 extends AdListener {
}
