/*
 * Lets the user place a photo under the chosen frame, then captures the combined layout as a
 * bitmap and opens EditorActivity with it. loadImages fills the frame view from assets using the
 * frame index in DataTransferModel, where 0 means no frame, along with any user image already
 * stored there. Camera and gallery buttons first check permissions; if these are missing they
 * request them, and onRequestPermissionsResult picks the action back up. Results come through
 * onActivityResult: camera photos are read from the temp file path kept in imageFilePath, which
 * survives recreation through the saved state. onTouch runs a drag, pinch-zoom and rotate state
 * machine that writes matrix to the user image view. The flip dialog mirrors that view. Next shows
 * a loaded interstitial, whose close listener calls toNext; otherwise it calls toNext at once.
 */
package dorvovia.jeans.tops.girls.women.fashion.frames;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import dorvovia.jeans.tops.girls.women.fashion.frames.Model.DataTransferModel;
import dorvovia.jeans.tops.girls.women.fashion.frames.databinding.ActivityTakePictureBinding;

public class TakePictureActivity extends AppCompatActivity implements View.OnTouchListener{

    ActivityTakePictureBinding mBinding;

    //init matrix for scaling image
    private Matrix matrix = new Matrix();
    /**
     * Copy of matrix taken when a gesture begins; every move rebuilds from it, so deltas measured
     * from the gesture start are not added up event after event.
     */
    private Matrix savedMatrix = new Matrix();

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * DRAG follows one finger, ZOOM follows two; NONE ignores moves until the next first-finger
     * down.
     */
    private int mode = NONE;

    /**
     * start is the first finger's down point for drag deltas; mid is the pivot between two fingers
     * for scaling.
     */
    private PointF start = new PointF();
    private PointF mid = new PointF();
    /**
     * Finger distance when the second finger lands; scale is newDist / oldDist, so 100 growing to
     * 150 gives 1.5.
     */
    private float oldDist = 1f;
    /**
     * Angle between the two fingers when the second one lands; rotation is applied relative to it.
     */
    private float lastRotation = 0;
    private float newRotation = 0;
    /**
     * Non-null only from a second-finger down until a finger lifts; rotation runs only while it is
     * set.
     */
    private float[] lastEvent = null;

    /**
     * These values pair each permission request or launched activity with its branch in the result
     * callbacks.
     */
    private int PermissionCameraRequestCode = 1111;
    private int CameraCode = 1112;
    private int PermissionGalleryRequestCode = 2222;
    private int GalleryCode = 2223;
    /**
     * Absolute path of the temp file handed to the camera app; onActivityResult decodes it.
     */
    String imageFilePath;   //camera
    /**
     * Set only by a successful camera or gallery result; the flip button needs it, so an image
     * that only came from DataTransferModel does not enable flipping.
     */
    Bitmap userBitmap = null;

    /**
     * Tracks the frame's scale type as the adjust button toggles it.
     */
    ImageView.ScaleType selectedScaleType = ImageView.ScaleType.FIT_XY;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivityTakePictureBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // The camera app may outlive this activity, so the photo's path comes back from the state.
        if (savedInstanceState != null) imageFilePath = savedInstanceState.getString("imageFilePath");

