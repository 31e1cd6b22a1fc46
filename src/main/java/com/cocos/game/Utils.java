/*
 * Static helpers that read device and screen facts for an Android activity: running processes,
 * whether a navigation bar exists and where it sits, whether the display has a cutout, and which
 * ROM family the device runs. Most methods read the static context field, so initContext must run
 * first; the cutout checks without a Context parameter read StaticContext, which initContext sets
 * to the same object. The cutout checks call platform or manufacturer classes through reflection
 * or system features and turn caught failures into false or 0. getRomType probes system properties
 * through getProp, which runs the getprop shell command, and stores the answer in
 * SharedPreferences so later calls skip the probing.
 */
package com.cocos.game;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Every member is static, so callers never create an instance and all state is shared by the whole
 * process.
 */
public class Utils {
    
    
    /**
     * Holds the same Context as context; hasNotchAtVivo and hasNotchAtOPPO read this field rather
     * than context.
     */
    static Context StaticContext;
    
    /**
     * Keys passed to getProp by getRomType; a null or empty result means the key is not set on
     * this device.
     */
    private static final String KEY_VERSION_MIUI         = "ro.miui.ui.version.name";
    private static final String KEY_VERSION_EMUI         = "ro.build.version.emui";
    private static final String KEY_VERSION_COLOR         = "ro.build.version.opporom";
    public static final  String KEY_VERSION_FLYME        = "ro.meizu.setupwizard.flyme";
    private static final String KEY_VERSION_FUNTOUCH     = "ro.vivo.os.version";
 
    /**
     * Null until initContext runs; the process and navigation bar methods dereference it and throw
     * NullPointerException if called before then.
     */
    static Context                                context = null;
 
