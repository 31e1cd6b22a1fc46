package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, playing the engine's part (not a test): launches AppActivity under Robolectric, then
 * reads the scripts' calls from standard input, one a line ("Class.method arg ..."), and calls that
 * static method of com.cocos.game as the engine's bridge does. Prints each return value after "=",
 * and the log, where each sendToScript message stands under the tag JsbBridge. An activity started
 * for a result is answered as the device would: the user confirms.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineStart {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(EngineStart.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Robolectric leaves threads running that would keep Maven waiting
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        answerDevice(activity);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                call(activity, words);
            } catch (InvocationTargetException e) {
                System.out.println("! " + e.getCause());
            } catch (ReflectiveOperationException | RuntimeException e) {
                System.out.println("! " + e);
            }
            answerDevice(activity);
        }
    }

    private static void call(Activity activity, String[] words) throws ReflectiveOperationException {
        int dot = words[0].lastIndexOf('.');
        Class<?> type = Class.forName("com.cocos.game." + words[0].substring(0, dot));
        for (Method method : type.getDeclaredMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (!method.getName().equals(words[0].substring(dot + 1)) || !Modifier.isStatic(method.getModifiers())
                    || Arrays.stream(params).filter(p -> !p.isInstance(activity)).count() != words.length - 1) {
                continue;
            }
            Object[] args = new Object[params.length];
            for (int i = 0, next = 1; i < params.length; i++) {
                if (params[i].isInstance(activity)) {
                    args[i] = activity;
                } else if (params[i] == int.class) {
                    args[i] = Integer.parseInt(words[next++]);
                } else if (params[i] == boolean.class) {
                    args[i] = Boolean.parseBoolean(words[next++]);
                } else {
                    args[i] = words[next++];
                }
            }
            method.setAccessible(true);
            Object result = method.invoke(null, args);
            if (method.getReturnType() != void.class) {
                System.out.println("= " + result);
            }
            return;
        }
        throw new NoSuchMethodException(words[0] + " with " + (words.length - 1) + " arguments");
    }

    /** Runs what the app posted, and confirms each screen it opened for a result. */
    private static void answerDevice(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowActivity.IntentForResult started; (started = shadow.getNextStartedActivityForResult()) != null; ) {
            System.out.println("  (the device confirms " + started.intent.getAction() + ")");
            shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
