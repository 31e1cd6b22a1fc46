/*
 * Checks that achievement calls reach Play Games only after a Play Games login, and that the
 * review request opens the review flow. Each test launches through LaunchedApp and reads results
 * from log tags: AchievementsClient for what the achievements service recorded, ReviewManager for
 * the review screen.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;

import org.junit.Test;

public class AchievementsAndReviewTest extends LaunchedApp {
    @Test
    public void achievementsAfterPlayGamesLogin() {
        givePlayer();
        launch();
        SdkManager.tapLogin(0);
        SdkManager.achievementUnlock("a1");
        SdkManager.achievementIncrease("a2", 3);
        // Two increases of 3 add up, so the log must show 6 steps for a2.
        SdkManager.achievementIncrease("a2", 3);
        assertTrue(SdkManager.openAchievement());
        assertTrue(logs("AchievementsClient").contains("unlocked a1"));
        assertTrue(logs("AchievementsClient").contains("a2 steps 6"));
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS",
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void achievementsAreSkippedAfterGoogleSignIn() {
        launch();
        // This is a Google sign-in, not Play Games, so none of the calls below may reach the
        // achievements client.
        signInWithGoogle();
        SdkManager.achievementUnlock("a1");
        SdkManager.achievementIncrease("a2", 3);
        assertFalse(SdkManager.openAchievement());
        assertEquals(Collections.emptyList(), logs("AchievementsClient"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void commentAppLaunchesTheReviewFlow() {
        launch();
        SdkManager.commentApp();
        assertEquals(Collections.singletonList("review screen shown"), logs("ReviewManager"));
    }
}
