// Stand-in for the Google Mobile Ads SDK (old API) entry point, com.google.android.gms.ads.MobileAds.
// initialize does nothing; the rewarded video it hands out never loads and never rewards.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
