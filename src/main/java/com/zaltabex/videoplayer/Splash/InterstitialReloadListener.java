/*
 * Reacts to interstitial events only by requesting a fresh interstitial once the shown one is
 * dismissed, so a later showInterstitialAd call has a new ad; every other callback does nothing.
 */
package com.zaltabex.videoplayer.Splash;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

final class InterstitialReloadListener implements InterstitialAdListener {
    final Context context;

    InterstitialReloadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Replaces the static interstitialAd with a new request built from the context this
        // listener was created with.
        MyApplication.loadInterstitialAd(context);
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
