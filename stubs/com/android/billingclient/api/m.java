/* Stand-in for Google Play Billing's listener of product details queries. */
package com.android.billingclient.api;

import java.util.List;

public interface m {
    void a(g_2 billingResult, List<l> productDetailsList);
}
