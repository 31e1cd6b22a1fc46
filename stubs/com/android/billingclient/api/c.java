/* Stand-in for Google Play Billing's client, and the store it talks to: connecting always succeeds;
   the store's products come from l.inStore; the buyer cancels every purchase flow unless paid is set,
   which only tests do. A paid purchase stays owned until consumed. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class c {
    public interface PurchasesResponseListener {
        void onQueryPurchasesResponse(g_2 billingResult, List<Purchase> purchases);
    }

    public interface AcknowledgePurchaseResponseListener {
        void onAcknowledgePurchaseResponse(g_2 billingResult);
    }

    public interface ConsumeResponseListener {
        void onConsumeResponse(g_2 billingResult, String purchaseToken);
    }

    private static boolean paid;
    /** The device's purchases not consumed yet, by token. */
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();

    private final o purchasesListener;
    private boolean ready;

    private c(o purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static a e(Context context) {
        return new a();
    }

    public static class a {
        private o purchasesListener;

        /** Pending purchases are allowed; the store makes none. */
        public a b() {
            return this;
        }

        public a d(o purchasesListener) {
            this.purchasesListener = purchasesListener;
            return this;
        }

        public c a() {
            return new c(purchasesListener);
        }
    }

    public void h(e_2 stateListener) {
        ready = true;
        stateListener.a(ok());
    }

    public boolean c() {
        return ready;
    }

    public void f(p params, m listener) {
        listener.a(ok(), l.inStore(params.products.stream().map(product -> product.productId).collect(Collectors.toList())));
    }

    /** Opens the purchase screen; the buyer's answer reaches the purchases listener afterwards. */
    public g_2 d(Activity activity, f_2 params) {
        String productId = params.products.get(0).details.b();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!paid) {
                purchasesListener.a(new g_2(1, "the buyer cancelled"), null);
                return;
            }
            Purchase purchase = new Purchase(productId);
            owned.put(purchase.d(), purchase);
            purchasesListener.a(ok(), Collections.singletonList(purchase));
        });
        return ok();
    }

    public void g(String productType, PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(ok(), new ArrayList<>(owned.values()));
    }

    public void a(com.android.billingclient.api.a params, AcknowledgePurchaseResponseListener listener) {
        Purchase purchase = owned.get(params.token);
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        listener.onAcknowledgePurchaseResponse(purchase != null ? ok() : notOwned());
    }

    public void b(h_2 params, ConsumeResponseListener listener) {
        listener.onConsumeResponse(owned.remove(params.token) != null ? ok() : notOwned(), params.token);
    }

    private static g_2 ok() {
        return new g_2(0, "");
    }

    private static g_2 notOwned() {
        return new g_2(8, "item not owned");
    }
}
