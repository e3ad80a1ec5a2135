/*
 * Holds only the raw score.
 */
package com.google.android.gms.games.leaderboard;

/** Stand-in for Play Games services' leaderboard entry. */
public class LeaderboardScore {
    private final long rawScore;

    LeaderboardScore(long rawScore) {
        this.rawScore = rawScore;
    }

    public long getRawScore() {
        return rawScore;
    }
}
