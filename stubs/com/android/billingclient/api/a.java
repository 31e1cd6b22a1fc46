/* Stand-in for Google Play Billing's acknowledge parameters: the purchase token. */
package com.android.billingclient.api;

public class a {
    final String token;

    private a(String token) {
        this.token = token;
    }

    public static a_2 b() {
        return new a_2();
    }

    public static class a_2 {
        private String token;

        public a_2 b(String token) {
            this.token = token;
            return this;
        }

        public a a() {
            return new a(token);
        }
    }
}
