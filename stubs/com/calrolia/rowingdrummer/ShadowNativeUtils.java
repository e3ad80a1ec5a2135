/*
 * The log is static and never cleared here, so it collects lines across tests until a test clears
 * it; entries keep the order the callbacks ran.
 */
package com.calrolia.rowingdrummer;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native library, which is not in the project: Robolectric binds it to
 * NativeUtils' native callbacks. It prints each callback with its arguments and keeps the lines.
 */
@Implements(NativeUtils.class)
public class ShadowNativeUtils {
    public static final List<String> calls = new ArrayList<>();

    private static void call(String line) {
        System.out.println(line);
        calls.add(line);
    }

    @Implementation
    protected static void nativeCallbackAchieveReceived(int achieveState, String achieveID) {
        call("nativeCallbackAchieveReceived(" + achieveState + ", " + achieveID + ")");
    }

    @Implementation
    protected static void nativeCallbackCheckAchieveState() {
        call("nativeCallbackCheckAchieveState()");
    }

    @Implementation
    protected static void nativeCallbackBuyItem(int success, String iapID) {
        call("nativeCallbackBuyItem(" + success + ", " + iapID + ")");
    }

    @Implementation
    protected static void nativeCallbackRetrieveScore(int score, String leaderboardID) {
        call("nativeCallbackRetrieveScore(" + score + ", " + leaderboardID + ")");
    }

    @Implementation
    protected static void nativeCallbackQuitGame() {
        call("nativeCallbackQuitGame()");
    }

    @Implementation
    protected static void nativeCallbackFinishTwit(int done) {
        call("nativeCallbackFinishTwit(" + done + ")");
    }
}
