/*
 * Exercises TakePictureActivity, where the user fills the chosen frame with a photo from the
 * camera or the gallery, moves and flips it, and passes the framed result on to EditorActivity.
 * open() sets the frame index in DataTransferModel, empties FileProvider's root cache, builds a
 * set-up activity and registers a camera app so the capture intent resolves. Camera and gallery
 * results are fed back through receiveResult after the test itself writes or registers yellow PNG
 * bytes, so each photo's size and colour are known. Gestures are built as raw MotionEvents and
 * judged by the photo view's image matrix, and frame 0 checks that the frame buttons only toast
 * when there is no frame.
 */
package dorvovia.jeans.tops.girls.women.fashion.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.HashMap;

import dorvovia.jeans.tops.girls.women.fashion.frames.Model.DataTransferModel;

@RunWith(RobolectricTestRunner.class)
public class TakePictureActivityTest {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Kept alongside the activity so one test can recreate the screen while a capture is still
     * pending.
     */
    private ActivityController<TakePictureActivity> controller;
    private TakePictureActivity activity;

    /** Writes the photo a camera app takes where the capture intent asked, and returns what shows. */
    private Bitmap finishCapture(Intent capture, int width, int height) throws Exception {
        // The capture intent must carry an output URI under the app's provider authority. Writing
        // PNG bytes through the resolver plays the camera app's part. receiveResult then makes the
        // activity load from that URI, so the returned bitmap's height shows which file it read.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(activity.getPackageName() + ".provider", output.getAuthority());
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            out.write(png(width, height));
        }
        // The result data is null, so the activity must rely on the output URI it chose, not on
        // returned data.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        return shownPhoto();
    }

    /**
     * The frame index is set before the build because the activity reads it at creation. The
     * camera ResolveInfo is added afterwards, on the new activity's package manager.
     */
    private void open(int frame) {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        DataTransferModel.setDt_Frame(frame);
        // The FileProvider keeps its roots per authority for good, but each test has new storage folders.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        controller = Robolectric.buildActivity(TakePictureActivity.class).setup();
        activity = controller.get();
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /**
     * PNG is lossless, so the yellow can be checked exactly in the snapshot test.
     */
    private static byte[] png(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.YELLOW);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private Bitmap shownPhoto() {
        return ((BitmapDrawable) activity.mBinding.tpUserImg.getDrawable()).getBitmap();
    }

    /**
     * Storage is granted first, so the gallery button goes straight to ACTION_PICK for images. A
     * 40 by 30 PNG is registered at a content URI for the resolver to return, then delivered as
     * the pick result.
     */
    private void pickFromGallery() {
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        activity.mBinding.galleryBtn.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png(40, 30)));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /**
     * The values come in x, y pairs, one pair per pointer, with pointer ids 0, 1 and so on in
     * order. touch(MOVE, 50, 100, 250, 100) gives two pointers at (50, 100) and (250, 100); a
     * trailing odd value is dropped by the division.
     */
    private static MotionEvent touch(int action, float... xy) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Dispatches the events in order to the photo view, then returns its image matrix as nine
     * values indexed by the Matrix constants.
     */
    private float[] matrixAfter(MotionEvent... events) {
        for (MotionEvent event : events) {
            activity.mBinding.tpUserImg.dispatchTouchEvent(event);
        }
        float[] values = new float[9];
        activity.mBinding.tpUserImg.getImageMatrix().getValues(values);
        return values;
    }

    @Test
    public void galleryAsksForStorageThenShowsThePickedPhoto() {
        open(2);
        shadowOf(activity.getApplication()).denyPermissions(STORAGE);
        activity.mBinding.galleryBtn.performClick();
        // The denied click asks for storage with request code 2222. The next line discards any
        // intent the click started, so the later null check sees only what follows the denial.
        assertEquals(2222, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).getNextStartedActivity();
        activity.onRequestPermissionsResult(2222, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.not_granted), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The next button stays hidden until a photo is shown.
        assertEquals(View.INVISIBLE, activity.mBinding.nextBtn.getVisibility());
        pickFromGallery();
        assertNotNull(shownPhoto());
        assertEquals(View.VISIBLE, activity.mBinding.nextBtn.getVisibility());
    }

    @Test
    public void cameraWritesItsPhotoThroughTheFileProvider() throws Exception {
        open(2);
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        activity.mBinding.cameraBtn.performClick();
        // The camera permission request uses code 1111. Granting it through the callback starts
        // the capture, and a 24 by 36 photo must come back with height 36.
        assertEquals(1111, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).getNextStartedActivity();
        activity.onRequestPermissionsResult(1111, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(36, finishCapture(shadowOf(activity).getNextStartedActivity(), 24, 36).getHeight());

        // The camera app may run long enough for this screen to be recreated.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.mBinding.cameraBtn.performClick();
        // The intent is taken from the old instance before recreate. The new instance must still
        // load the 50 px high photo from that URI, and 50 tells it apart from the earlier 36.
        Intent capture = shadowOf(activity).getNextStartedActivity();
        activity = controller.recreate().get();
        assertEquals(50, finishCapture(capture, 24, 50).getHeight());
    }

    @Test
    public void dragZoomAndRotateMoveThePhoto() {
        open(2);
        pickFromGallery();
        // Down at (100, 100), move to (130, 140): a one-finger drag, so the photo translates by
        // (30, 40).
        float[] m = matrixAfter(touch(MotionEvent.ACTION_DOWN, 100, 100), touch(MotionEvent.ACTION_MOVE, 130, 140));
        assertEquals(30, m[Matrix.MTRANS_X], 0.01);
        assertEquals(40, m[Matrix.MTRANS_Y], 0.01);

        // A second finger's down action carries the pointer index in its higher bits, here index
        // 1.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // The first finger lifts and comes back at (100, 100), and a second lands at (200, 100),
        // 100 px apart. Spreading them to 50 and 250 makes the gap 200 px, so the scale becomes 2.
        m = matrixAfter(touch(MotionEvent.ACTION_UP, 130, 140), touch(MotionEvent.ACTION_DOWN, 100, 100),
                touch(secondDown, 100, 100, 200, 100), touch(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
        assertEquals(2, m[Matrix.MSCALE_X], 0.01);
        // Around the fingers' midpoint (150, 100): x 30 maps to 150 - 2 * 120.
        assertEquals(-90, m[Matrix.MTRANS_X], 0.01);

        // Both fingers move onto a vertical line, still 200 px apart: the scale stays 2 and the
        // line turns 90 degrees. Cos 90 is 0, so MSCALE_X becomes 0, and MSKEW_Y becomes plus or
        // minus 2 depending on the turning direction, hence the absolute value.
        m = matrixAfter(touch(MotionEvent.ACTION_MOVE, 150, 0, 150, 200));
        assertEquals(0, m[Matrix.MSCALE_X], 0.01);
        assertEquals(2, Math.abs(m[Matrix.MSKEW_Y]), 0.01);
    }

    @Test
    public void flipNeedsAPhotoAndMirrorsIt() {
        open(2);
        activity.mBinding.flipBtn.performClick();
        // Flipping with no photo only toasts.
        assertEquals(activity.getString(R.string.flip_no_img), ShadowToast.getTextOfLatestToast());
        pickFromGallery();
        ImageView photo = activity.mBinding.tpUserImg;
        // The expected result means each positive click mirrors vertically, so two cancel out, and
        // the neutral click mirrors horizontally once.
        for (int button : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL}) {
            activity.mBinding.flipBtn.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, photo.getScaleY(), 0);
        assertEquals(-1, photo.getScaleX(), 0);
    }

    @Test
    public void adjustAndEyeToggleTheFrameButNotFrameZero() {
        // Frame 0 means no frame: adjust and the eye button must each only toast. The reset
        // between them makes the second assertion depend on the second click.
        open(0);
        activity.mBinding.adjustBtn.performClick();
        assertEquals(activity.getString(R.string.no_frame_selected), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        activity.mBinding.tpFrameVisibilityBtn.performClick();
        assertEquals(activity.getString(R.string.no_frame_selected), ShadowToast.getTextOfLatestToast());

        open(2);
        ImageView frame = activity.mBinding.tpFrame;
        assertNotNull(frame.getDrawable());
        activity.mBinding.adjustBtn.performClick();
        // Adjust switches the frame between CENTER_CROP and FIT_XY, and the eye button switches it
        // between invisible and visible.
        assertEquals(ImageView.ScaleType.CENTER_CROP, frame.getScaleType());
        activity.mBinding.adjustBtn.performClick();
        assertEquals(ImageView.ScaleType.FIT_XY, frame.getScaleType());
        activity.mBinding.tpFrameVisibilityBtn.performClick();
        assertEquals(View.INVISIBLE, frame.getVisibility());
        activity.mBinding.tpFrameVisibilityBtn.performClick();
        assertEquals(View.VISIBLE, frame.getVisibility());
    }

    @Test
    public void nextCapturesThePhotoWithItsFrame() throws Exception {
        open(2);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.mBinding.cameraBtn.performClick();
        // A 200 by 150 yellow photo is captured, and the frame is toggled with the eye button
        // before next is pressed.
        finishCapture(shadowOf(activity).getNextStartedActivity(), 200, 150);
        activity.mBinding.tpFrameVisibilityBtn.performClick();
        activity.mBinding.nextBtn.performClick();
        assertEquals(EditorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The snapshot reaches EditorActivity through DataTransferModel's static image. It must be
        // as wide as the frame layout, have the expected colour at (3, 3) and the photo's yellow
        // at (100, 100).
        Bitmap snapshot = DataTransferModel.getDt_image();
        assertEquals(activity.mBinding.tpFrameLayout.getWidth(), snapshot.getWidth());
        assertEquals(Color.rgb(40, 80, 220), snapshot.getPixel(3, 3));
        assertEquals(Color.YELLOW, snapshot.getPixel(100, 100));
    }
}
