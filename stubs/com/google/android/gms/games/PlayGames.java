/* Stand-in for Play Games' entry point: hands out the clients of the device's Play Games. */
package com.google.android.gms.games;

import android.app.Activity;

public class PlayGames {
    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return new AchievementsClient();
    }
}
