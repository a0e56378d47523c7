// Stand-in for the Google Mobile Ads SDK (old API) full-screen ad,
// com.google.android.gms.ads.InterstitialAd. Nothing ever loads: isLoaded() is always false, show()
// does nothing, and the listener is not called.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
