// Stand-in for the Tapjoy offer-wall SDK connect listener, com.tapjoy.TJConnectListener.
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
