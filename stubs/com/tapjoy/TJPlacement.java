// Stand-in for the Tapjoy offer-wall SDK placement, com.tapjoy.TJPlacement. A content request
// always fails; no content is ever ready or shown.
package com.tapjoy;

public class TJPlacement {
    private final TJPlacementListener listener;

    TJPlacement(TJPlacementListener listener) {
        this.listener = listener;
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
    }

    public void requestContent() {
        if (listener != null) listener.onRequestFailure(this, new TJError());
    }
}
