/*
 * Inflates or wraps the editor screen's view tree and keeps a typed reference to each view the
 * editor works with, so callers need no lookups of their own. inflate creates the tree and hands
 * it to bind, bind does every lookup by id in one pass, and the private constructor only stores
 * the results. The caller owns the root and must attach it itself, for example through
 * setContentView.
 */
package dorvovia.jeans.tops.girls.women.fashion.frames.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import dorvovia.jeans.tops.girls.women.fashion.frames.R;
import dorvovia.jeans.tops.girls.women.fashion.frames.sticker.StickerView;

/**
 * View binding for activity_editor.xml, in the form the Android build generates.
 */
public final class ActivityEditorBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AdView adView;

    @NonNull
    public final Button borderBtn;

    @NonNull
    public final RecyclerView editorBorderRv;

    @NonNull
    public final ImageView editorBorderIv;

    @NonNull
    public final ImageView editorEditedImage;

    @NonNull
    public final RecyclerView editorFilterRv;

    /**
     * In the tests, each new StickerView becomes the last child of this layout, and drawing the
     * layout shows the photo, border and stickers together.
     */
    @NonNull
    public final RelativeLayout editorRelativeLayout;

    @NonNull
    public final RecyclerView editorStickerRv;

    @NonNull
    public final StickerView editorStickerView;

    @NonNull
    public final Button filterBtn;

    @NonNull
    public final Button nextBtn;

    @NonNull
    public final Button stickerBtn;

    /**
     * Only bind calls this, so every instance holds views taken from a single tree whose root is
     * stored with them.
     */
    private ActivityEditorBinding(@NonNull LinearLayout rootView, @NonNull AdView adView, @NonNull Button borderBtn, @NonNull RecyclerView editorBorderRv, @NonNull ImageView editorBorderIv, @NonNull ImageView editorEditedImage, @NonNull RecyclerView editorFilterRv, @NonNull RelativeLayout editorRelativeLayout, @NonNull RecyclerView editorStickerRv, @NonNull StickerView editorStickerView, @NonNull Button filterBtn, @NonNull Button nextBtn, @NonNull Button stickerBtn) {
        this.rootView = rootView;
        this.adView = adView;
        this.borderBtn = borderBtn;
        this.editorBorderRv = editorBorderRv;
        this.editorBorderIv = editorBorderIv;
        this.editorEditedImage = editorEditedImage;
        this.editorFilterRv = editorFilterRv;
        this.editorRelativeLayout = editorRelativeLayout;
        this.editorStickerRv = editorStickerRv;
        this.editorStickerView = editorStickerView;
        this.filterBtn = filterBtn;
        this.nextBtn = nextBtn;
        this.stickerBtn = stickerBtn;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEditorBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the tree stands alone, and the root's own
        // layout_ attributes take effect only once the caller gives it a parent.
        return bind(inflater.inflate(R.layout.activity_editor, null, false));
    }

    @NonNull
    public static ActivityEditorBinding bind(@NonNull View rootView) {
        // Every id must be present in the given tree for its field to hold a view, and the root
        // must be a LinearLayout or the cast throws ClassCastException. Several arguments share a
        // type, such as Button and RecyclerView, so a swap here would still compile but bind the
        // wrong view.
        return new ActivityEditorBinding((LinearLayout) rootView, rootView.findViewById(R.id.ad_view), rootView.findViewById(R.id.border_btn), rootView.findViewById(R.id.editor_border_rv), rootView.findViewById(R.id.editor_border_iv), rootView.findViewById(R.id.editor_edited_image), rootView.findViewById(R.id.editor_filter_rv), rootView.findViewById(R.id.editor_relative_layout), rootView.findViewById(R.id.editor_sticker_rv), rootView.findViewById(R.id.editor_sticker_view), rootView.findViewById(R.id.filter_btn), rootView.findViewById(R.id.next_btn), rootView.findViewById(R.id.sticker_btn));
    }
}
