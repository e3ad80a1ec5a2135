/*
 * Sets up the game's screen in onCreate: registers with NativeUtils, lays a banner ad at the
 * bottom centre and starts loading it, and creates an interstitial left empty until preloaded.
 * GameHelper's listener callbacks keep mSignedIn current; initHelper must run before any other
 * sign-in method or getCustomApiClient, since mHelper starts null. Sharing and system-UI changes
 * use runOnUiThread, so any thread may call them.
 */
package com.calrolia.rowingdrummer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.example.games.basegameutils.GameHelper;

/** The game's activity: NativeUtils reaches sign-in, ads, tweets and the system UI through it. */
public class Viking extends Activity implements GameHelper.GameHelperListener {

    private GameHelper mHelper = null;
    /**
     * Set only by onSignInSucceeded and cleared by a failure or signOutGooglePlay, so getSignedIn
     * answers without asking the helper.
     */
    private boolean mSignedIn = false;

    private AdView adView;
    /**
     * Never reset, so validAds stays true after the first banner load.
     */
    private boolean adLoaded = false;
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NativeUtils.configure(this);

        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        // Set before loadAd below, so a load reported at once still sets adLoaded.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adLoaded = true;
            }
        });
        // With no setContentView call, the banner is the content frame's first child.
        addContentView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        adView.loadAd(new AdRequest.Builder().build());

        interstitial = new InterstitialAd(this);
    }

    // Sign in to Google Play Game services ......

    public void initHelper() {
        mHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
        mHelper.setup(this);
    }

    /**
     * The outcome arrives later through onSignInSucceeded or onSignInFailed.
     */
    public void signInGooglePlay() {
        mHelper.beginUserInitiatedSignIn();
    }

    public void signOutGooglePlay() {
        mHelper.signOut();
        mSignedIn = false;
    }

    @Override
    public void onSignInSucceeded() {
        mSignedIn = true;
    }

    @Override
    public void onSignInFailed() {
        mSignedIn = false;
    }

    public boolean getSignedIn() {
        return mSignedIn;
    }

    public GameHelper getGameHelper() {
        return mHelper;
    }

    public GoogleApiClient getCustomApiClient() {
        return mHelper.getApiClient();
    }

    // Ads ......

    public void showAd() {
        adView.setVisibility(View.VISIBLE);
    }

    public void hideAd() {
        // GONE, not INVISIBLE, so the hidden banner frees its layout space.
        adView.setVisibility(View.GONE);
    }

    public boolean validAds() {
        return adLoaded;
    }

    public int getAdHeightInPixel() {
        // Uses the fixed banner size, not the view: 50 dp gives 100 pixels at density 2.0.
        return AdSize.BANNER.getHeightInPixels(this);
    }

    public void preloadInterstitialAd() {
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    public boolean isValidInterstitial() {
        return interstitial.isLoaded();
    }

    public void showInterstitialAd() {
        // With no loaded ad, nothing is shown or reported.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    // Tweet the score ......

    public void twit(final int score, final String title) {
        runOnUiThread(new Runnable() {
            public void run() {
                Intent tweet = new Intent(Intent.ACTION_SEND);
                tweet.setType("text/plain");
                tweet.putExtra(Intent.EXTRA_TEXT, title + " " + score);
                // 1 means an app took the share, not that it was posted; 0 when no app handles it.
                int done = 1;
                try {
                    startActivity(tweet);
                } catch (ActivityNotFoundException e) {
                    done = 0;
                }
                NativeUtils.nativeCallbackFinishTwit(done);
            }
        });
    }

    // Full-screen system UI ......

    public void checkSystemUI() {
        runOnUiThread(new Runnable() {
            public void run() {
                // Replaces the whole flag set, dropping any other system-UI flags.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        });
    }
}
