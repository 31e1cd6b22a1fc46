/* Stand-in for Google Play Billing's result of a call: a response code (0 ok, 1 the buyer
   cancelled, 8 not owned) and a debug message. */
package com.android.billingclient.api;

public class g_2 {
    private final int code;
    private final String message;

    g_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int b() {
        return code;
    }

    public String a() {
        return message;
    }
}
