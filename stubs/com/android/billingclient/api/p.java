/* Stand-in for Google Play Billing's product details query: the products asked for. */
package com.android.billingclient.api;

import java.util.List;

public class p {
    final List<b> products;

    private p(List<b> products) {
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
         * Builds without checks; Play Billing's builder throws here on an empty product list, and
         * its product builder throws on a missing id or type.
         */
        public p a() {
            return new p(products);
        }
    }

    /** One product asked for, by id and type. */
    public static class b {
        final String productId;
        final String productType;

        private b(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static a a() {
            return new a();
        }

        public static class a {
            private String productId;
            private String productType;

            public a b(String productId) {
                this.productId = productId;
                return this;
            }

            public a c(String productType) {
                this.productType = productType;
                return this;
            }

            public b a() {
                return new b(productId, productType);
            }
        }
    }
}
