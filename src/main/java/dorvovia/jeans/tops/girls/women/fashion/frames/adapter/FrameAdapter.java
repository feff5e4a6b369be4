/*
 * Builds each row as a bare ImageView in code, fills it with the bitmap at the same index and
 * passes that index to the listener on a click. The array fixes both the item count and the order.
 * ImageAdapter reuses this class with a listener that also adds its types value.
 */
package dorvovia.jeans.tops.girls.women.fashion.frames.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dorvovia.jeans.tops.girls.women.fashion.frames.listener.RvItemSelectedListener;

/**
 * Shows one bitmap per item and reports the clicked item's position.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.ViewHolder> {
    private final Bitmap[] images;
    private final Context context;
    private final RvItemSelectedListener listener;

    public FrameAdapter(Bitmap[] images, Context context, RvItemSelectedListener listener) {
        this.images = images;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // Lets the view's bounds follow the bitmap's aspect ratio instead of a fixed box.
        imageView.setAdjustViewBounds(true);
        // Converts 4 dp to pixels so the gap looks the same on every screen; at density 2.0 this
        // is 8 px on each side.
        int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
        imageView.setPadding(padding, padding, padding, padding);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.imageView.setImageBitmap(images[position]);
        // The listener is set again on every bind, so a recycled view reports the position of the
        // item it now shows, not of the item it first held.
        holder.itemView.setOnClickListener(view -> listener.onClick(position));
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
