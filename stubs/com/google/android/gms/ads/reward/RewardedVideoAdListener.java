// Stand-in for the Google Mobile Ads SDK (old API) rewarded video listener,
// com.google.android.gms.ads.reward.RewardedVideoAdListener (the seven callbacks the app overrides).
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewarded(RewardItem reward);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();
}
