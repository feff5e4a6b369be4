/*
 * Drives EditorActivity under Robolectric with a grey 100×100 photo stored in DataTransferModel
 * before the activity is built. Results are checked by drawing the editor's relative layout into a
 * bitmap and reading its pixels. Clicks go to the strips' child views and touches go through the
 * layout's dispatchTouchEvent, each followed by idling the main looper so posted work runs before
 * any check. Sticker positions are worked out from the layout's centre, where a new sticker
 * starts.
 */
package dorvovia.jeans.tops.girls.women.fashion.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import dorvovia.jeans.tops.girls.women.fashion.frames.Model.DataTransferModel;
import dorvovia.jeans.tops.girls.women.fashion.frames.sticker.StickerView;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {
    /**
     * DELETE uses the same red as StickerView's delete paint.
     */
    private static final int STICKER = Color.rgb(150, 50, 190), DELETE = Color.rgb(211, 47, 47);
    private final Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    private final EditorActivity activity;
    private final RelativeLayout layout;
    private final float cx, cy;

    public EditorActivityTest() {
        photo.eraseColor(Color.GRAY);
        // Stored before the activity is set up, because each test then expects this photo to be
        // shown.
        DataTransferModel.setDt_image(photo);
        activity = Robolectric.buildActivity(EditorActivity.class).setup().get();
        layout = activity.mBinding.editorRelativeLayout;
        // Read after setup has laid the views out, so this is the point where StickerView centres
        // a new sticker.
        cx = layout.getWidth() / 2f;
        cy = layout.getHeight() / 2f;
    }

    private void pick(ViewGroup strip, int index) {
        strip.getChildAt(index).performClick();
        // Idling runs anything the click posted to the main thread before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap shownPhoto() {
        return ((BitmapDrawable) activity.mBinding.editorEditedImage.getDrawable()).getBitmap();
    }

    private int pixel(float x, float y) {
        Bitmap shot = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the whole layout captures the photo, border and stickers in their stacking
        // order, as they appear on screen.
        layout.draw(new Canvas(shot));
        return shot.getPixel((int) x, (int) y);
    }

    private void drag(float x, float y, float toX, float toY) {
        // A view under the point must accept the down for this assert to pass; the single move
        // carries the whole drag.
        assertTrue(layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0)));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, toY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachButtonShowsItsStripAlone() {
        activity.mBinding.borderBtn.performClick();
        assertEquals(View.VISIBLE, activity.mBinding.editorBorderRv.getVisibility());
        activity.mBinding.stickerBtn.performClick();
        assertEquals(View.INVISIBLE, activity.mBinding.editorBorderRv.getVisibility());
        assertEquals(View.VISIBLE, activity.mBinding.editorStickerRv.getVisibility());
        activity.mBinding.filterBtn.performClick();
        assertEquals(View.INVISIBLE, activity.mBinding.editorStickerRv.getVisibility());
        // A second click on the same button hides its strip again.
        activity.mBinding.filterBtn.performClick();
        assertEquals(View.INVISIBLE, activity.mBinding.editorFilterRv.getVisibility());
    }

    @Test
    public void borderLiesOverThePhotoAndZeroRemovesIt() {
        pick(activity.mBinding.editorBorderRv, 2);
        // The point (2, 2) lies near the layout's corner, where border 2 covers the photo and
        // border 0 leaves the grey showing.
        assertEquals(Color.rgb(150, 50, 190), pixel(2, 2));
        pick(activity.mBinding.editorBorderRv, 0);
        assertEquals(Color.GRAY, pixel(2, 2));
    }

    @Test
    public void effectBlendsOverTheUneditedPhotoWithoutStacking() {
        pick(activity.mBinding.editorFilterRv, 1);
        pick(activity.mBinding.editorFilterRv, 2);
        // Effect 2 is (40, 80, 220) at alpha 90 over the grey (136, 136, 136).
        int blended = shownPhoto().getPixel(50, 50);
        // Grey is 136, so red is about (3600 + 22440) / 255 ≈ 102 and blue about (19800 + 22440) /
        // 255 ≈ 166. The expected values use the plain photo, not effect 1's result, as the base.
        assertEquals((40 * 90 + 136 * 165) / 255f, Color.red(blended), 2);
        assertEquals((220 * 90 + 136 * 165) / 255f, Color.blue(blended), 2);
        pick(activity.mBinding.editorFilterRv, 0);
        // Effect 0 must return the very same photo object.
        assertSame(photo, shownPhoto());
    }

    @Test
    public void stickersMoveScaleTurnComeToTopAndDelete() {
        pick(activity.mBinding.editorStickerRv, 0);
        StickerView first = (StickerView) layout.getChildAt(layout.getChildCount() - 1);
        assertEquals(STICKER, pixel(cx, cy));
        // The test expects the delete handle 32 px up and left of the centre, on the sticker's
        // top-left corner, while in edit mode.
        assertEquals(DELETE, pixel(cx - 32, cy - 32));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The test expects edit mode, and with it the handle, to end within five seconds of
        // main-thread time.
        assertNotEquals(DELETE, pixel(cx - 32, cy - 32));

        drag(cx, cy, cx + 40, cy);
        assertEquals(STICKER, pixel(cx + 40, cy));
        // After a 40 px move to the right, a point 20 px left of the old centre is off the
        // sticker.
        assertNotEquals(STICKER, pixel(cx - 20, cy));
        // Dragging the scale/rotate handle twice as far out and a quarter turn round.
        drag(cx + 72, cy + 32, cx + 40 - 64, cy + 64);
        // The handle starts 32 px right and down of the new centre (about 45 px away at 45°) and
        // ends 64 px left and 64 px down (about 90.5 px at 135°). So the scale doubles and the
        // rotation gains 90°, turning the top-left corner from (-64, -64) to (64, -64) relative to
        // the centre.
        assertEquals(STICKER, pixel(cx + 40 + 50, cy));
        assertEquals(DELETE, pixel(cx + 40 + 64, cy - 64));

        pick(activity.mBinding.editorStickerRv, 1);
        // The newly added sticker becomes the last child, drawn on top.
        assertNotEquals(first, layout.getChildAt(layout.getChildCount() - 1));
        // A down on the first sticker's enlarged area brings it back to the front through
        // bringToFront.
        drag(cx + 40 + 45, cy, cx + 40 + 45, cy);
        assertSame(first, layout.getChildAt(layout.getChildCount() - 1));
        // The down on the delete handle must be consumed and must end with the sticker removed
        // from the layout.
        assertTrue(layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cx + 40 + 64, cy - 64, 0)));
        assertEquals(-1, layout.indexOfChild(first));
    }

    @Test
    public void nextRendersTheLayoutWithoutHandles() {
        pick(activity.mBinding.editorStickerRv, 0);
        activity.mBinding.nextBtn.performClick();
        assertEquals(SaveActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The Next button replaces the stored image with a render of the layout at its full
        // height.
        Bitmap rendered = DataTransferModel.getDt_image();
        assertEquals(layout.getHeight(), rendered.getHeight());
        assertEquals(STICKER, rendered.getPixel((int) cx, (int) cy));
        // Grey at the handle's spot shows the render is made with the handles hidden.
        assertEquals(Color.GRAY, rendered.getPixel((int) cx - 32, (int) cy - 32));
    }
}
