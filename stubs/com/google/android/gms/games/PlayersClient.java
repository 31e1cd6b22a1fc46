/* Stand-in for Play Games' players client: answers the device's player, or fails without one. */
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public class PlayersClient {
    public Task<Player> getCurrentPlayer() {
        Player player = Player.onDevice();
        return player == null ? Task.forException(new IllegalStateException("no Play Games player signed in"))
                : Task.forResult(player);
    }
}
