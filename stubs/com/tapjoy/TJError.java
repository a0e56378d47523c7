// Stand-in for the Tapjoy offer-wall SDK error, com.tapjoy.TJError. A type only: the app's
// failure callback reads nothing from it.
package com.tapjoy;

public class TJError {
}
