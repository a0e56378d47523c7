// Stand-in for the Tapjoy offer-wall SDK placement, com.tapjoy.TJPlacement. A content request
// always fails; no content is ever ready or shown.
package com.tapjoy;

public class TJPlacement {
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;

    TJPlacement(TJPlacementListener listener) {
        this.listener = listener;
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void requestContent() {
        if (listener != null) listener.onRequestFailure(this, new TJError(-1, "Tapjoy is not available"));
    }

    public boolean isContentReady() {
        return false;
    }
}
