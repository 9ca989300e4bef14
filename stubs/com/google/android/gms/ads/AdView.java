// Stands in for the ads SDK's banner view: an empty frame, since no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad to resume. */
    public void resume() {
    }

    /** No ad to pause. */
    public void pause() {
    }

    /** No ad to release. */
    public void destroy() {
    }
}
