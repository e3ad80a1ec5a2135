/*
 * Static bridge that native game code calls to reach Android features: Google Play Games sign-in,
 * leaderboard scores, achievements, ads, in-app billing, dialogs and link or tweet sharing.
 * configure must run first with the hosting activity, which is kept both as a Context and as a
 * Viking; most methods then post a Runnable to the UI thread with runOnUiThread and delegate to
 * that activity or to the Games API. Results go back to the native side asynchronously through the
 * native callback methods, for scores, achievement states, purchases and quitting. Game-service
 * calls test isSignedIn inside the posted Runnable, so the sign-in state when the Runnable runs
 * decides the branch, and several show a localized alert instead when the player is not signed in.
 */
package com.calrolia.rowingdrummer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;

public class NativeUtils {

    private final static String TAG = "ANDROID_TAG";

    // Request codes used when launching the achievements / leaderboards screens
	private static final int REQUEST_ACHIEVEMENTS = 10000;
    private static final int REQUEST_LEADERBOARDS = 10001;
    private static final int REQUEST_LEADERBOARD = 10002;

    /**
     * Shared by every method and set only by configure; until configure runs both are null, so any
     * call that dereferences them throws NullPointerException.
     */
    static Context context = null;
    static Viking app = null;

    /**
     * Lazily created holder; all members are static, so this object carries no state of its own.
     */
    private static NativeUtils instance = null;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static NativeUtils sharedInstance() {
        if (instance == null) {
            instance = new NativeUtils();
        }
    
        return instance;
    }
    
    /**
     * The Context passed in must be a Viking, or the cast throws ClassCastException; context and
     * app then refer to the same activity.
     */
    public static void configure(final Context c) {
        NativeUtils.context = c;
        NativeUtils.app = (Viking)NativeUtils.context;
    }

    /**
     * Builds and shows the dialog on the calling thread, so it must be called on the UI thread;
     * within this class it is only reached from Runnables posted with runOnUiThread. The OK button
     * has a null listener, so pressing it just closes the dialog.
     */
    public static void displayAlert(final String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
            
        builder.setMessage(message);
        builder.setNeutralButton(context.getResources().getString(android.R.string.ok), null);
        builder.create().show();
    }
    
    public static void initHelper() {
        app.runOnUiThread(new Runnable() {
            public void run() {
                app.initHelper();
            }
        });
    }

	public static boolean isSignedIn() {
	   return app.getSignedIn();
	}

    // Sign in/out Google Play Game service - ______________________________________________________________________________________________________________________

	public static void gameServicesSignIn() {
        app.runOnUiThread(new Runnable() {
            public void run() {
                // Skips the sign-in flow when a player is already signed in, so repeated requests
                // do not start it twice.
                if (!NativeUtils.isSignedIn()) {
                    app.signInGooglePlay();
                }
            }
        });
    }

	public static void gameServicesSignOut() {
        app.runOnUiThread(new Runnable() {
            public void run() {
                // Only signs out when signed in, making a second sign-out request a no-op.
                if (NativeUtils.isSignedIn()) {
                    app.signOutGooglePlay();
                }
            }
        });
    }

    // Open a link in the browser ______________________________________________________________________________________________________________________
    
    public static void onLike(String link) {
        // Runs on the calling thread; startActivity throws ActivityNotFoundException if no
        // installed app handles the ACTION_VIEW intent for this link.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        context.startActivity(browserIntent);
    }

    // Submit score to leaderboards - ______________________________________________________________________________________________________________________

