/*
 * Wraps the how-to-use screen's view tree and keeps typed references to its ad view, back button
 * and text view. inflate builds the tree and bind looks up each of the three views once by id.
 */
package dorvovia.jeans.tops.girls.women.fashion.frames.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdView;

import dorvovia.jeans.tops.girls.women.fashion.frames.R;

/**
 * View binding for activity_how_to_use.xml, in the form the Android build generates.
 */
public final class ActivityHowToUseBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AdView adView;

    @NonNull
    public final Button helpBackBtn;

    @NonNull
    public final TextView helpText;

    private ActivityHowToUseBinding(@NonNull LinearLayout rootView, @NonNull AdView adView, @NonNull Button helpBackBtn, @NonNull TextView helpText) {
        this.rootView = rootView;
        this.adView = adView;
        this.helpBackBtn = helpBackBtn;
        this.helpText = helpText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHowToUseBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the tree unattached, so the caller must set the root as the
        // screen's content.
        return bind(inflater.inflate(R.layout.activity_how_to_use, null, false));
    }

    @NonNull
    public static ActivityHowToUseBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout or the cast throws, and each id must exist in the tree
        // for its field to hold a view.
        return new ActivityHowToUseBinding((LinearLayout) rootView, rootView.findViewById(R.id.ad_view), rootView.findViewById(R.id.help_back_btn), rootView.findViewById(R.id.help_text));
    }
}
