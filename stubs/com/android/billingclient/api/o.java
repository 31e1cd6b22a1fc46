/* Stand-in for Google Play Billing's listener of purchase flows' outcomes. */
package com.android.billingclient.api;

import java.util.List;

public interface o {
    void a(g_2 billingResult, List<Purchase> purchases);
}
