/*
 * Checks Play Games and Google sign-in through SdkManager, the messages each sends to the scripts
 * and the sign-in type it remembers. A Play Games login sends the same JSON twice, under
 * backTapLogin and googlebackTapLogin, with code 500 and the player's id as openId. A Google
 * sign-in first sends backTapLogin with the account id. Tests set the player or account properties
 * before acting, and call saveSignInType before launch when startup itself should log in again.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class SignInTest extends LaunchedApp {
    /**
     * For PLAYER this is {"code":500,"openId":"player-7"}.
     */
    private static final String LOGIN = "{\"code\":500,\"openId\":\"" + PLAYER + "\"}";

    @Test
    public void startLogsThePlayGamesPlayerInAgain() {
        givePlayer();
        saveSignInType(SdkManager.SignInType_play_game);
        launch();
        // The launch alone logs in again, because the saved type is Play Games.
        assertEquals(Arrays.asList("backTapLogin " + LOGIN, "googlebackTapLogin " + LOGIN), sent());
    }

    @Test
    public void playGamesLogin() {
        givePlayer();
        launch();
        // With no saved type, startup sends nothing; the login waits for tapLogin(0).
        assertEquals(Collections.emptyList(), sent());
        SdkManager.tapLogin(0);
        assertEquals(Arrays.asList("backTapLogin " + LOGIN, "googlebackTapLogin " + LOGIN), sent());
        assertEquals(PLAYER, SdkManager.getOpenID());
        assertEquals("play_game", SdkManager.getLastSignInType());
        // The login also loads achievements, here with none unlocked and no steps.
        assertTrue(logs("AchievementsClient").contains("loaded unlocked [] steps {}"));
    }

    @Test
    public void playGamesLoginWithoutAPlayerSendsNothing() {
        launch();
        SdkManager.tapLogin(0);
        // With no player property set, tapLogin(0) sends nothing.
        assertEquals(Collections.emptyList(), sent());
    }

    @Test
    public void googleSignIn() {
        launch();
        signInWithGoogle();
        assertEquals("google", SdkManager.getLastSignInType());
        assertEquals("backTapLogin {\"code\":500,\"openId\":\"" + ACCOUNT + "\"}", sent().get(0));
    }

    @Test
    public void cancelledGoogleSignInSendsNothing() {
        giveAccount();
        launch();
        SdkManager.tapLogin(1);
        // The cancelled screen is the Google sign-in one, answered with null data.
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", answerScreen(Activity.RESULT_CANCELED, null).getAction());
        assertEquals(Collections.emptyList(), sent());
    }

    @Test
    public void loginFinishSendsOnlyForTheSavedType() {
        launch();
        SdkManager.loginFinish(SdkManager.SignInType_google, ACCOUNT);
        saveSignInType(SdkManager.SignInType_play_game);
        // loginFinish must send nothing when its type differs from the saved one: first with no
        // type saved, then with Play Games saved, and the open id stays empty.
        SdkManager.loginFinish(SdkManager.SignInType_google, ACCOUNT);
        assertEquals(Collections.emptyList(), sent());
        assertEquals("", SdkManager.getOpenID());
    }

    @Test
    public void playerInfoComesFromTheSignedInService() {
        givePlayer();
        launch();
        SdkManager.getPlayerInfo();
        signInWithGoogle();
        SdkManager.getPlayerInfo();
        // Before the Google sign-in the name comes from the Play Games player; after it, from the
        // Google account.
        assertEquals("backPlayerInfo {\"name\":\"Ann\"}", sent().get(0));
        assertEquals("backPlayerInfo {\"name\":\"Bob\"}", sent().get(sent().size() - 1));
    }

    @Test
    public void logoutClearsTheOpenIdAndSignsOutOfGoogle() {
        givePlayer();
        launch();
        signInWithGoogle();
        SdkManager.logout();
        assertEquals("", SdkManager.getOpenID());
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));
        SdkManager.getPlayerInfo();
        // Once logout removes the Google account, player info falls back to the Play Games name.
        assertEquals("backPlayerInfo {\"name\":\"Ann\"}", sent().get(sent().size() - 1));
    }
}
