// Stands in for the ads SDK's native express ad view; the app only declares a field of this type.
package com.google.android.gms.ads;

/**
 * Unlike the SDK's NativeExpressAdView, an Android view that loads and shows ads, this stub is an
 * empty plain class.
 */
public final class NativeExpressAdView {
}
