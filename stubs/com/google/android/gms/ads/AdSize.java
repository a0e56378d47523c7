// Stand-in for the Google Mobile Ads SDK (old API) banner size, com.google.android.gms.ads.AdSize.
// FULL_WIDTH is the SDK's -1 marker; the banner stand-in never reads the size.
package com.google.android.gms.ads;

public final class AdSize {
    public static final int FULL_WIDTH = -1;

    public AdSize(int width, int height) {
    }
}
