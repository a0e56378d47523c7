// Stand-in for the Google Mobile Ads SDK (old API) native ad base type,
// com.google.android.gms.ads.formats.NativeAd. No instance is ever made (no ad is delivered).
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
