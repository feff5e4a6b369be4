/* Stand-in for the Google Mobile Ads SDK: no ad server exists here, so nothing fills unless a test calls MobileAds.setTestFill(true). */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
