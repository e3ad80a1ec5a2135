/*
 * show displays nothing; it only clears loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads' interstitial: an ad is filled at once when one is loaded, and a shown ad is used up. */
public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
