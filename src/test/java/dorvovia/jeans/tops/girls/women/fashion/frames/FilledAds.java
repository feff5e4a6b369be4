package dorvovia.jeans.tops.girls.women.fashion.frames;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * For tests alone: shadows that make the ads stand-in fill, in a test whose @Config names them
 * and instruments the ads package. The stand-in's own show() then plays the ads' callbacks.
 * LateInit instead holds each initialization callback until the test runs it.
 */
public class FilledAds {
    @Implements(InterstitialAd.class)
    public static class Interstitial {
        @RealObject
        private InterstitialAd ad;

        @Implementation
        protected void loadAd(AdRequest adRequest) {
            ReflectionHelpers.setField(ad, "loaded", true);
        }
    }

    @Implements(MobileAds.class)
    public static class LateInit {
        static final List<OnInitializationCompleteListener> pending = new ArrayList<>();

        @Implementation
        protected static void initialize(Context context, OnInitializationCompleteListener listener) {
            pending.add(listener);
        }
    }

    @Implements(RewardedAd.class)
    public static class Rewarded {
        @Implementation
        protected static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
            loadCallback.onAdLoaded(ReflectionHelpers.callConstructor(RewardedAd.class));
        }
    }
}
