package dorvovia.jeans.tops.girls.women.fashion.frames.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import dorvovia.jeans.tops.girls.women.fashion.frames.listener.RvItemSelectedListener_types;

/**
 * A FrameAdapter whose clicks also report the types value that tells the lists apart.
 */
public class ImageAdapter extends FrameAdapter {
    public ImageAdapter(Bitmap[] images, Context context, RvItemSelectedListener_types listener, int types) {
        super(images, context, position -> listener.onClick(position, types));
    }
}
