// Stands in for the ads SDK's InterstitialAd. There is no ad service, so an ad is never loaded:
// loading fills nothing, no listener event is sent and showing does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    /**
     * The ID is ignored; the ads SDK's loadAd throws IllegalStateException when no ID was set, and
     * this never does.
     */
    public void setAdUnitId(String adUnitId) {
    }

    /** Loads an ad; nothing can be loaded here. */
    public void loadAd(AdRequest request) {
    }

    /** Sets the listener; no events are ever sent to it. */
    public void setAdListener(AdListener listener) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows the ad if loaded; none ever is. */
    public void show() {
    }
}
