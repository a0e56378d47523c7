// Stand-in for the Google Mobile Ads SDK (old API) rewarded video,
// com.google.android.gms.ads.reward.RewardedVideoAd. Nothing ever loads, nothing is shown, and the
// listener is never called, so no reward is ever granted.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
    }

    public void loadAd(String adUnitId, AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
