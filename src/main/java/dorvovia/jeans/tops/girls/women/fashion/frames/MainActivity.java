/*
 * Start screen of the app: the start button opens SelectFrameActivity, and the menu button opens a
 * popup menu leading to the help or privacy policy screens. A back press does not leave straight
 * away but goes through two chained dialogs. The first dialog offers the developer's other apps,
 * and its exit button opens a second dialog that offers rating the app or finishing.
 */
package dorvovia.jeans.tops.girls.women.fashion.frames;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import dorvovia.jeans.tops.girls.women.fashion.frames.databinding.ActivityMainBinding;

public class MainActivity extends AppCompatActivity {
    ActivityMainBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setPopUpMenu();
        mBinding.startBtn.setOnClickListener(view -> {
            startActivity(new Intent(MainActivity.this, SelectFrameActivity.class));
        });

    }

    private void setPopUpMenu() {
        mBinding.menuBtn.setOnClickListener(v -> {
            // A new popup is built on each tap, anchored to the menu button.
            PopupMenu popupMenu = new PopupMenu(MainActivity.this, mBinding.menuBtn);
            popupMenu.getMenuInflater().inflate(R.menu.start_menu, popupMenu.getMenu());
            popupMenu.show();
            popupMenu.setOnMenuItemClickListener(item -> {
                // Only the two known item ids report the click as handled; any other item returns
                // false.
                boolean res = false;
                switch (item.getItemId()) {
                    case R.id.sm_help:
                        startActivity(new Intent(MainActivity.this, HowToUseActivity.class));
                        res = true;
                        break;
                    case R.id.sm_privacy_policy:
                        startActivity(new Intent(MainActivity.this, PrivacyPolicyActivity.class));
                        res = true;
                        break;
                }
                return res;
            });

        });
    }

    @Override
    public void onBackPressed() {
        // Only the second dialog's exit button calls finish; dismissing either dialog leaves the
        // activity open.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.exitDialogTxt))
                .setMessage(getString(R.string.moreAppsMessage))
                .setPositiveButton(getString(R.string.moreAppsBtn), (dialog, which) -> moreApps())
                .setNeutralButton(getString(R.string.exitDialogTxt), (dialog, which) -> new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.rateAppTitle))
                        .setMessage(getString(R.string.rateAppMessage))
                        .setPositiveButton(getString(R.string.rateAppBtn), (dialog1, which1) -> rateThisApp()).setNeutralButton(getString(R.string.exitDialogTxt), (dialog12, which12) -> finish()).show()).show();
    }

    private void rateThisApp() {
        // The market scheme opens the store app's page for this package; with no app that can
        // handle it, the caught ActivityNotFoundException shows a toast.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), getString(R.string.errorRateApp), Toast.LENGTH_SHORT).show();
        }
    }

    private void moreApps() {
        // The same pattern with a web store link built from the acc_name resource.
        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=" + getString(R.string.acc_name));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), getString(R.string.errorMoreApps), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBinding=null;
    }
}
