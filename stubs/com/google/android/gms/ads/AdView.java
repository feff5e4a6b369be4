/* Stand-in for the Google Mobile Ads SDK: no ad server exists here, so no ad fills: banners stay empty, interstitials never load and rewarded ads fail to load. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner slot that stays empty. */
public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
