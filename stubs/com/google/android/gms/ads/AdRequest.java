// Stand-in for the Google Mobile Ads SDK (old API) request, com.google.android.gms.ads.AdRequest.
// An empty request; only new AdRequest.Builder().build() is used.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
