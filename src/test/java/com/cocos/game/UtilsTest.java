/*
 * Tests the device helpers in Utils against Robolectric shadows. It covers finding and killing
 * running processes by exact name, the presence, height and orientation of the navigation bar,
 * notch detection per manufacturer, and ROM type detection cached in shared preferences. Each test
 * starts from a freshly launched activity, whose onCreate hands Utils its context.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.os.Build;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class UtilsTest extends LaunchedApp {
    @Before
    public void launchApp() {
        launch();
    }

    @Test
    public void processesAreFoundAndKilledByExactName() {
        // The two names share a prefix, so a prefix match would be caught; their pids are 10 and
        // 11.
        shadowOf(activity.getSystemService(ActivityManager.class)).setProcesses(Arrays.asList(
                new RunningAppProcessInfo("com.cocos.game", 10, null),
                new RunningAppProcessInfo("com.cocos.game:push", 11, null)));
        assertTrue(Utils.isProessRunning("com.cocos.game:push"));
        // A prefix of both names is not enough: only a whole-name match counts.
        assertFalse(Utils.isProessRunning("com.cocos"));
        Utils.KillProessRunning("com.cocos.game:push");
        // Only the matching pid 11 is killed; pid 10 survives.
        assertTrue(ShadowProcess.wasKilled(11));
        assertFalse(ShadowProcess.wasKilled(10));
        Utils.allServiceProcess();
        // Each running process is logged under the tag Service PackageName, in list order.
        assertEquals(Arrays.asList("package=com.cocos.game, pid=10", "package=com.cocos.game:push, pid=11"),
                logs("Service PackageName"));
    }

    @Test
    public void navigationBar() throws Exception {
        ShadowSystemProperties.override("qemu.hw.mainkeys", "0");
        // qemu.hw.mainkeys 0 gives 1 and 1 gives 0.
        assertEquals(1, Utils.checkDeviceHasNavigationBar());
        ShadowSystemProperties.override("qemu.hw.mainkeys", "1");
        assertEquals(0, Utils.checkDeviceHasNavigationBar());
        // The height still reads 48 with mainkeys 1, so it does not follow that property.
        assertEquals(48, Utils.getNavigationBarHeight());
        assertEquals(0, Utils.getNavigationBarOrient(activity));
        // Switches the system UI to three-button navigation, then relaunches so the new activity's
        // window has a bar.
        showNavigationBar();
        launch();
        int sdk = Build.VERSION.SDK_INT;
        // With SDK_INT set to 22, the orientation reads 0 even though a bar is shown.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            assertEquals(0, Utils.getNavigationBarOrient(activity));
        } finally {
            // Restored in finally because SDK_INT is static and would affect the tests that
            // follow, even after a failed assertion.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /** Robolectric's system UI, not public: three-button navigation, a bar at the bottom in portrait. */
    private static void showNavigationBar() throws Exception {
        // Reached through reflection by class name, together with its nested NavigationBarBehavior
        // type and the THREE_BUTTON_NAVIGATION constant.
        Class<?> systemUi = Class.forName("org.robolectric.shadows.SystemUi");
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.callStaticMethod(systemUi, "systemUiForDefaultDisplay"),
                "setNavigationBarBehavior", ClassParameter.from(Class.forName(systemUi.getName() + "$NavigationBarBehavior"),
                        ReflectionHelpers.getStaticField(systemUi, "THREE_BUTTON_NAVIGATION")));
    }

    @Test
    public void notchScreen() {
        assertFalse(Utils.hasNotchScreen(activity));
        ShadowSystemProperties.override("ro.miui.notch", "1");
        // The MIUI property alone gives no notch; it counts only once the manufacturer is Xiaomi.
        assertFalse(Utils.hasNotchScreen(activity));
        ShadowBuild.setManufacturer("Xiaomi");
        assertTrue(Utils.hasNotchScreen(activity));
        ShadowBuild.setManufacturer("OPPO");
        // For OPPO, the notch comes from this system feature.
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertTrue(Utils.hasNotchScreen(activity));
    }

    @Test
    public void romTypeIsDetectedOnceThenRead() {
        String display = Build.DISPLAY;
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "Flyme 9");
        // The first call detects Flyme from Build.DISPLAY and stores it; the next returns Flyme
        // with DISPLAY restored, so the stored value is what is read back.
        assertEquals(Utils.OSType.OS_TYPE_FLYME, Utils.getRomType(activity));
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", display);
        assertEquals(Utils.OSType.OS_TYPE_FLYME, Utils.getRomType(activity));
        activity.getSharedPreferences(Utils.OS_SP, 0).edit().clear().commit();
        // With the preferences cleared, detection runs again and finds OTHER from the real
        // display.
        assertEquals(Utils.OSType.OS_TYPE_OTHER, Utils.getRomType(activity));
        activity.getSharedPreferences(Utils.OS_SP, 0).edit().putInt("os_type", 2).commit();
        // A stored 2 reads back as MIUI without any detection.
        assertEquals(Utils.OSType.OS_TYPE_MIUI, Utils.getRomType(activity));
    }
}
