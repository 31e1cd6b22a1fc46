/* Stand-in for Google Play Billing's purchase: one product, bought, owned until consumed. */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class Purchase {
    private final String productId;
    private final String token = UUID.randomUUID().toString();
    boolean acknowledged;

    Purchase(String productId) {
        this.productId = productId;
    }

    public List<String> b() {
        return Collections.singletonList(productId);
    }

    /** The purchase state: 1, purchased; the stand-in makes no pending ones. */
    public int c() {
        return 1;
    }

    public String d() {
        return token;
    }

    public boolean f() {
        return acknowledged;
    }
}
