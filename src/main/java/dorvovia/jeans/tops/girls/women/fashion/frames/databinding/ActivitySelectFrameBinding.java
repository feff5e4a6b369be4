/*
 * Wraps the frame selection screen's view tree and keeps typed references to its ad view and its
 * RecyclerView. inflate builds the tree unattached, and bind finds both views once by id.
 */
package dorvovia.jeans.tops.girls.women.fashion.frames.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import dorvovia.jeans.tops.girls.women.fashion.frames.R;

/**
 * View binding for activity_select_frame.xml, in the form the Android build generates.
 */
public final class ActivitySelectFrameBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AdView adView;

    @NonNull
    public final RecyclerView frameRv;

    private ActivitySelectFrameBinding(@NonNull LinearLayout rootView, @NonNull AdView adView, @NonNull RecyclerView frameRv) {
        this.rootView = rootView;
        this.adView = adView;
        this.frameRv = frameRv;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectFrameBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, the caller must attach the root itself, for example with
        // setContentView.
        return bind(inflater.inflate(R.layout.activity_select_frame, null, false));
    }

    @NonNull
    public static ActivitySelectFrameBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout or the cast throws, and both ids must be in the tree for
        // the fields to hold views.
        return new ActivitySelectFrameBinding((LinearLayout) rootView, rootView.findViewById(R.id.ad_view), rootView.findViewById(R.id.frame_rv));
    }
}
