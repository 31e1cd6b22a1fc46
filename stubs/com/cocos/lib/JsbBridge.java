/* Stand-in for the Cocos engine's script bridge: each message to the scripts goes to the log
   under the tag JsbBridge, where the start prints it and the tests read it. */
package com.cocos.lib;

import android.util.Log;

public class JsbBridge {
    public static void sendToScript(String event, String json) {
        Log.i("JsbBridge", event + " " + json);
    }
}
