/*
 * Base for the app's Robolectric tests: builds AppActivity through its lifecycle, describes the
 * device's Play Games player and Google account through system properties, and reads outgoing
 * messages back from Robolectric's captured log. Tests call the give methods before launch when
 * startup itself must see a player, and answerScreen after a call that starts a screen for a
 * result. After each test the id properties, the open id and the Google sign-in are cleared, so
 * the next test starts signed out.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** Launches AppActivity as Android does, and reads what the app sends to the scripts. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedApp {
    static final String PLAYER = "player-7";
    static final String ACCOUNT = "account-9";

    protected AppActivity activity;

    protected void launch() {
        // setup() runs create, start and resume, so onCreate has initialised Utils and SdkManager
        // when this returns.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    protected static void givePlayer() {
        System.setProperty("playgames.player.id", PLAYER);
        System.setProperty("playgames.player.name", "Ann");
    }

    protected static void giveAccount() {
        System.setProperty("google.account.id", ACCOUNT);
        System.setProperty("google.account.name", "Bob");
    }

    protected static void saveSignInType(String type) {
        // Mode 0 is MODE_PRIVATE; commit writes synchronously, before anything reads the type
        // back.
        RuntimeEnvironment.getApplication().getSharedPreferences("CgameSignInType", 0)
                .edit().putString("SignInType", type).commit();
    }

    /** The sign-in or achievements screen that the app opened, answered as the device does. */
    protected Intent answerScreen(int resultCode, Intent data) {
        // Takes the oldest screen not yet answered; if none was started, started is null and the
        // next line throws a NullPointerException.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Delivers the result to the activity's onActivityResult with the request code the screen
        // was started under.
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        return started.intent;
    }

    protected void signInWithGoogle() {
        giveAccount();
        SdkManager.tapLogin(1);
        // An empty OK result; the signed-in account is the one the google.account properties
        // describe.
        answerScreen(Activity.RESULT_OK, new Intent());
    }

    protected static void idle() {
        // Runs everything posted to the main looper, such as the billing client's purchase
        // answers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages sent to the scripts, as "event json". */
    protected static List<String> sent() {
        return logs("JsbBridge");
    }

    protected static List<String> logs(String tag) {
        // ShadowLog keeps every log call of the test; only the message texts of the given tag are
        // returned, in order.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @After
    public void forgetDevice() {
        // Only the two id properties are cleared; the name properties set with them remain.
        for (String key : new String[] {"playgames.player.id", "google.account.id"}) {
            System.clearProperty(key);
        }
        SdkManager.openUid = "";
        GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
    }
}
