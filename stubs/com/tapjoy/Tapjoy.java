// Stand-in for the Tapjoy offer-wall SDK entry point, com.tapjoy.Tapjoy. Connecting always fails,
// placements never have content, and no currency is ever earned or reported.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;

public class Tapjoy {
    public static boolean connect(Context context, String sdkKey, Hashtable<String, ?> flags,
                                  TJConnectListener listener) {
        if (listener != null) listener.onConnectFailure();
        return false;
    }

    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(listener);
    }

    public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
        if (listener != null) listener.onGetCurrencyBalanceResponseFailure("Tapjoy is not available");
    }

    public static void setEarnedCurrencyListener(TJEarnedCurrencyListener listener) {
    }
}
