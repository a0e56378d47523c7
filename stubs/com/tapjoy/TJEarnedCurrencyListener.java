// Stand-in for the Tapjoy offer-wall SDK currency listener, com.tapjoy.TJEarnedCurrencyListener.
// The stand-ins never call it: no currency is ever earned.
package com.tapjoy;

public interface TJEarnedCurrencyListener {
    void onEarnedCurrency(String currencyName, int amount);
}