    public static void submitScore(final String leaderboardID, final long score) {
    	// When the player is not signed in nothing is submitted and, unlike the achievement
    	// methods, no alert is shown.
    	app.runOnUiThread(new Runnable() {
            public void run() {
                if (NativeUtils.isSignedIn()) {
                    // Reads the player's all-time public score first, so the new value can be
                    // compared with or added to the stored one in the callback.
                    PendingResult<Leaderboards.LoadPlayerScoreResult> result = Games.Leaderboards.loadCurrentPlayerLeaderboardScore(app.getCustomApiClient(), leaderboardID, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC);
                    result.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                        public void onResult(Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {
                            if (loadPlayerScoreResult != null) {
                                if (loadPlayerScoreResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                                    if (loadPlayerScoreResult.getScore() != null) {
                                        final long storedScore = loadPlayerScoreResult.getScore().getRawScore();
                                        // Top distance keeps a best value: with 500 stored, a run
                                        // of 450 submits nothing and a run of 620 submits 620.
                                        if (leaderboardID.equals(context.getResources().getString(R.string.leaderboard_top_distance))) {
                                            if (score > storedScore) {
                                                Games.Leaderboards.submitScore(app.getCustomApiClient(), leaderboardID, score);
                                            }
                                        } else if (leaderboardID.equals(context.getResources().getString(R.string.leaderboard_total_distance))) {
                                            // Total distance accumulates: with 1200 stored and a
                                            // run of 300, 1500 is submitted. Any other leaderboard
                                            // ID that already has a stored score gets no
                                            // submission in this branch.
                                            Games.Leaderboards.submitScore(app.getCustomApiClient(), leaderboardID, (score + storedScore));
                                        }
                                    } else {
                                        // No stored score yet, so the run's score is submitted
                                        // unchanged whatever the leaderboard.
                                        Games.Leaderboards.submitScore(app.getCustomApiClient(), leaderboardID, score);
                                    }
                                } else {
                                    // A non-OK status and a null result both fall back to
                                    // submitting the raw score without comparing or adding.
                                    Games.Leaderboards.submitScore(app.getCustomApiClient(), leaderboardID, score);
                                }
                            } else {
                                Games.Leaderboards.submitScore(app.getCustomApiClient(), leaderboardID, score);
                            }
                        }
                    });
                }
            }
        });
    }

    // Complete achievements - ______________________________________________________________________________________________________________________

    public static void achieveComplete(final String achievementID) {
        app.runOnUiThread(new Runnable() {
            public void run() {
                if (NativeUtils.isSignedIn()) {
                    Games.Achievements.unlock(app.getCustomApiClient(), achievementID);
                } else {
                    String message = context.getResources().getString(R.string.fail_unlock_achievement);

                    // Fills the {achievementID} placeholder of the resource string with the ID
                    // that could not be unlocked.
                    displayAlert(message.replace("{achievementID}", achievementID));
                }
            }
        });
	}

	public static void incrementAchievement(final String achievementID, final int numSteps) {
        app.runOnUiThread(new Runnable() {
            public void run() {
                if (NativeUtils.isSignedIn()) {
                    // Adds numSteps to the achievement's progress for the signed-in player.
                    Games.Achievements.increment(app.getCustomApiClient(), achievementID, numSteps);
                } else {
                    String message = context.getResources().getString(R.string.fail_increment_achievement);
                    message = message.replace("{achievementID}", achievementID);
                    // Both placeholders are replaced, {achievementID} first and then {numSteps},
                    // in the resource message.
                    displayAlert(message.replace("{numSteps}", String.valueOf(numSteps)));
                }
            }
        });
    }
    
    // Show achievements / leaderboards screen - ______________________________________________________________________________________________________________________

	public static void showAchievements() {
        app.runOnUiThread(new Runnable() {
            public void run() {
                if (NativeUtils.isSignedIn()) {
                    // Opens the Play Games achievements screen; the request code lets the activity
                    // recognize the result of this launch.
                    app.startActivityForResult(Games.Achievements.getAchievementsIntent(app.getCustomApiClient()), REQUEST_ACHIEVEMENTS);
                } else {
                    String message = context.getResources().getString(R.string.fail_show_achievements);
                    displayAlert(message);
                }
            }
        });
    }
    
    public static void showLeaderboards() {
        app.runOnUiThread(new Runnable() {
            public void run() {
                if (NativeUtils.isSignedIn()) {
                    // Shows every leaderboard of the game; REQUEST_LEADERBOARDS distinguishes it
                    // from the single-leaderboard screen.
                    app.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(app.getCustomApiClient()), REQUEST_LEADERBOARDS);
                } else {
                    String message = context.getResources().getString(R.string.fail_show_leaderboards);
                    displayAlert(message);
                }
            }
        });
    }
    
    public static void showLeaderboard(final String leaderboardID) {
        app.runOnUiThread(new Runnable() {
            public void run() {
                if (NativeUtils.isSignedIn()) {
                    // Shows only the given leaderboard, tagged with REQUEST_LEADERBOARD.
                    app.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(app.getCustomApiClient(), leaderboardID), REQUEST_LEADERBOARD);
                } else {
                    String message = context.getResources().getString(R.string.fail_show_leaderboard);
                    // The {leaderboardID} placeholder is filled so the alert names the leaderboard
                    // that could not be shown.
                    displayAlert(message.replace("{leaderboardID}", leaderboardID));
                }
            }
        });
    }

	// Show / hide ads - ______________________________________________________________________________________________________________________

    public static void showAd() {
    	// Ad methods only hop to the UI thread and delegate; all ad state lives in the activity.
    	app.runOnUiThread(new Runnable(){
	    	public void run() {
	    		app.showAd();
	    	}
    	});
    }

    public static void hideAd() {
    	app.runOnUiThread(new Runnable(){
	    	public void run() {
	    		app.hideAd();
	    	}
    	});
    }

    public static void preloadInterstitialAd() {
        app.runOnUiThread(new Runnable(){
            public void run() {
                app.preloadInterstitialAd();
            }
        });
    }

    public static void showInterstitialAd() {
        app.runOnUiThread(new Runnable(){
            public void run() {
                app.showInterstitialAd();
            }
        });
    }
    
    /**
     * Implemented in the native library; loadAchievements reports each achievement through the
     * first and signals the end of the batch through the second.
     */
    public native static void nativeCallbackAchieveReceived(int achieveState, String achieveID);
    public native static void nativeCallbackCheckAchieveState();
    public native static void notifyInCloudLoad();
    public native static void notifyInCloudSavingOrUpdate();

    /**
     * These three getters run on the calling thread rather than being posted, and return the
     * activity's value directly.
     */
    public static int getAdHeightInPixel() {
    	return app.getAdHeightInPixel();
    }

	public static boolean validAds() {
		return app.validAds();
	}

    public static boolean isValidInterstitial() {
        return app.isValidInterstitial();
    }


    public static void purchaseItem(final String iapID) {
        app.runOnUiThread(new Runnable() {
            public void run() {
                // A new BillingClient is built for each purchase; its listener reports 1 when the
                // response code is OK and 0 otherwise, always with the requested iapID and without
                // reading the purchases list.
                BillingClient billing = BillingClient.newBuilder(context).setListener(new PurchasesUpdatedListener() {
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                        nativeCallbackBuyItem(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK ? 1 : 0, iapID);
                    }
                }).build();
                // The flow is launched from the Viking activity, with the SKU set to iapID.
                billing.launchBillingFlow(app, BillingFlowParams.newBuilder().setSku(iapID).build());
            }
        });
    }

    public native static void nativeCallbackBuyItem(int success, String iapID);


    // Get score - ______________________________________________________________________________________________________________________

    public static void getScore(final String leaderboardID) {
        app.runOnUiThread(new Runnable() {
            public void run() {
                // When not signed in no callback is made at all, so the native side receives no
                // answer for this request.
                if (NativeUtils.isSignedIn()) {
                    PendingResult<Leaderboards.LoadPlayerScoreResult> result = Games.Leaderboards.loadCurrentPlayerLeaderboardScore(app.getCustomApiClient(), leaderboardID, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC);                        
                    result.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                        public void onResult(Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {
                            if (loadPlayerScoreResult != null) {
                                if (loadPlayerScoreResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                                    if (loadPlayerScoreResult.getScore() != null) {
                                        final long storedScore = loadPlayerScoreResult.getScore().getRawScore();
                                        // The long raw score is cast to int, which keeps only the
                                        // low 32 bits; a stored score of 2147483648 would arrive
                                        // as -2147483648.
                                        NativeUtils.nativeCallbackRetrieveScore((int)storedScore, leaderboardID);
                                    } else {
                                        // A missing score, a non-OK status and a null result all
                                        // report 0, so the native side cannot tell "no score" from
                                        // a real zero.
                                        NativeUtils.nativeCallbackRetrieveScore(0, leaderboardID);
                                    }
                                } else {
                                    NativeUtils.nativeCallbackRetrieveScore(0, leaderboardID);
                                }
                            } else {
                                NativeUtils.nativeCallbackRetrieveScore(0, leaderboardID);
                            }
                        }
                    });
                }
            }
        });
    }

    public native static void nativeCallbackRetrieveScore(int score, String leaderboardID);

    // Load achievements from Google - ______________________________________________________________________________________________________________________

    public static void loadAchievements() {
        // Checks the game helper's sign-in state up front, then isSignedIn again inside the
        // Runnable, since the state can change before the UI thread runs it.
        if (app.getGameHelper() != null && app.getGameHelper().isSignedIn()) {
            app.runOnUiThread(new Runnable() {
                public void run() {
                    if (NativeUtils.isSignedIn()) {
                        // The true argument asks for a fresh load rather than cached data; this
                        // uses the game helper's API client, not the custom client used elsewhere.
                        PendingResult<Achievements.LoadAchievementsResult> result = Games.Achievements.load(app.getGameHelper().getApiClient(), true);
                        ResultCallback<Achievements.LoadAchievementsResult> resultCallback = new ResultCallback<Achievements.LoadAchievementsResult>() {
                            
                            @Override
                            public void onResult(Achievements.LoadAchievementsResult result) {
                                // On an OK status each achievement is reported as 1 when unlocked
                                // and 0 otherwise; nativeCallbackCheckAchieveState is called after
                                // that in every case, including a failed load.
                                if (result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                                    AchievementBuffer buffer = result.getAchievements();
                                    int size = buffer.getCount();
                                    
                                    for (int i = 0; i < size; i ++) {
                                        Achievement ach = buffer.get(i);                                    
                                        String id = ach.getAchievementId();
                                        boolean gain = ach.getState() == Achievement.STATE_UNLOCKED;

                                        nativeCallbackAchieveReceived(gain ? 1 : 0, id);
                                    }
                                    
                                    // Closes the buffer after the loop, releasing its data; the
                                    // Achievement objects read from it are not used afterwards.
                                    buffer.close();
                                }

                                // Update state ...
                                nativeCallbackCheckAchieveState();
                            }
                        };
                        
                        result.setResultCallback(resultCallback);
                    }
                }
            });
        }
    }

    // Show exit dialog - ______________________________________________________________________________________________________________________

    public static void showExitDialog(final String title, final String message) {
        app.runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(message);
                
                // Set up the buttons
                DialogInterface.OnClickListener positiveEventAction = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        nativeCallbackQuitGame();
                    }
                };

                // NO does nothing beyond the dialog closing on the button press, which leaves the
                // game running.
                DialogInterface.OnClickListener negativeEventAction = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                };

                // Add action buttons
                builder.setPositiveButton("YES", positiveEventAction);
                builder.setNegativeButton("NO", negativeEventAction);
                
                AlertDialog dialog = builder.create();
                // Title and icon are set on the built dialog instead of on the builder, just
                // before it is shown.
                dialog.setTitle(title);
                dialog.setIcon(R.drawable.ic_launcher);
                dialog.show();
            }
        });
    }

    /**
     * Implemented in the native library and called only when YES is chosen in the exit dialog.
     */
    public native static void nativeCallbackQuitGame();

    // Tweet the score ......
    public static void sendTweet(String title, int score) {
        // Runs on the calling thread and passes the arguments to the activity in the reverse
        // order, score first and then title.
        app.twit(score, title);
    }

    // Call back function ......
    public native static void nativeCallbackFinishTwit(int done);

    // Check the system UI state ......
    public static void checkSystemUI() {
        // Delegates on the calling thread without posting to the UI thread, unlike most methods
        // here.
        app.checkSystemUI();
    }
}
