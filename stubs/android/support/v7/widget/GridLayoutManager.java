// Stand-in for the support library's GridLayoutManager: only carries the column count that
// RecyclerView lays its items out by.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager {
    final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        // A span count below 1 is kept here; the support library throws IllegalArgumentException.
        this.spanCount = spanCount;
    }
}
