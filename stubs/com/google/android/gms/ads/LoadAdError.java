/* Stand-in for the Google Mobile Ads SDK: no ad server exists here, so nothing fills unless a test calls MobileAds.setTestFill(true). */
package com.google.android.gms.ads;

public class LoadAdError {
    public LoadAdError() {
    }
}
