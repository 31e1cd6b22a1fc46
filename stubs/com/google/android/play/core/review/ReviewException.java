/* Stand-in for Google Play's review failure. */
package com.google.android.play.core.review;

public class ReviewException extends Exception {
    private final int errorCode;

    public ReviewException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
