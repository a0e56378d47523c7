// Stand-in for the Tapjoy offer-wall SDK action request, com.tapjoy.TJActionRequest. A type only:
// no request is ever made.
package com.tapjoy;

public interface TJActionRequest {
}
