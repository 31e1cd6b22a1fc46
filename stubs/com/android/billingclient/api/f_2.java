/* Stand-in for Google Play Billing's purchase flow parameters: the products to buy. */
package com.android.billingclient.api;

import java.util.List;

public class f_2 {
    final List<b> products;

    private f_2(List<b> products) {
        this.products = products;
    }

    public static a a() {
        return new a();
    }

    public static class a {
        private List<b> products;

        public a b(List<b> products) {
            this.products = products;
            return this;
        }

        /**
         * Accepts a null or empty list; Play Billing's builder throws when no product details are
         * given.
         */
        public f_2 a() {
            return new f_2(products);
        }
    }

    /** One product to buy, by its details. */
    public static class b {
        final l details;

        private b(l details) {
            this.details = details;
        }

        public static a a() {
            return new a();
        }

        public static class a {
            private l details;

            public a b(l details) {
                this.details = details;
                return this;
            }

            public b a() {
                return new b(details);
            }
        }
    }
}
