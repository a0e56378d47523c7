// Stand-in for the Google Mobile Ads SDK (old API) banner view, com.google.android.gms.ads.AdView.
// No ad service is rebuilt here: the view stays empty, no request ever delivers an ad, and the
// listener hears nothing (so the callers' retry-on-failure code cannot loop).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
    }

    /** Never loads: nothing is shown and the listener is not called. */
    public void loadAd(AdRequest request) {
    }

    /** Nothing loads, so there is nothing to pause, resume or free. */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
