/*
 * Wraps the privacy policy screen's view tree and keeps typed references to its ad view, back
 * button and text view. inflate builds the tree without a parent, and bind looks up each view once
 * by id.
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
 * View binding for activity_privacy_policy.xml, in the form the Android build generates.
 */
public final class ActivityPrivacyPolicyBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AdView adView;

    @NonNull
    public final Button ppBackBtn;

    @NonNull
    public final TextView ppText;

    /**
     * Only bind calls this private constructor, so the three views always come from the same tree
     * as the stored root.
     */
    private ActivityPrivacyPolicyBinding(@NonNull LinearLayout rootView, @NonNull AdView adView, @NonNull Button ppBackBtn, @NonNull TextView ppText) {
        this.rootView = rootView;
        this.adView = adView;
        this.ppBackBtn = ppBackBtn;
        this.ppText = ppText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_privacy_policy, null, false));
    }

    @NonNull
    public static ActivityPrivacyPolicyBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout or the cast throws ClassCastException, and each id must
        // be present for its field to hold a view.
        return new ActivityPrivacyPolicyBinding((LinearLayout) rootView, rootView.findViewById(R.id.ad_view), rootView.findViewById(R.id.pp_back_btn), rootView.findViewById(R.id.pp_text));
    }
}
