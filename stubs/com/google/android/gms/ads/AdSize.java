// Stand-in for the Google Mobile Ads SDK (old API) banner size, com.google.android.gms.ads.AdSize.
// Holds the width and height it is given; FULL_WIDTH is the SDK's -1 marker.
package com.google.android.gms.ads;

public final class AdSize {
    public static final int FULL_WIDTH = -1;

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
