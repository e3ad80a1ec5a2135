/*
 * Drives NativeUtils' static API against a real Viking built by Robolectric, with Play Games, ads
 * and billing replaced by in-memory versions and each native callback logged as a text line in
 * ShadowNativeUtils.calls. Before each test a fresh activity runs its setup, which configures
 * NativeUtils and loads the banner, and the shared log is cleared. Signed-in tests call initHelper
 * then gameServicesSignIn, which succeed at once, and inspect the client's maps; signed-out paths
 * are checked through the alert text or an absent callback.
 */
package com.calrolia.rowingdrummer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

@RunWith(RobolectricTestRunner.class)
public class NativeUtilsTest {
    /**
     * Leaderboard IDs: the first keeps the best score, the second a running sum.
     */
    private static final String TOP = "top_distance";
    private static final String TOTAL = "total_distance";

    private Viking viking;

    @Before
    public void launch() {
        // setup() runs onCreate, so NativeUtils already points at this activity and the banner has
        // loaded.
        viking = Robolectric.buildActivity(Viking.class).setup().get();
        // The log is static and outlives each test, so it is cleared after setup to compare only
        // this test's callbacks.
        ShadowNativeUtils.calls.clear();
    }

    /**
     * initHelper comes first so a helper and a fresh, empty client exist before signing in; the
     * helper here signs in at once.
     */
    private GoogleApiClient signIn() {
        NativeUtils.initHelper();
        NativeUtils.gameServicesSignIn();
        return viking.getCustomApiClient();
    }

    private static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void startConfiguresNativeUtils() {
        assertSame(viking, NativeUtils.app);
        assertSame(viking, NativeUtils.context);
    }

    @Test
    public void signsInAndOut() {
        assertFalse(NativeUtils.isSignedIn());
        signIn();
        assertTrue(NativeUtils.isSignedIn());
        NativeUtils.gameServicesSignOut();
        assertFalse(NativeUtils.isSignedIn());
        // Also checks the helper itself, not only the flag Viking caches.
        assertFalse(viking.getGameHelper().isSignedIn());
    }

    @Test
    public void submitScoreKeepsBestTopAndAddsToTotal() {
        GoogleApiClient client = signIn();
        NativeUtils.submitScore(TOP, 300);
        NativeUtils.submitScore(TOP, 200);
        NativeUtils.submitScore(TOTAL, 1200);
        NativeUtils.submitScore(TOTAL, 300);
        // 300 then 200 keeps 300, and 1200 then 300 stores 1500; since the client's submitScore
        // simply overwrites, NativeUtils must compare or add before submitting.
        assertEquals(Long.valueOf(300), client.scores.get(TOP));
        assertEquals(Long.valueOf(1500), client.scores.get(TOTAL));

        NativeUtils.gameServicesSignOut();
        NativeUtils.submitScore(TOP, 900);
        // Signed out, the 900 is never stored.
        assertEquals(Long.valueOf(300), client.scores.get(TOP));
    }

    @Test
    public void getScoreCallsBackWithStoredScoreOrZero() {
        signIn().scores.put(TOP, 4200L);
        NativeUtils.getScore(TOP);
        NativeUtils.getScore(TOTAL);
        NativeUtils.gameServicesSignOut();
        NativeUtils.getScore(TOP);
        // TOP returns its seeded 4200, TOTAL has no stored score and comes back as 0, and the
        // signed-out call gives no callback at all.
        assertEquals(Arrays.asList("nativeCallbackRetrieveScore(4200, top_distance)", "nativeCallbackRetrieveScore(0, total_distance)"), ShadowNativeUtils.calls);
    }

    @Test
    public void achievementsUnlockAndIncrementOrAlertWhenSignedOut() {
        GoogleApiClient client = signIn();
        NativeUtils.achieveComplete("first_row");
        NativeUtils.incrementAchievement("rower", 3);
        NativeUtils.incrementAchievement("rower", 2);
        assertEquals(Achievement.STATE_UNLOCKED, client.achievements.get("first_row").getState());
        assertEquals(Achievement.STATE_REVEALED, client.achievements.get("rower").getState());
        // Steps add up, 3 + 2 = 5, but the achievement stays revealed because the client keeps no
        // step total.
        assertEquals(5, client.achievements.get("rower").getCurrentSteps());

        NativeUtils.gameServicesSignOut();
        NativeUtils.achieveComplete("ace");
        assertEquals("Sign in to Google Play Games to unlock the achievement ace.", alert());
        NativeUtils.incrementAchievement("ace", 7);
        assertEquals("Sign in to Google Play Games to add 7 steps to the achievement ace.", alert());
        // No achievement was made while signed out.
        assertNull(client.achievements.get("ace"));
    }

