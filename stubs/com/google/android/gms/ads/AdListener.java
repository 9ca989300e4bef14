// Stands in for the ads SDK's ad listener. This stand-in never fills an ad, so no event is ever
// delivered; the methods exist for the app's listeners to override.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
