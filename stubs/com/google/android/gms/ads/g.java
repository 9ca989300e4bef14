// Stands in for the ads SDK's interstitial ad (shrunk name). There is no ad service, so an ad is
// never loaded: loading fills nothing, no listener event is sent and showing does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class g {
    /** Load state: a() tells whether an ad is loaded. */
    public final State a = new State();

    public g(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Loads an ad; nothing can be loaded here. */
    public void a(c_2 request) {
    }

    /** Sets the listener; no events are ever sent to it. */
    public void a(AdListener listener) {
    }

    /** Shows the ad if loaded; none ever is. */
    public void a() {
    }

    public static final class State {
        public boolean a() {
            return false;
        }
    }
}
