/*
 * Stand-in for AndroidX's RecyclerView: it creates and binds every item through its adapter at
 * once and lays them out as its layout manager says (a line, or rows of spanCount items). It
 * neither recycles nor scrolls, so its items must fit its size.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private LayoutManager layoutManager;
    private Adapter<?> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        fill();
    }

    public void setAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        fill();
    }

    private void fill() {
        removeAllViews();
        if (adapter == null || layoutManager == null) {
            return;
        }
        int orientation = layoutManager.orientation;
        int span = layoutManager.spanCount;
        setOrientation(orientation);
        LinearLayout line = this;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (span > 1 && i % span == 0) {
                // A row (or column) across the orientation, its items sharing the space equally.
                line = new LinearLayout(getContext());
                line.setOrientation(1 - orientation);
                line.setWeightSum(span);
                addView(line, orientation == VERTICAL ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                        : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
            View item = adapter.createItem(line, i);
            // Along its line an item takes its share of a row, or its own size in a single line.
            int along = span > 1 ? 0 : LayoutParams.WRAP_CONTENT;
            int across = span > 1 ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;
            float weight = span > 1 ? 1 : 0;
            LayoutParams params = line.getOrientation() == HORIZONTAL ? new LayoutParams(along, across, weight)
                    : new LayoutParams(across, along, weight);
            line.addView(item, params);
        }
    }

    public abstract static class LayoutManager {
        final int orientation;
        final int spanCount;

        LayoutManager(int orientation, int spanCount) {
            this.orientation = orientation;
            this.spanCount = spanCount;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        View createItem(ViewGroup parent, int position) {
            VH holder = onCreateViewHolder(parent, 0);
            onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
