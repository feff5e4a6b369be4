/*
 * Wraps the main screen's view tree and keeps typed references to its two buttons. inflate builds
 * the tree and bind looks up each button once by id. Unlike the other screens bound here, this
 * layout has no ad view.
 */
package dorvovia.jeans.tops.girls.women.fashion.frames.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import dorvovia.jeans.tops.girls.women.fashion.frames.R;

/**
 * View binding for activity_main.xml, in the form the Android build generates.
 */
public final class ActivityMainBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button menuBtn;

    @NonNull
    public final Button startBtn;

    private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull Button menuBtn, @NonNull Button startBtn) {
        this.rootView = rootView;
        this.menuBtn = menuBtn;
        this.startBtn = startBtn;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout or the cast throws, and both ids must be in the tree for
        // the fields to hold views.
        return new ActivityMainBinding((LinearLayout) rootView, rootView.findViewById(R.id.menu_btn), rootView.findViewById(R.id.start_btn));
    }
}
