/*
 * Hosts the game's Android activity and connects Google sign-in and Play Games achievements to
 * SdkManager. onCreate hands the activity to Utils and then to SdkManager. signInClient opens the
 * Google sign-in screen under request code 9001, and onActivityResult matches that code to read
 * the chosen account, reporting its id or the failure message through SdkManager. The achievements
 * screen is started under 9003, a code onActivityResult does not act on.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.PlayGames;

public class AppActivity extends Activity {
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_ACHIEVEMENT_UI = 9003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Utils receives the context before SdkManager's setup begins.
        Utils.initContext(this);
        SdkManager.initManager(this);
    }

    public void signInClient() {
        Intent intent = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_SIGN_IN).getSignInIntent();
        startActivityForResult(intent, RC_SIGN_IN);
    }

    public void signOut() {
        GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
    }

    public void refreshAchievements() {
        PlayGames.getAchievementsClient(this).load(true);
    }

    public void openAchievement() {
        // The screen opens only when the intent task succeeds; on failure nothing is started.
        PlayGames.getAchievementsClient(this).getAchievementsIntent()
                .addOnSuccessListener(intent -> startActivityForResult(intent, RC_ACHIEVEMENT_UI));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // A returned account is reported as a Google sign-in, tagged SignInType_google, with
            // its id.
            GoogleSignIn.getSignedInAccountFromIntent(data)
                    .addOnSuccessListener(account -> SdkManager.loginFinish(SdkManager.SignInType_google, account.getId()))
                    .addOnFailureListener(e -> SdkManager.loginFinishErr(e.getMessage()));
        }
    }
}
