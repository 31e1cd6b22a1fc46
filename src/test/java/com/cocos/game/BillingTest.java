/*
 * Exercises SdkManager's in-app billing against the billing client in stubs, whose store reads
 * prices from a properties file and cancels every purchase unless its static paid flag is set.
 * Before each test, reflection resets SdkManager's static client, list flag and product maps, then
 * launches the activity. After each test, paid and the billing.store property are cleared. Results
 * are read from the JsbBridge messages. After billingInit the first of these is the product list.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.c;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.l;
import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class BillingTest extends LaunchedApp {
    @Before
    public void launchWithoutStore() {
        // SdkManager's static fields outlive a test, so each is reset here; launch comes last so
        // that startup sees the cleared state.
        ReflectionHelpers.setStaticField(SdkManager.class, "billingClient", null);
        ReflectionHelpers.setStaticField(SdkManager.class, "_initList", false);
        ReflectionHelpers.setStaticField(SdkManager.class, "_productDetailsMap", new HashMap<>());
        ReflectionHelpers.setStaticField(SdkManager.class, "_productMap", new HashMap<>());
        launch();
    }

    @After
    public void unpaid() {
        // paid is static in the stub client, so leaving it true would make later tests' purchases
        // succeed.
        ReflectionHelpers.setStaticField(c.class, "paid", false);
        System.clearProperty("billing.store");
    }

    private static void queryPurchases(String productId) {
        // Found by name and a single String parameter at run time, so renaming it in SdkManager
        // breaks these tests only when they run.
        ReflectionHelpers.callStaticMethod(SdkManager.class, "queryPurchases", ClassParameter.from(String.class, productId));
    }

    @Test
    public void storeListIsSentThenAnsweredFromTheCache() {
        SdkManager.billingInit();
        String list = sent().get(0);
        // The message is "billingListBack " followed by JSON keyed by product id; Gson reads
        // numbers into a raw Map as doubles, hence 4990000.0 below.
        Map<?, ?> products = new Gson().fromJson(list.substring("billingListBack ".length()), Map.class);
        assertEquals(5, products.size());
        Map<String, Object> hero = new HashMap<>();
        hero.put("zza", "$4.99");
        hero.put("zzb", 4990000.0);
        hero.put("zzc", "USD");
        assertEquals(hero, products.get("empire.hero.499"));
        // A missing store file would make the stub client throw if queried again, so the second
        // identical message shows billingList answers from its cache.
        System.setProperty("billing.store", "no such store");
        SdkManager.billingList();
        assertEquals(Arrays.asList(list, list), sent());
    }

    @Test
    public void storeListBeforeTheClientIsReadySendsNothing() {
        // Without billingInit no client is ready, so nothing is sent.
        SdkManager.billingList();
        assertTrue(sent().isEmpty());
    }

    @Test
    public void unpaidPurchaseFails() {
        SdkManager.billingInit();
        SdkManager.billingProduct("empire.hero.499");
        // The stub client posts the buyer's answer to the main looper, so it must be idled before
        // reading; index 0 is the product list, hence the sublist from 1.
        idle();
        assertEquals(Arrays.asList("billingStart {}", "callbackFail {}"), sent().subList(1, 3));
    }

    @Test
    public void paidPurchaseIsConsumedAndReported() {
        ReflectionHelpers.setStaticField(c.class, "paid", true);
        SdkManager.billingInit();
        SdkManager.billingProduct("empire.hero.499");
        idle();
        assertEquals(Arrays.asList("billingStart {}", "callbackSuccess {\"productId\":\"empire.hero.499\"}"), sent().subList(1, 3));
        String event = logs("AppEventsLogger").get(0);
        // The amount 4.99 matches the store's 4990000 micros divided by a million.
        assertTrue(event, event.startsWith("fb_mobile_purchase 4.99 ") && event.contains("fb_currency=USD"));
        queryPurchases("empire.hero.499");
        // The purchase was consumed, so a new query finds nothing owned and reports
        // queryPurchaseskFail.
        assertEquals("queryPurchaseskFail {}", sent().get(3));
    }

    @Test
    public void unknownProductSendsNothing() {
        SdkManager.billingInit();
        // A product missing from the store list: no purchase starts and only the list message
        // remains.
        SdkManager.billingProduct("empire.gold");
        idle();
        assertEquals(1, sent().size());
    }

    @Test
    public void restoreConsumesAnOwnedPurchase() {
        SdkManager.billingInit();
        // Nothing is owned yet, so this first query reports failure.
        queryPurchases("empire.hero.199");
        // an earlier purchase that the app never consumed
        ReflectionHelpers.setStaticField(c.class, "paid", true);
        Map<String, l> details = ReflectionHelpers.getStaticField(SdkManager.class, "_productDetailsMap");
        // Buys through a second client whose listener ignores the answer, so SdkManager never
        // hears of it; the stub keeps owned purchases in a static map shared by all clients.
        c.e(activity).d((result, purchases) -> { }).a().d(activity,
                f_2.a().b(ImmutableList.of(f_2.b.a().b(details.get("empire.hero.199")).a())).a());
        idle();
        // The first query finds the owned purchase, which SdkManager consumes and reports as a
        // success; the second then finds nothing and fails again.
        queryPurchases("empire.hero.199");
        queryPurchases("empire.hero.199");
        assertEquals(Arrays.asList("queryPurchaseskFail {}", "callbackSuccess {\"productId\":\"empire.hero.199\"}",
                "queryPurchaseskFail {}"), sent().subList(1, 4));
    }
}
