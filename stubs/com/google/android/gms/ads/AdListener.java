// Stand-in for the Google Mobile Ads SDK (old API) listener, com.google.android.gms.ads.AdListener.
// A class with empty callbacks, since callers call super. The stand-ins never call it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