    /*
     获取全部service进程,看名称
      */
    public static void allServiceProcess () {
        ActivityManager activityManager = (ActivityManager) context
            .getSystemService (Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = activityManager
            .getRunningAppProcesses ();
        // Logs the name and pid of each running process so they can be read in logcat.
        for (ActivityManager.RunningAppProcessInfo procInfo : procList) {
            Log.e ("Service PackageName", "package=" + procInfo.processName + ", pid=" + procInfo.pid);
        }
    }
 
    /*
     杀进程
  */
    public static void KillProessRunning (String packagename) {
        Log.e ("Service kill", "KillProessRunning begin");
 
        ActivityManager activityManager = (ActivityManager) context
            .getSystemService (Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = activityManager
            .getRunningAppProcesses ();
        // Matches the exact process name, so a process whose name adds a colon suffix to the
        // package is not matched; every exact match is killed.
        for (ActivityManager.RunningAppProcessInfo procInfo : procList) {
            if (procInfo.processName.equals (packagename)) {
                android.os.Process.killProcess (procInfo.pid);
                Log.e ("Service kill", "kill package=" + procInfo.processName + ", pid=" + procInfo.pid);
            }
        }
 
    }
 
    /*
     查询该进程是否在运行
     */
    public static boolean isProessRunning (String packagename) {
        boolean result = false;
        ActivityManager activityManager = (ActivityManager)context
            .getSystemService (Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = activityManager
            .getRunningAppProcesses ();
        // Keeps scanning after a match; the result is true if any listed process has exactly this
        // name.
        for (ActivityManager.RunningAppProcessInfo procInfo : procList) {
            if (procInfo.processName.equals (packagename)) {
                result = true;
            }
        }
        return result;
    }
 
    /**
     * Sets both static Context fields to the same object; call this before the other helpers.
     */
    public static void initContext (Context c) {
        context = c;
        StaticContext = c;
    }
    
    public static int checkDeviceHasNavigationBar () {
        boolean hasNav = false;
        Resources rs = context.getResources ();
        // A returned id of 0 means the platform resource was not found, so hasNav stays false
        // unless the property below overrides it.
        int id = rs.getIdentifier ("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNav = rs.getBoolean (id);
        }
        // When the qemu.hw.mainkeys system property is set, it overrides the resource: "1" forces
        // no bar and "0" forces a bar; any other value or a reflection failure keeps the resource
        // answer.
        try {
            Class systemPropertiesClass = Class.forName ("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod ("get", String.class);
            String navBarOverride = (String) m.invoke (systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals (navBarOverride)) {
                hasNav = false;
            } else if ("0".equals (navBarOverride)) {
                hasNav = true;
            }
        } catch (Exception e) {
        }
        return hasNav ? 1 : 0;
    }
 
    public static int getNavigationBarHeight () {
        int height = 0;
        Resources rs = context.getResources ();
        // Reports the platform's configured bar height even when no bar is shown, and 0 when the
        // resource is missing.
        int id = rs.getIdentifier ("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            height = rs.getDimensionPixelSize (id);
        }
        return height;
    }
 
    // 1 横向 2 竖向 0无法判断
    public static int getNavigationBarOrient (Activity activity) {
        // Root window insets need API 23 or higher and an attached decor view; below that level,
        // or when the insets are still null, the answer is 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsets windowInsets = activity.getWindow ().getDecorView ().getRootWindowInsets ();
            if (windowInsets != null) {
                int bottom = windowInsets.getSystemWindowInsetBottom ();
                int left = windowInsets.getSystemWindowInsetLeft ();
                int right = windowInsets.getSystemWindowInsetRight ();
                // The bottom inset is checked first: bottom 48 with right 0 gives 2, while bottom
                // 0, left 0 and right 132 gives 1; the top inset is never read.
                if (bottom > 0) {
                    return 2;
                } else if (left > 0 || right > 0) {
                    return 1;
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }
        return 0;
    }
 
    public static boolean isXiaomi () {
        return "Xiaomi".equals (Build.MANUFACTURER);
    }
 
    /**
     * Reads an integer system property through reflection, but only when isXiaomi is true; on any
     * other manufacturer, or after a caught reflection failure, the result stays 0.
     */
    public static int getInt (String key, Activity activity) {
        int result = 0;
        if (isXiaomi ()) {
            try {
                Class<?> spClz = activity.getClassLoader ().loadClass ("android.os.SystemProperties");
                Method method = spClz.getMethod ("getInt", String.class, int.class);
                result = (int) method.invoke (spClz, key, 0);
            } catch (ClassNotFoundException e) {
                e.printStackTrace ();
            } catch (NoSuchMethodException e) {
                e.printStackTrace ();
            } catch (IllegalAccessException e) {
                e.printStackTrace ();
            } catch (IllegalArgumentException e) {
                e.printStackTrace ();
            } catch (InvocationTargetException e) {
                e.printStackTrace ();
            }
        }
        return result;
    }

    /**
     * getRomType stores these numbers in SharedPreferences and maps them back in its switch, so
     * changing a number would misread values already stored.
     */
    public enum OSType {
        OS_TYPE_OTHER(0),
        OS_TYPE_EMUI(1),
        OS_TYPE_MIUI(2),
        OS_TYPE_FLYME(3),
        OS_TYPE_COLOR(4),
        OS_TYPE_FUNTOUCH(5);
        private final int value;
        OSType(int value) {
         this.value = value;
        }
    }


    
 
 
 
 
 
    /**
     * Name of the preferences file that holds the stored "os_type" number.
     */
    public static final String OS_SP = "com_github_sample_statusbarutils_os_sp";
    /**
     * Bit flags for the isFeatureSupport call in hasNotchAtVivo; only VIVO_NOTCH is passed there.
     */
    public static final int VIVO_FILLET = 0x00000008; // 是否有过圆角
    public static final int VIVO_NOTCH  = 0x00000020; // 是否有刘海
 
    static String liuhaiScreenTag = "liuhaiScreenTag";

 
    /**
     * The checks short-circuit from left to right, so the first one that reports a cutout ends the
     * chain; the cutout check works only on API 28 or higher and once the window is attached.
     */
    public static boolean hasNotchScreen (Activity activity) {
        return getInt ("ro.miui.notch", activity) == 1 || hasNotchAtOPPO () || hasNotchAtVivo () || isAndroidP (activity) != null || hasNotchAtHuawei (activity);
    }
 
    /**
     * 获取是不是 android 原生P
     */
    public static DisplayCutout isAndroidP (Activity activity) {
        // Returns the platform's cutout object, or null below API 28, when the root insets are
        // still null, or when the display reports no cutout.
        View decorView = activity.getWindow ().getDecorView ();
        if (decorView != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            WindowInsets windowInsets = decorView.getRootWindowInsets ();
            if (windowInsets != null) {
                return windowInsets.getDisplayCutout ();
            }
        }
        return null;
    }
 
    /**
     * 是否是Vivo刘海屏
     */
    public static boolean hasNotchAtVivo () {
        // The inner catches cover exceptions, including a NullPointerException when StaticContext
        // is unset; the outer Throwable catch turns any Error, such as a linkage failure, into
        // false.
        try {
            boolean ret = false;
            try {
                ClassLoader cl = StaticContext.getClassLoader ();
                Class        FtFeature = cl.loadClass ("android.util.FtFeature");
                Method    get = FtFeature.getMethod ("isFeatureSupport", int.class);
                ret = (boolean) get.invoke (FtFeature, VIVO_NOTCH);
                return ret;
            } catch (ClassNotFoundException e) {
                Log.e (liuhaiScreenTag, "hasNotchAtVivo ClassNotFoundException");
                return ret;
            } catch (NoSuchMethodException e) {
                Log.e (liuhaiScreenTag, "hasNotchAtVivo NoSuchMethodException");
            } catch (Exception e) {
                Log.e (liuhaiScreenTag, "hasNotchAtVivo Exception");
            }
            return ret;
        } catch (Throwable throwable) {
            return false;
        }
    }
 
    /**
     * 是否是华为刘海屏
     */
    public static boolean hasNotchAtHuawei (Context context) {
        Log.e ("Huawei", "检查华为");
        try {
            boolean ret = false;
            try {
                ClassLoader cl = context.getClassLoader ();
                Class HwNotchSizeUtil = cl.loadClass ("com.huawei.android.util.HwNotchSizeUtil");
                Method get = HwNotchSizeUtil.getMethod ("hasNotchInScreen");
                // Invokes a static no-argument method, so the class object stands in for the
                // receiver and is ignored.
                ret = (boolean) get.invoke (HwNotchSizeUtil);
            } catch (ClassNotFoundException e) {
                Log.e ("Huawei", "hasNotchInScreen ClassNotFoundException");
            } catch (NoSuchMethodException e) {
                Log.e ("Huawei", "hasNotchInScreen NoSuchMethodException");
            } catch (Exception e) {
                Log.e ("Huawei", "hasNotchInScreen Exception");
            }
            return ret;
        } catch (Throwable throwable) {
            return false;
        }
    }
  /**
   * Reports whether the package manager lists this feature name; any exception, including an unset
   * StaticContext, leaves ret false.
   */
  public static boolean hasNotchAtOPPO () {
        try {
            boolean ret = false;
            try {
                PackageManager pm = StaticContext.getPackageManager ();
                return pm.hasSystemFeature ("com.oppo.feature.screen.heteromorphism");
            } catch (Exception e) {
                Log.e (liuhaiScreenTag, "hasNotchAtOPPO Exception");
            }
            return ret;
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * A stored value of -1 means nothing has been cached yet. The first call probes in a fixed
     * order, for example Build.DISPLAY "Flyme 8.0" gives FLYME and stores 3, and commits
     * synchronously so the next call reads the stored number. A first call can start up to five
     * getprop processes.
     */
    public static OSType getRomType(Context context) {
        SharedPreferences sp = context.getSharedPreferences(OS_SP, Context.MODE_PRIVATE);
        int osValue = sp.getInt("os_type", -1);
        if (osValue == -1) {
            OSType ret = OSType.OS_TYPE_OTHER;
 
            if (Build.DISPLAY.toUpperCase ().contains ("FLYME")) {
                ret = OSType.OS_TYPE_FLYME;
                sp.edit().putInt("os_type", ret.value).commit();
            } else if (!TextUtils.isEmpty(getProp(KEY_VERSION_MIUI))) {
                ret = OSType.OS_TYPE_MIUI;
                sp.edit().putInt("os_type", ret.value).commit();
            } else if (!TextUtils.isEmpty(getProp(KEY_VERSION_EMUI))) {
                ret = OSType.OS_TYPE_EMUI;
                sp.edit().putInt("os_type", ret.value).commit();
            } else if (!TextUtils.isEmpty(getProp(KEY_VERSION_FLYME))) {
                ret = OSType.OS_TYPE_FLYME;
                sp.edit().putInt("os_type", ret.value).commit();
            } else if (!TextUtils.isEmpty(getProp(KEY_VERSION_COLOR))) {
                ret = OSType.OS_TYPE_COLOR;
                sp.edit().putInt("os_type", ret.value).commit();
            } else if (!TextUtils.isEmpty(getProp(KEY_VERSION_FUNTOUCH))) {
                ret = OSType.OS_TYPE_FUNTOUCH;
                sp.edit().putInt("os_type", ret.value).commit();
            } else {
                ret = OSType.OS_TYPE_OTHER;
                sp.edit().putInt("os_type", ret.value).commit();
            }
            return ret;
        } 
        // Maps a stored number back to its constant; any number outside 0 to 5 gives
        // OS_TYPE_OTHER.
        switch (osValue) {
            case 0:
                return OSType.OS_TYPE_OTHER;
            case 1:
                return OSType.OS_TYPE_EMUI;
            case 2:
                return OSType.OS_TYPE_MIUI;
            case 3:
                return OSType.OS_TYPE_FLYME;
            case 4:
                return OSType.OS_TYPE_COLOR;
            case 5:
                return OSType.OS_TYPE_FUNTOUCH;
            default:
                return OSType.OS_TYPE_OTHER;
        }
    }
    /**
     * Runs getprop with the key and returns only the first line of its output. An IOException
     * gives null, and so does output with no lines; getRomType treats null and empty alike through
     * TextUtils.isEmpty.
     */
    public static String getProp(String property) {

        BufferedReader input = null;
        try {
            // The key is joined into a single command string, which exec splits on whitespace
            // before running it.
            Process p = Runtime.getRuntime().exec("getprop " + property);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            String line = input.readLine();
            input.close();
            return line;
        } catch (IOException ex) {

            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
