/*
 * Only two constants are defined.
 */
package com.google.android.gms.games.leaderboard;

/** Stand-in for Play Games services' leaderboard variants; the stand-in keeps one all-time public entry a board. */
public final class LeaderboardVariant {
    public static final int TIME_SPAN_ALL_TIME = 2;
    public static final int COLLECTION_PUBLIC = 0;
}
