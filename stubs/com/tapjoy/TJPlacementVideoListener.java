// Stand-in for the Tapjoy offer-wall SDK video listener, com.tapjoy.TJPlacementVideoListener. The
// stand-ins never call it.
package com.tapjoy;

public interface TJPlacementVideoListener {
    void onVideoStart(TJPlacement placement);

    void onVideoError(TJPlacement placement, String message);

    void onVideoComplete(TJPlacement placement);
}
