/*
 * Shows the composed image from DataTransferModel, saves a JPEG snapshot of saveRelativeLayout to
 * a folder in external storage, and shares the last saved file. Tapping save runs askPerms, which
 * either saves at once or requests permissions, and onRequestPermissionsResult then saves once
 * every result is granted. save_frame sets saved and savedFile, which share_frame reads; sharing
 * before a successful save only shows a message. The banner ad loads after initialization, both on
 * create and on restart.
 */
package dorvovia.jeans.tops.girls.women.fashion.frames;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import dorvovia.jeans.tops.girls.women.fashion.frames.Model.DataTransferModel;
import dorvovia.jeans.tops.girls.women.fashion.frames.databinding.ActivitySaveBinding;

public class SaveActivity extends AppCompatActivity {
    ActivitySaveBinding mBinding;
    /**
     * True only when the most recent save_frame wrote its file.
     */
    boolean saved = false;
    File savedFile;
    /**
     * Matched in onRequestPermissionsResult to know that the results belong to askPerms.
     */
    int PermissionRequestCode = 1002;
    Bitmap userImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivitySaveBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        loadImages();
        MobileAds.initialize(this, initializationStatus -> {
            // It can come after onDestroy, which has released the binding.
            if (mBinding != null) loadAd();
        });
        setSaveBtn();
        setShareBtn();

    }

    private void setShareBtn() {
        mBinding.shareBtn.setOnClickListener((view) -> {
            share_frame();
        });
    }

    private void setSaveBtn() {
        mBinding.saveBtn.setOnClickListener(view -> {
            if (askPerms()) {
                savedFile = save_frame();
            }
        });
    }

    /**
     * Returns true only if both storage permissions are granted and stops at the first one that is
     * missing; for read granted and write missing it ends false and asks for both. Below Android M
     * it asks for nothing and just returns the check.
     */
    private boolean askPerms() {
        String[] perms = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        boolean fine = false;
        for (int i = 0; i < perms.length; i++) {
            if (ContextCompat.checkSelfPermission(SaveActivity.this, perms[i]) != PackageManager.PERMISSION_GRANTED) {
                fine = false;
                break;
            } else {
                fine = true;
            }
        }
        if (!fine && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(perms, PermissionRequestCode);
        }
        return fine;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A dismissed prompt gives no results and saves nothing.
        boolean fine = grantResults.length > 0;
        if (requestCode == PermissionRequestCode) {
            // Each denied permission shows the toast and blocks the save.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Please Grant Permissions", Toast.LENGTH_SHORT).show();
                    fine = false;
                }
            }
        }
        if (fine) {
            savedFile = save_frame();
        }
    }

    private Bitmap getBitmapFromLayout(View view) {
        // The layout's drawing cache holds its current rendering, from which the bitmap is built.
        view.setDrawingCacheEnabled(true);
        Bitmap bmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bmap;
    }

    private File save_frame() {

        // The folder is named by a resource and sits at the external storage root; mkdir creates
        // only this one level.
        File file = new File(Environment.getExternalStorageDirectory(), getString(R.string.SaveFolderName));
        if (!file.exists()) {
            file.mkdir();
        }
        Calendar c = Calendar.getInstance();
        // Pattern: four-digit year, abbreviated month name, day, unpadded hour, minutes and
        // seconds. Two saves within the same second write the same file name, and FileOutputStream
        // replaces the earlier file.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMMddHmmss");
        String mDate = df.format(c.getTime());
        File fileToSave = new File(file, mDate + ".JPEG");
        // Sharing follows this save: a failed one leaves nothing to share.
        saved = false;
        try (FileOutputStream outputStream = new FileOutputStream(fileToSave)) {
            Bitmap bmap = getBitmapFromLayout(mBinding.saveRelativeLayout);
            // Quality 100 is the top of JPEG's 0 to 100 range.
            bmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
            saved = true;
            Toast.makeText(SaveActivity.this, getString(R.string.save_successful), Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            Toast.makeText(SaveActivity.this, getString(R.string.save_error), Toast.LENGTH_SHORT).show();

        } catch (Exception ex) {
            Toast.makeText(SaveActivity.this, getString(R.string.save_error), Toast.LENGTH_SHORT).show();
        }
        savedFile = fileToSave;
        // Asks the media scanner to index the path so that gallery apps can list the image.
        MediaScannerConnection.scanFile(this, new String[]{fileToSave.getPath()}, new String[]{"image/jpeg"}, null);
        return fileToSave;
    }

    private void share_frame() {
        if (saved) {
            try {
                Uri uri;
                // Below Lollipop a plain file URI is shared; otherwise FileProvider makes a
                // content URI with the authority package name + ".provider", which has to match a
                // provider declared in the manifest.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    uri = Uri.fromFile(savedFile);
                } else {
                    uri = FileProvider.getUriForFile(SaveActivity.this, getApplicationContext().getPackageName() + ".provider", savedFile);
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setAction(Intent.ACTION_SEND);
                // The share text carries the app name and a store link built from the package
                // name.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Use this app " + getString(R.string.app_name) + " to Frame your photo \n" + "Download Link:\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.setType("image/jpeg");
                // Lets the receiving app read the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(shareIntent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            }
        } else
            Toast.makeText(SaveActivity.this, getString(R.string.not_saved), Toast.LENGTH_SHORT).show();
    }
    private void loadImages(){
        userImg=DataTransferModel.getDt_image();
        mBinding.saveUserImg.setImageBitmap(DataTransferModel.getDt_image());
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mBinding.adView.loadAd(adRequest);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the banner when the activity comes back to the foreground.
        MobileAds.initialize(this, initializationStatus -> {
            if (mBinding != null) loadAd();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad callbacks test for this null before they touch the views.
        mBinding=null;
    }
}
