/* Stand-in for AndroidX's GridLayoutManager: tells the RecyclerView stand-in to lay its items spanCount a row. */
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(orientation, spanCount);
    }
}
