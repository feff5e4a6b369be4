/*
 * Wraps the picture-taking screen's view tree and keeps typed references to its ad view, six
 * buttons, two image views and a frame layout, so the activity reaches each one without its own
 * lookups. inflate builds the tree unattached and passes it to bind. bind finds all ten views by
 * id in one pass, and the private constructor only stores them.
 */
package dorvovia.jeans.tops.girls.women.fashion.frames.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdView;

import dorvovia.jeans.tops.girls.women.fashion.frames.R;

/**
 * View binding for activity_take_picture.xml, in the form the Android build generates.
 */
public final class ActivityTakePictureBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AdView adView;

    @NonNull
    public final Button adjustBtn;

    @NonNull
    public final Button cameraBtn;

    @NonNull
    public final Button flipBtn;

    @NonNull
    public final Button galleryBtn;

    @NonNull
    public final Button nextBtn;

    @NonNull
    public final ImageView tpFrame;

    @NonNull
    public final FrameLayout tpFrameLayout;

    @NonNull
    public final Button tpFrameVisibilityBtn;

    @NonNull
    public final ImageView tpUserImg;

    /**
     * The parameter order must match the lookup order in bind. Six parameters are Buttons and two
     * are ImageViews, so a mismatch compiles but binds the wrong view.
     */
    private ActivityTakePictureBinding(@NonNull LinearLayout rootView, @NonNull AdView adView, @NonNull Button adjustBtn, @NonNull Button cameraBtn, @NonNull Button flipBtn, @NonNull Button galleryBtn, @NonNull Button nextBtn, @NonNull ImageView tpFrame, @NonNull FrameLayout tpFrameLayout, @NonNull Button tpFrameVisibilityBtn, @NonNull ImageView tpUserImg) {
        this.rootView = rootView;
        this.adView = adView;
        this.adjustBtn = adjustBtn;
        this.cameraBtn = cameraBtn;
        this.flipBtn = flipBtn;
        this.galleryBtn = galleryBtn;
        this.nextBtn = nextBtn;
        this.tpFrame = tpFrame;
        this.tpFrameLayout = tpFrameLayout;
        this.tpFrameVisibilityBtn = tpFrameVisibilityBtn;
        this.tpUserImg = tpUserImg;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTakePictureBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is inflated without a parent, so the caller attaches it, for example with
        // setContentView.
        return bind(inflater.inflate(R.layout.activity_take_picture, null, false));
    }

    @NonNull
    public static ActivityTakePictureBinding bind(@NonNull View rootView) {
        // Each of the ten ids must be in the tree for its field to hold a view, and the root must
        // be a LinearLayout or the cast throws ClassCastException.
        return new ActivityTakePictureBinding((LinearLayout) rootView, rootView.findViewById(R.id.ad_view), rootView.findViewById(R.id.adjust_btn), rootView.findViewById(R.id.camera_btn), rootView.findViewById(R.id.flip_btn), rootView.findViewById(R.id.gallery_btn), rootView.findViewById(R.id.next_btn), rootView.findViewById(R.id.tp_frame), rootView.findViewById(R.id.tp_frame_layout), rootView.findViewById(R.id.tp_frame_visibility_btn), rootView.findViewById(R.id.tp_user_img));
    }
}
