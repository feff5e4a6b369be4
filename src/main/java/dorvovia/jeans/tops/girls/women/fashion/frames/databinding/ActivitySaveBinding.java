/*
 * Wraps the save screen's view tree: an ad view, the save and share buttons, an image view and a
 * relative layout. inflate builds the tree with no parent, so the caller attaches the root. bind
 * looks up each of the five views once by id.
 */
package dorvovia.jeans.tops.girls.women.fashion.frames.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdView;

import dorvovia.jeans.tops.girls.women.fashion.frames.R;

/**
 * View binding for activity_save.xml, in the form the Android build generates.
 */
public final class ActivitySaveBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AdView adView;

    @NonNull
    public final Button saveBtn;

    @NonNull
    public final ImageView saveUserImg;

    @NonNull
    public final RelativeLayout saveRelativeLayout;

    @NonNull
    public final Button shareBtn;

    /**
     * Reachable only from bind, which takes every argument from one tree.
     */
    private ActivitySaveBinding(@NonNull LinearLayout rootView, @NonNull AdView adView, @NonNull Button saveBtn, @NonNull ImageView saveUserImg, @NonNull RelativeLayout saveRelativeLayout, @NonNull Button shareBtn) {
        this.rootView = rootView;
        this.adView = adView;
        this.saveBtn = saveBtn;
        this.saveUserImg = saveUserImg;
        this.saveRelativeLayout = saveRelativeLayout;
        this.shareBtn = shareBtn;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySaveBinding inflate(@NonNull LayoutInflater inflater) {
        // The tree is inflated unattached, so its root's layout_ attributes apply only once the
        // caller gives it a parent.
        return bind(inflater.inflate(R.layout.activity_save, null, false));
    }

    @NonNull
    public static ActivitySaveBinding bind(@NonNull View rootView) {
        // Each id must be in the tree for its field to hold a view, and the root must be a
        // LinearLayout or the cast throws. Two arguments are Buttons, so swapping them would
        // compile without error.
        return new ActivitySaveBinding((LinearLayout) rootView, rootView.findViewById(R.id.ad_view), rootView.findViewById(R.id.save_btn), rootView.findViewById(R.id.save_user_img), rootView.findViewById(R.id.save_relative_layout), rootView.findViewById(R.id.share_btn));
    }
}
