/* Stand-in for the Play Games SDK's set-up: there is nothing to set up here. */
package com.google.android.gms.games;

import android.content.Context;
import android.util.Log;

public class PlayGamesSdk {
    public static void initialize(Context context) {
        Log.i("PlayGamesSdk", "initialized for " + context.getPackageName());
    }
}
