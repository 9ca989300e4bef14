// Stands in for the ads SDK's banner view: an empty frame, since no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Resume: no ad to resume. */
    public void a() {
    }

    /** Pause: no ad to pause. */
    public void b() {
    }

    /** Destroy: no ad to release. */
    public void c() {
    }
}
