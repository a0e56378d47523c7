// Stand-in for the Google Mobile Ads SDK (old API) reward, com.google.android.gms.ads.reward.RewardItem.
// A type only: no reward is ever made.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
