// Stand-in for the Tapjoy offer-wall SDK error, com.tapjoy.TJError (code and message).
package com.tapjoy;

public class TJError {
    public final int code;
    public final String message;

    public TJError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
