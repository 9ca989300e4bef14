// Stands in for the ads SDK's ad view controller (shrunk name): holds the listener, size and
// ad unit id of an ad view.
package com.google.android.gms.internal;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public final class acp {
    public AdListener e;
    private AdSize size;
    private String adUnitId;

    public AdSize a() {
        return size;
    }

    public String b() {
        return adUnitId;
    }

    public void a(AdListener listener) {
        e = listener;
    }

    public void a(AdSize size) {
        this.size = size;
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
