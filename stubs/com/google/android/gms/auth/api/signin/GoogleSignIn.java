/* Stand-in for Google Sign-In: the sign-in screen's answer (an intent when the user confirmed, none
   when cancelled) signs the device's Google account in, if the device has one. */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    static GoogleSignInAccount signedIn;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = GoogleSignInAccount.onDevice();
        if (data == null || account == null) {
            return Task.forException(new IllegalStateException("Google sign-in cancelled or no account"));
        }
        signedIn = account;
        return Task.forResult(account);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedIn;
    }
}
