/*
 * Copied at load time; after close, reads throw NullPointerException.
 */
package com.google.android.gms.games.achievement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Stand-in for Play Games services' achievement buffer: a snapshot of the loaded achievements. */
public class AchievementBuffer {
    private List<Achievement> achievements;

    AchievementBuffer(Collection<Achievement> achievements) {
        this.achievements = new ArrayList<>(achievements);
    }

    public int getCount() {
        return achievements.size();
    }

    public Achievement get(int position) {
        return achievements.get(position);
    }

    public void close() {
        achievements = null;
    }
}
