// Stands in for the ads SDK's AdSize: a width and height in dp, given in pixels for a context.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int widthDp;
    private final int heightDp;

    public AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public int getHeightInPixels(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }

    public int getWidthInPixels(Context context) {
        // FULL_WIDTH and AUTO_HEIGHT get no special case here, while the ads SDK works them out
        // from the screen.
        return Math.round(widthDp * context.getResources().getDisplayMetrics().density);
    }
}
