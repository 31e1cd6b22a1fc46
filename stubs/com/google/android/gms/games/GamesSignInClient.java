/* Stand-in for Play Games' sign-in client: authenticated when the device has a Play Games player
   (Player.onDevice); signing in can't make one. */
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public class GamesSignInClient {
    public Task<AuthenticationResult> isAuthenticated() {
        return Task.forResult(new AuthenticationResult(Player.onDevice() != null));
    }

    public Task<AuthenticationResult> signIn() {
        return isAuthenticated();
    }
}
