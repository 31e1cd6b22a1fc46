/* Stand-in for Google Play Billing's connection listener: a() set up, b() disconnected. */
package com.android.billingclient.api;

public interface e_2 {
    void a(g_2 billingResult);

    void b();
}