        // Needs the binding, so it must come after inflation.
        loadImages();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // It can come after onDestroy, which has released the binding.
                if (mBinding == null) return;
                loadAd();
                setInterstitialAd();
            }
        });

        setGalleryClick();
        setCameraClick();

        setFlipClick();

        setChangeScaleBtn();
        setFrameVisibilityBtn();

        setNextBtn();

    }

    private void setNextBtn() {
        mBinding.nextBtn.setOnClickListener(view -> {
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                toNext();
            }
        });
    }

    private void setInterstitialAd(){
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.int_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                toNext();
            }
        });
    }

    private void toNext() {
        // The frame is forced visible so the snapshot includes it even if the user hid it.
        mBinding.tpFrame.setVisibility(View.VISIBLE);

        // The captured bitmap goes into the static model, where EditorActivity picks it up.
        DataTransferModel.setDt_image(getBitmapFromLayout(mBinding.tpFrameLayout));
         Intent intent = new Intent(TakePictureActivity.this, EditorActivity.class);
         startActivity(intent);
    }

    private Bitmap getBitmapFromLayout(View v) {
        v.setDrawingCacheEnabled(true);
        // Destroying the old cache makes getDrawingCache render the layout's current state;
        // createBitmap copies it because the cache is released when disabled.
        v.destroyDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        return bitmap;
    }

    private void setFrameVisibilityBtn() {
        mBinding.tpFrameVisibilityBtn.setOnClickListener(view -> {
            // Index 0 means loadImages loaded no frame, so the toggle has nothing to act on and
            // only shows a message.
            if (DataTransferModel.getDt_Frame() != 0) {
                if (mBinding.tpFrame.getVisibility() == View.VISIBLE){
                    mBinding.tpFrame.setVisibility(View.INVISIBLE);
                }else {
                    mBinding.tpFrame.setVisibility(View.VISIBLE);
                }
            }else {
                Toast.makeText(this, getString(R.string.no_frame_selected), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setChangeScaleBtn(){
        mBinding.adjustBtn.setOnClickListener(view -> {
            if (DataTransferModel.getDt_Frame() != 0) {
                // Toggles between FIT_XY and CENTER_CROP on each press.
                if (mBinding.tpFrame.getScaleType() == ImageView.ScaleType.FIT_XY) {
                    mBinding.tpFrame.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    selectedScaleType = ImageView.ScaleType.CENTER_CROP;
                } else {
                    mBinding.tpFrame.setScaleType(ImageView.ScaleType.FIT_XY);
                    selectedScaleType = ImageView.ScaleType.FIT_XY;
                }
            }else {
                Toast.makeText(this, getString(R.string.no_frame_selected), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setFlipClick(){
        mBinding.flipBtn.setOnClickListener(v -> {
            if (userBitmap != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.flip_dialog_title));
                builder.setMessage(getString(R.string.flip_dialog_message));
                builder.setPositiveButton(getString(R.string.flip_dialog_vertical), (dialog, which) -> {
                    // The flip sets the view's scale to -1 or back to 1, not the bitmap's, so the
                    // touch matrix keeps working on top of it.
                    if (mBinding.tpUserImg.getScaleY() == 1) {
                        mBinding.tpUserImg.setScaleY(-1);
                    } else {
                        mBinding.tpUserImg.setScaleY(1);
                    }
                    dialog.dismiss();
                });

                builder.setNeutralButton(getString(R.string.flip_dialog_horizontal), (dialog, which) -> {
                    if (mBinding.tpUserImg.getScaleX() == 1) {
                        mBinding.tpUserImg.setScaleX(-1);
                    } else {
                        mBinding.tpUserImg.setScaleX(1);
                    }
                    dialog.dismiss();
                });
                builder.create().show();
            }else {
                Toast.makeText(this, getString(R.string.flip_no_img), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setGalleryClick() {
        mBinding.galleryBtn.setOnClickListener(v -> {
            if (askGalleryPerms()) {
                takePicFromGallery();
            }
        });
    }

    private void setCameraClick(){
        mBinding.cameraBtn.setOnClickListener(v -> {
            if (askCameraPerms()) {
                takePicFromCamera();
            }
        });
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mBinding.adView.loadAd(adRequest);
    }

    private void loadImages() {
        try {
            // For frame 3 the path is folder/prefix3.png; for 0 nothing is loaded and the frame
            // view keeps whatever the layout gives it.
            if (DataTransferModel.getDt_Frame()!= 0) {
                mBinding.tpFrame.setImageBitmap(getBitmapFromAsset(getString(R.string.frame_folder) + "/" + getString(R.string.frame_prefix) + DataTransferModel.getDt_Frame() + ".png"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The model's image may be null; the touch listener is installed either way.
        mBinding.tpUserImg.setImageBitmap(DataTransferModel.getDt_user_image());
        mBinding.tpUserImg.setOnTouchListener(this);

    }

    private Bitmap getBitmapFromAsset(String filePath) throws IOException {
        AssetManager assetManager = getAssets();
        InputStream istr = assetManager.open(filePath);
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        istr.close();
        return bitmap;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                if (mBinding == null) return;
                loadAd();
                setInterstitialAd();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera temp path so onCreate can restore it if the activity is recreated while
        // the camera app is open.
        outState.putString("imageFilePath", imageFilePath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBinding = null;
    }

    //Gallery onclick
    private void takePicFromGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        startActivityForResult(galleryIntent, GalleryCode);
    }

    //Camera onclick
    private void takePicFromCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // With no app able to take the photo, the click does nothing.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            File imgFile = null;

            try {
                final Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMMddHmmss");
                // createTempFile adds its own random part between the prefix and ".jpg", so two
                // captures in the same second still get distinct files in the app's pictures
                // directory.
                imgFile = File.createTempFile("IMG_" + df.format(c.getTime()) + "_", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
                imageFilePath = imgFile.getAbsolutePath();

            } catch (IOException e) {
                // no file could be created, so the camera is not started
            }

            if (imgFile != null) {
                // The authority is the package name plus ".provider"; the camera app writes the
                // photo through this URI.
                Uri imgUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", imgFile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                startActivityForResult(cameraIntent, CameraCode);
            }

        }

    }

    //setBitmapToIV
    private void setBitmapToIV(Bitmap bitmap) {
        mBinding.nextBtn.setVisibility(View.VISIBLE);
        mBinding.tpUserImg.setImageBitmap(bitmap);
        userBitmap = bitmap;
    }

    //onActivityResult
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo was written to imageFilePath through EXTRA_OUTPUT, so the returned Intent is
        // not read; decodeFile yields null if the file can't be decoded, and that null is shown
        // and stored.
        if (resultCode == RESULT_OK && requestCode == CameraCode) {
            Bitmap bitmap = BitmapFactory.decodeFile(imageFilePath);
            setBitmapToIV(bitmap);
        }

        if (resultCode == RESULT_OK && requestCode == GalleryCode) {
            // The picked image's content URI; it is read through the content resolver.
            Uri figureUri = data.getData();
            // If reading fails, the photo shown before stays.
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), figureUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bitmap != null) setBitmapToIV(bitmap);
        }
    }

    //AskCameraPerm
    private boolean askCameraPerms() {
        // Returns true only when the permission is already held; otherwise it asks and returns
        // false, so the click does nothing now and onRequestPermissionsResult starts the camera.
        boolean granted = false;
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            granted = true;
        }

        if (!granted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] perms = {Manifest.permission.CAMERA};
            requestPermissions(perms, PermissionCameraRequestCode);
        }
        return granted;
    }

    //AskGalleryPerms
    private boolean askGalleryPerms() {
        boolean granted = false;
        String[] savingPermissionArray = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // granted ends true only if every permission in the array is held; the first missing one
        // stops the loop.
        for (int i = 0; i < savingPermissionArray.length; i++) {
            int permission = ContextCompat.checkSelfPermission(this, savingPermissionArray[i]);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            } else {
                granted = false;
                break;
            }
        }

        if (!granted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(savingPermissionArray, PermissionGalleryRequestCode);
        }
        return granted;
    }

    //RequestNewPerms
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //  Check State Camera
        if (requestCode == PermissionCameraRequestCode) {
            // Only the single camera entry is checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePicFromCamera();
            } else {
                Toast.makeText(this, getString(R.string.not_granted), Toast.LENGTH_SHORT).show();
            }
        }

//Check State Gallery
        if (requestCode == PermissionGalleryRequestCode) {
            // Gallery access continues only when the second entry, the write permission in the
            // requested array's order, was granted.
            if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                takePicFromGallery();
            } else {
                Toast.makeText(this, getString(R.string.not_granted), Toast.LENGTH_SHORT).show();
            }
        }
    }

    //onTouch
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_MASK strips the pointer index, so second-finger down and up events reach their
        // own cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                lastEvent = null;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Distances of 10 px or less don't enter ZOOM, so a tiny divisor can't blow up the
                // scale.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                }

                // Finger positions are stored even when ZOOM was not entered; this enables
                // rotation only if mode is ZOOM.
                lastEvent = new float[4];
                lastEvent[0] = event.getX(0);
                lastEvent[1] = event.getX(1);
                lastEvent[2] = event.getY(0);
                lastEvent[3] = event.getY(1);
                lastRotation = rotation(event);
                break;

            // Falls through: lifting any finger ends the gesture, and a remaining finger does
            // nothing until a new first-finger down.
            case MotionEvent.ACTION_UP:

            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                lastEvent = null;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    // Down at (100,200) and a move to (130,180) gives a translation of (30,-20) on
                    // top of the saved matrix.
                    float dx = event.getX() - start.x;
                    float dy = event.getY() - start.y;
                    matrix.postTranslate(dx, dy);
                } else if (mode == ZOOM) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        float scale = (newDist / oldDist);
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }

                    // Rotation is the change in finger angle since the second finger landed. It is
                    // applied after the scale, around the image centre found from the matrix's
                    // translation (values 2 and 5) and x-scale (value 0).
                    if (lastEvent != null && event.getPointerCount() == 2) {
                        newRotation = rotation(event);
                        float r = newRotation - lastRotation;

                        float[] values = new float[9];
                        matrix.getValues(values);
                        float tx = values[2];
                        float ty = values[5];
                        float sx = values[0];
                        // Half the width uses integer division before scaling: width 401 gives
                        // 200, and with sx 1.5 that is 300.
                        float xc = (mBinding.tpUserImg.getWidth() / 2) * sx;
                        float yc = (mBinding.tpUserImg.getHeight() / 2) * sx;
                        matrix.postRotate(r, tx + xc, ty + yc);
                    }
                }
                break;
        }
        // Applied after every event. Returning true consumes the down event, so later move and up
        // events for the gesture keep arriving here.
        mBinding.tpUserImg.setImageMatrix(matrix);
        return true;

    }

    /**
     * Angle in degrees of the vector from the second pointer to the first, in the range -180 to
     * 180: a difference of (0,10) gives 90.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Average of the first two pointers, e.g. (0,0) and (100,50) give (50,25).
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Straight-line distance between the first two pointers: offsets of 3 and 4 give 5.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

}
