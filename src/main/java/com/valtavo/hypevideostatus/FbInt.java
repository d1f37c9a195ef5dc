/*
 * Keeps one interstitial in a static field shared by every screen that calls showLoadedFullAD. The
 * first call only creates the ad and asks for a load, and each later call shows whatever loaded
 * since the last call.
 */
package com.valtavo.hypevideostatus;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The full-screen ad shared by the screens: each call shows the one loaded before, then asks for
 * the next.
 */
public class FbInt {

    private static InterstitialAd interstitialAd;

    public static void showLoadedFullAD(Activity activity) {
        if (interstitialAd == null) {
            // The application context, so the ad kept between screens holds no finished screen.
            interstitialAd = new InterstitialAd(activity.getApplicationContext());
        }
        // An ad still loading is skipped, not waited for, so a call made before the last load
        // finishes shows nothing.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        // A new load is always asked for, even when nothing was shown.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
