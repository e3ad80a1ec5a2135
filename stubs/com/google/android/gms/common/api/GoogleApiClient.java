/*
 * Two public maps, with no connect step.
 */
package com.google.android.gms.common.api;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.android.gms.games.achievement.Achievement;

/** Stand-in for Play Games services' client: the signed-in player's scores and achievements, in memory. */
public class GoogleApiClient {
    public final Map<String, Long> scores = new HashMap<>();
    public final Map<String, Achievement> achievements = new LinkedHashMap<>();
}
