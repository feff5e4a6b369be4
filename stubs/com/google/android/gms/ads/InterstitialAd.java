/* Stand-in for the Google Mobile Ads SDK: no ad server exists here, so no ad fills: banners stay empty, interstitials never load and rewarded ads fail to load. */
package com.google.android.gms.ads;

import android.content.Context;

/** Never loaded here, as no ad fills; one that is loaded closes at once on show(), through onAdClosed. */
public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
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
