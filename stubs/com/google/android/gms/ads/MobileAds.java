/* Stand-in for the Google Mobile Ads SDK: no ad server exists here, so nothing fills unless a test calls MobileAds.setTestFill(true). */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static boolean testFill = false;

    /** Reports initialization as complete at once. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }

    /** For tests only: whether the interstitial and rewarded ads requested from now on fill. */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    public static boolean fills() {
        return testFill;
    }
}
