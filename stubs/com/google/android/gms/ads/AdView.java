// Stand-in for the Google Mobile Ads SDK (old API) banner view, com.google.android.gms.ads.AdView.
// No ad service is rebuilt here: the view stays empty, no request ever delivers an ad, and the
// listener hears nothing (so the callers' retry-on-failure code cannot loop).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /** Never loads: nothing is shown and the listener is not called. */
    public void loadAd(AdRequest request) {
    }
}
