/* Stand-in for Play Games' Player: the player this device is signed in to Play Games with, given by
   whoever runs the app as the system properties playgames.player.id and playgames.player.name. */
package com.google.android.gms.games;

public class Player {
    private final String id;
    private final String name;

    private Player(String id, String name) {
        this.id = id;
        this.name = name;
    }

    static Player onDevice() {
        String id = System.getProperty("playgames.player.id", "");
        return id.isEmpty() ? null : new Player(id, System.getProperty("playgames.player.name", id));
    }

    public String getPlayerId() {
        return id;
    }

    public String getDisplayName() {
        return name;
    }
}
