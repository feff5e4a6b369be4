/*
 * Shows a help text that scrolls by itself, a banner ad that loads once MobileAds initialization
 * completes, and a back button that closes the screen.
 */
package dorvovia.jeans.tops.girls.women.fashion.frames;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import dorvovia.jeans.tops.girls.women.fashion.frames.databinding.ActivityHowToUseBinding;

public class HowToUseActivity extends AppCompatActivity {
    ActivityHowToUseBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityHowToUseBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        MobileAds.initialize(this, initializationStatus -> {
            // It can come after onDestroy, which has released the binding.
            if (mBinding != null) loadAd();
        });
        setBackBtn();
        setScrollable();
    }

    private void setScrollable() {
        // ScrollingMovementMethod lets the TextView scroll its own text without a surrounding
        // ScrollView.
        mBinding.helpText.setMovementMethod(new ScrollingMovementMethod());
    }

    private void setBackBtn() {
        mBinding.helpBackBtn.setOnClickListener((view)->{
            finish();
        });
    }
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mBinding.adView.loadAd(adRequest);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The initialization callback checks for this null before it loads the ad.
        mBinding=null;
    }
}
