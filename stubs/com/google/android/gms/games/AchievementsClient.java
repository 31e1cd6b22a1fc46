/* Stand-in for Play Games' achievements client: keeps the player's achievements in memory (unlocked
   ids, steps added up per id) and logs each change under the tag AchievementsClient. */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class AchievementsClient {
    private static final String TAG = "AchievementsClient";
    private static final Set<String> unlocked = new TreeSet<>();
    private static final Map<String, Integer> steps = new TreeMap<>();

    public void unlock(String id) {
        unlocked.add(id);
        Log.i(TAG, "unlocked " + id);
    }

    public void increment(String id, int numSteps) {
        Log.i(TAG, id + " steps " + steps.merge(id, numSteps, Integer::sum));
    }

    public Task<Intent> getAchievementsIntent() {
        return Task.forResult(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"));
    }

    /** Answers the player's achievements as "unlocked [ids] steps {id=steps}". */
    public Task<String> load(boolean forceReload) {
        String achievements = "unlocked " + unlocked + " steps " + steps;
        Log.i(TAG, "loaded " + achievements);
        return Task.forResult(achievements);
    }
}
