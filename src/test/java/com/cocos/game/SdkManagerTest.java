/*
 * Covers SdkManager calls outside sign-in and billing: the integrity report built from the
 * installed package, the calls kept for other channels, and the reaction to a failed integrity
 * check.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class SdkManagerTest extends LaunchedApp {
    @Test
    public void appIntegrityComesFromThePackage() {
        launch();
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        // The expected signature string below is derived from these certificate bytes; changing
        // the bytes changes it.
        packages.getInternalMutablePackageInfo("com.cocos.game").signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        activity.getPackageManager().setInstallerPackageName("com.cocos.game", "com.android.vending");
        Map<String, String> expected = new HashMap<>();
        expected.put("signature", ":03:90:58:C6:F2:C0:CB:49:2C:53:3B:0A:4D:14:EF:77:CC:0F:78:AB:CC:CE:D5:28:7D:84:A1:A2:01:1C:FB:81");
        expected.put("package_name", "com.cocos.game");
        expected.put("installer", "com.android.vending");
        // The report must be a JSON object with exactly these three string fields.
        assertEquals(expected, new Gson().fromJson(SdkManager.checkAppIntegrity(), Map.class));
    }

    @Test
    public void channelCallsAnswerAsWritten() {
        launch();
        SdkManager.tapCompliance();
        SdkManager.tapComplianceCall();
        SdkManager.openDynamic();
        SdkManager.taptapInit();
        SdkManager.updateGame();
        // None of these calls may leave a message for the scripts, as checked at the end.
        SdkManager.TopOnInterstitial("ad");
        SdkManager.TopOnRewardVideo("ad");
        assertEquals("google", SdkManager.getChannel());
        assertEquals("ok", SdkManager.getTapAccount());
        // The sum checks both values at once and passes whenever they add up to 0.
        assertEquals(0, SdkManager.getAgeRange() + SdkManager.getRemainingTime());
        assertEquals(Collections.emptyList(), sent());
    }

    @Test
    public void integrityFailureFinishesTheActivity() {
        launch();
        // Reached by name and one String parameter through reflection.
        ReflectionHelpers.callStaticMethod(SdkManager.class, "handleIntegrityFailure", ClassParameter.from(String.class, "bad signature"));
        assertTrue(activity.isFinishing());
    }
}
