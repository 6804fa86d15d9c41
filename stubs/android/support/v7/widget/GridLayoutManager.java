/*
 * Stand-in for the support library's GridLayoutManager, which no registry here serves: it
 * tells the RecyclerView replacement how many columns to show.
 */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        this.spanCount = spanCount;
    }
}
