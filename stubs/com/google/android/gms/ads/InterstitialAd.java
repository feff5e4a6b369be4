/* Stand-in for the Google Mobile Ads SDK: no ad server exists here, so nothing fills unless a test calls MobileAds.setTestFill(true). */
package com.google.android.gms.ads;

import android.content.Context;

/** Loaded only when a test made ads fill; show() then closes at once through onAdClosed. */
public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        loaded = MobileAds.fills();
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }
    }
}
