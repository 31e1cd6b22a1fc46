/* Stand-in for Google Sign-In's client: the intent of the sign-in screen, and signing out. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public Task<Void> signOut() {
        GoogleSignIn.signedIn = null;
        return Task.forResult(null);
    }
}
