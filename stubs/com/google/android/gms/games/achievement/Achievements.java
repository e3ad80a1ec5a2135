/*
 * Keeps achievements in the client's map in first-use order; unlock and increment create an
 * achievement for any new ID, and load ignores forceReload and always reports STATUS_OK.
 */
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

/** Stand-in for Play Games services' achievements: kept in the client's memory. */
public class Achievements {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    public static class LoadAchievementsResult {
        private final AchievementBuffer achievements;

        LoadAchievementsResult(AchievementBuffer achievements) {
            this.achievements = achievements;
        }

        public Status getStatus() {
            return new Status(GamesStatusCodes.STATUS_OK);
        }

        public AchievementBuffer getAchievements() {
            return achievements;
        }
    }

    public void unlock(GoogleApiClient client, String id) {
        get(client, id).state = Achievement.STATE_UNLOCKED;
    }

    public void increment(GoogleApiClient client, String id, int numSteps) {
        get(client, id).currentSteps += numSteps;
    }

    public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
        return new PendingResult<>(new LoadAchievementsResult(new AchievementBuffer(client.achievements.values())));
    }

    public Intent getAchievementsIntent(GoogleApiClient client) {
        return new Intent(ACTION_SHOW_ACHIEVEMENTS);
    }

    private static Achievement get(GoogleApiClient client, String id) {
        return client.achievements.computeIfAbsent(id, Achievement::new);
    }
}
