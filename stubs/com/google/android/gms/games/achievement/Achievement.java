/*
 * No step total is kept, so increments never unlock it.
 */
package com.google.android.gms.games.achievement;

/** Stand-in for Play Games services' achievement: revealed with its steps, or unlocked. */
public class Achievement {
    public static final int STATE_UNLOCKED = 0;
    public static final int STATE_REVEALED = 1;

    private final String achievementId;
    int state = STATE_REVEALED;
    int currentSteps;

    Achievement(String achievementId) {
        this.achievementId = achievementId;
    }

    public String getAchievementId() {
        return achievementId;
    }

    public int getState() {
        return state;
    }

    public int getCurrentSteps() {
        return currentSteps;
    }
}
