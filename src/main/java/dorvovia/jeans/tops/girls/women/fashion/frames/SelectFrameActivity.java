/*
 * Shows a two-column grid of frame images decoded from the app's assets and, once a frame is
 * tapped, records its index and opens TakePictureActivity, with ads in between. Ad work starts
 * only after the Mobile Ads SDK reports initialization, both on create and on restart. A tap above
 * the free range shows a rewarded ad: its reward callback only sets isRewarded, and onResume turns
 * that flag into navigation. Other taps show a loaded interstitial, whose close listener
 * navigates, or navigate at once. The chosen index travels through the static DataTransferModel
 * rather than the Intent.
 */
package dorvovia.jeans.tops.girls.women.fashion.frames;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.io.IOException;
import java.io.InputStream;

import dorvovia.jeans.tops.girls.women.fashion.frames.Model.DataTransferModel;
import dorvovia.jeans.tops.girls.women.fashion.frames.adapter.FrameAdapter;
import dorvovia.jeans.tops.girls.women.fashion.frames.databinding.ActivitySelectFrameBinding;
import dorvovia.jeans.tops.girls.women.fashion.frames.listener.RvItemSelectedListener;

public class SelectFrameActivity extends AppCompatActivity implements RvItemSelectedListener {

    ActivitySelectFrameBinding mBinding;
    /**
     * Indexed by frame number; a slot stays null when its asset can't be opened, and the array
     * goes to the adapter as is.
     */
    Bitmap[] frames;
    InterstitialAd mInterstitialAd;
    /**
     * Null whenever no rewarded ad is ready to show; onClick checks this before showing.
     */
    RewardedAd mRewardedAd =  null;
    /**
     * Set by the reward callback, then read and cleared in onResume.
     */
    boolean isRewarded = false;
    /**
     * Position of the last tapped frame; toNext publishes it.
     */
    int selectedFrame = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivitySelectFrameBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // It can come after onDestroy, which has released the binding.
                if (mBinding == null) return;
                loadAd();
                loadRewardAd();
                setInterstitialAd();
            }
        });

        setRV();

    }

    private void loadRewardAd(){
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(this, getString(R.string.reward_id), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd){
                mRewardedAd = rewardedAd;
                // A rewarded ad is shown only once, so dismissal drops the reference. A new one is
                // loaded only when no reward was earned; with a reward, onResume moves on instead.
                mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        mRewardedAd = null;
                        if (!isRewarded) {
                            Toast.makeText(SelectFrameActivity.this, "Ad was dismissed", Toast.LENGTH_SHORT).show();
                            loadRewardAd();
                        }
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Toast.makeText(SelectFrameActivity.this, "Ad couldn't load!" +
                        "\nTry again later!", Toast.LENGTH_SHORT).show();
                mRewardedAd = null;
            }
        });
    }

    private void setInterstitialAd(){
        // A fresh interstitial is built on every call, so the one created on restart replaces the
        // earlier one.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.int_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Closing the interstitial continues to the next screen, so showing it takes the place of
        // a direct toNext call.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                toNext();
            }
        });
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mBinding.adView.loadAd(adRequest);
    }

    private void setRV(){

        mBinding.frameRv.setLayoutManager(new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false));

        // A non-numeric frame_count makes parseInt throw here. With a count of 3, folder "f" and
        // prefix "p", the loop reads f/p0.png, f/p1.png and f/p2.png.
        final int frameCount = Integer.parseInt(getString(R.string.frame_count));
        frames = new Bitmap[frameCount];
        String frameFolder = getString(R.string.frame_folder);
        String framePrefix = getString(R.string.frame_prefix);

        for (int i = 0; i < frameCount; i++) {
            try {
                frames[i] = getBitmapFromAsset(frameFolder + "/" + framePrefix + i + ".png");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        FrameAdapter frameAdapter = new FrameAdapter(frames, this, this);
        mBinding.frameRv.setAdapter(frameAdapter);
    }

    private Bitmap getBitmapFromAsset(String filePath) throws IOException {
        AssetManager assetManager = getAssets();
        // open throws IOException for a missing file, leaving that slot null; decodeStream returns
        // null for data it can't decode.
        InputStream istr = assetManager.open(filePath);
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        istr.close();
        return bitmap;
    }

    @Override
    public void onClick(int position) {
        selectedFrame = position;
        // Only positions strictly greater than free_frames need the rewarded ad: with free_frames
        // 4, positions 0 to 4 take the interstitial path and 5 onward need a reward.
        if (selectedFrame > Integer.parseInt(getString(R.string.free_frames))){
            if (mRewardedAd != null){
                // The reward listener only sets the flag; navigation waits for onResume after the
                // ad closes.
                mRewardedAd.show(this, rewardItem -> {
                    isRewarded = true;
                });
            }else {
                Toast.makeText(this, "Reward ad not loaded yet!", Toast.LENGTH_SHORT).show();
            }
        }else {
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                toNext();
            }
        }
    }

    private void toNext() {
        Intent intent = new Intent(SelectFrameActivity.this, TakePictureActivity.class);
        // TakePictureActivity reads this static value in loadImages, so it has to be set before
        // that screen starts.
        DataTransferModel.setDt_Frame(selectedFrame);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before toNext so that a later resume does not open the next screen a
        // second time.
        if (isRewarded){
            isRewarded = false;
            toNext();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                if (mBinding == null) return;
                loadAd();
                loadRewardAd();
                setInterstitialAd();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBinding = null;
    }
}
