/* Stand-in for the Google Mobile Ads SDK: no ad server exists here, so no ad fills: banners stay empty, interstitials never load and rewarded ads fail to load. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
