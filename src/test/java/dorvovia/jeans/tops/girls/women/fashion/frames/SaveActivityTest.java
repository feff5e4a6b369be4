/*
 * Checks SaveActivity's save and share buttons against Robolectric's external storage, permission
 * shadows and content resolver. The constructor puts a 60 by 40 blue bitmap into DataTransferModel
 * before building the activity, because the screen shows whatever picture is stored there. It also
 * empties FileProvider's root cache so the provider resolves this test's fresh storage folder.
 * Saved files are found in the folder named by SaveFolderName under external storage, then
 * compared with the layout's width, the toasts, the media scanner paths and the share intent.
 */
package dorvovia.jeans.tops.girls.women.fashion.frames;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;

import dorvovia.jeans.tops.girls.women.fashion.frames.Model.DataTransferModel;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {
    /**
     * The order matters: the grant arrays passed to onRequestPermissionsResult line up with it,
     * first read and then write.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
    private final SaveActivity activity;
    private final File folder;

    public SaveActivityTest() {
        picture.eraseColor(Color.BLUE);
        // The FileProvider keeps its roots per authority for good, but each test has new storage folders.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // Must come before buildActivity, since setup() shows the stored image at creation;
        // savesTheShownPictureAsJpeg checks the very same instance is displayed.
        DataTransferModel.setDt_image(picture);
        activity = Robolectric.buildActivity(SaveActivity.class).setup().get();
        // The app writes into this folder, which may not exist before the first save.
        folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.SaveFolderName));
    }

    /**
     * listFiles returns null when the folder is missing, so an empty array lets "nothing saved"
     * read as length 0.
     */
    private File[] saved() {
        File[] files = folder.listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void savesTheShownPictureAsJpeg() {
        assertSame(picture, ((BitmapDrawable) activity.mBinding.saveUserImg.getDrawable()).getBitmap());
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        activity.mBinding.saveBtn.performClick();
        File file = saved()[0];
        // The name must be four digits, three letters, three or four digits, four digits, then
        // .JPEG.
        assertTrue(file.getName().matches("\\d{4}[A-Za-z]{3}\\d{3,4}\\d{4}\\.JPEG"));
        assertEquals(activity.getString(R.string.save_successful), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getPath()));
        Bitmap written = BitmapFactory.decodeFile(file.getPath());
        // The file is as wide as the layout rather than 60 px, so the save draws the layout, not
        // the raw bitmap.
        assertEquals(activity.mBinding.saveRelativeLayout.getWidth(), written.getWidth());
        int center = written.getPixel(written.getWidth() / 2, written.getHeight() / 2);
        // JPEG is lossy, so the centre pixel is checked against thresholds rather than exact blue.
        assertTrue(Color.blue(center) > 240 && Color.red(center) < 15);
    }

    @Test
    public void saveAsksForStorageAndDenialSavesNothing() {
        shadowOf(activity.getApplication()).denyPermissions(STORAGE);
        activity.mBinding.saveBtn.performClick();
        // With storage denied, save asks for both permissions under request code 1002 instead of
        // writing.
        assertEquals(1002, shadowOf(activity).getLastRequestedPermission().requestCode);
        // One grant and one denial count as a refusal: a toast and no file. Both granted then
        // saves one file without a second click.
        activity.onRequestPermissionsResult(1002, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("Please Grant Permissions", ShadowToast.getTextOfLatestToast());
        assertEquals(0, saved().length);
        activity.onRequestPermissionsResult(1002, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(1, saved().length);
    }

    @Test
    public void shareNeedsASaveThenSendsTheSavedFile() throws Exception {
        // Sharing before any save only toasts and starts nothing.
        activity.mBinding.shareBtn.performClick();
        assertEquals(activity.getString(R.string.not_saved), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        activity.mBinding.saveBtn.performClick();
        activity.mBinding.shareBtn.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.app_name)));
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI must use the package's provider authority. Reading it back through the
        // content resolver must yield exactly the saved file's bytes, which proves the provider
        // maps the URI onto that file.
        assertEquals(activity.getPackageName() + ".provider", stream.getAuthority());
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(saved()[0].toPath()), in.readAllBytes());
        }
    }
}
