/* Stand-in for a Google account: the one on this device, given by whoever runs the app as the
   system properties google.account.id and google.account.name. */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id;
    private final String name;

    private GoogleSignInAccount(String id, String name) {
        this.id = id;
        this.name = name;
    }

    static GoogleSignInAccount onDevice() {
        String id = System.getProperty("google.account.id", "");
        return id.isEmpty() ? null : new GoogleSignInAccount(id, System.getProperty("google.account.name", id));
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return name;
    }
}