    @Test
    public void loadAchievementsSendsEachStateThenChecks() {
        signIn();
        NativeUtils.achieveComplete("first_row");
        NativeUtils.incrementAchievement("rower", 1);
        NativeUtils.loadAchievements();
        // One callback per achievement in first-use order, then the check; unlocked comes back as
        // 1 and revealed as 0, though Achievement.STATE_UNLOCKED is 0.
        assertEquals(Arrays.asList("nativeCallbackAchieveReceived(1, first_row)", "nativeCallbackAchieveReceived(0, rower)", "nativeCallbackCheckAchieveState()"), ShadowNativeUtils.calls);

        ShadowNativeUtils.calls.clear();
        NativeUtils.gameServicesSignOut();
        NativeUtils.loadAchievements();
        // Signed out, not even the final check callback is made.
        assertEquals(Collections.emptyList(), ShadowNativeUtils.calls);
    }

    @Test
    public void showScreensStartForResultOrAlertWhenSignedOut() {
        signIn();
        ShadowActivity shadow = shadowOf(viking);
        NativeUtils.showAchievements();
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(Achievements.ACTION_SHOW_ACHIEVEMENTS, started.intent.getAction());
        assertEquals(10000, started.requestCode);
        NativeUtils.showLeaderboards();
        started = shadow.getNextStartedActivityForResult();
        assertEquals(Leaderboards.ACTION_SHOW_LEADERBOARDS, started.intent.getAction());
        assertEquals(10001, started.requestCode);
        NativeUtils.showLeaderboard(TOP);
        started = shadow.getNextStartedActivityForResult();
        assertEquals(TOP, started.intent.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
        assertEquals(10002, started.requestCode);

        NativeUtils.gameServicesSignOut();
        NativeUtils.showAchievements();
        assertEquals("Sign in to Google Play Games to see the achievements.", alert());
        NativeUtils.showLeaderboards();
        assertEquals("Sign in to Google Play Games to see the leaderboards.", alert());
        NativeUtils.showLeaderboard(TOP);
        assertEquals("Sign in to Google Play Games to see the leaderboard top_distance.", alert());
        // The three started screens were consumed above, so null here means none started while
        // signed out.
        assertNull(shadow.getNextStartedActivityForResult());
    }

    @Test
    public void exitDialogQuitsOnYesOnly() {
        NativeUtils.showExitDialog("Quit", "Leave the boat?");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Quit", shadowOf(dialog).getTitle().toString());
        assertEquals("Leave the boat?", shadowOf(dialog).getMessage().toString());
        assertEquals(R.drawable.ic_launcher, shadowOf(dialog).getIconId());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the main looper's pending work, so the dismissal and any callback happen before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Choosing no sends no quit callback.
        assertEquals(Collections.emptyList(), ShadowNativeUtils.calls);

        NativeUtils.showExitDialog("Quit", "Leave the boat?");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("nativeCallbackQuitGame()"), ShadowNativeUtils.calls);
    }

    @Test
    public void displayAlertAndOnLike() {
        NativeUtils.displayAlert("Hello");
        assertEquals("Hello", alert());
        NativeUtils.onLike("https://example.com/like");
        Intent view = shadowOf(viking).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/like", view.getDataString());
    }

    @Test
    public void bannerShowsHidesAndHoldsAnAd() {
        // Viking never calls setContentView, so the banner is the content frame's first child.
        View banner = ((ViewGroup) viking.findViewById(android.R.id.content)).getChildAt(0);
        // True already: the banner's load was reported during onCreate.
        assertTrue(NativeUtils.validAds());
        // The 50 dp banner height times the screen density, rounded: at density 1.5 that is 75
        // pixels.
        assertEquals(Math.round(50 * viking.getResources().getDisplayMetrics().density), NativeUtils.getAdHeightInPixel());
        NativeUtils.hideAd();
        assertEquals(View.GONE, banner.getVisibility());
        NativeUtils.showAd();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void interstitialIsReadyOnlyBetweenPreloadAndShow() {
        assertFalse(NativeUtils.isValidInterstitial());
        NativeUtils.preloadInterstitialAd();
        assertTrue(NativeUtils.isValidInterstitial());
        NativeUtils.showInterstitialAd();
        // Showing uses the ad up, so it must be preloaded again.
        assertFalse(NativeUtils.isValidInterstitial());
    }

    @Test
    public void sendTweetSharesTitleAndScore() {
        NativeUtils.sendTweet("I rowed", 1500);
        assertEquals("I rowed 1500", shadowOf(viking).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        // 1 because startActivity threw no ActivityNotFoundException here.
        assertEquals(Arrays.asList("nativeCallbackFinishTwit(1)"), ShadowNativeUtils.calls);
    }

    @Test
    public void checkSystemUISetsImmersiveFlags() {
        NativeUtils.checkSystemUI();
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Masked with the same flags, so other bits set on the decor view don't matter.
        assertEquals(flags, viking.getWindow().getDecorView().getSystemUiVisibility() & flags);
    }

    @Test
    public void purchaseItemAnswersUnpaid() {
        NativeUtils.purchaseItem("coins_100");
        // The billing client answers BILLING_UNAVAILABLE, which NativeUtils reports as 0 with the
        // item ID.
        assertEquals(Arrays.asList("nativeCallbackBuyItem(0, coins_100)"), ShadowNativeUtils.calls);
    }
}
