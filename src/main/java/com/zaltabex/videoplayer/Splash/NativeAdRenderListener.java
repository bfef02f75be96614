/*
 * Callbacks for native requests made by loadNativeAd. An error or a logged impression reopens
 * nativeAdLoadAllowed so the next request can go out. A successful load renders a template view
 * into MyApplication.nativeAdView.
 */
package com.zaltabex.videoplayer.Splash;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

final class NativeAdRenderListener implements NativeAdListener {
    final Context context;

    NativeAdRenderListener(Context context) {
        this.context = context;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("djjfjdfh", "onError: "+adError.getErrorMessage() );
        MyApplication.nativeAdLoadAllowed =true;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Renders the static nativeAd rather than the ad argument; the load flag keeps them the
        // same, because no newer request can start before this one fails or is shown.
        MyApplication.nativeAdView = NativeAdView.render(context, MyApplication.nativeAd);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {
        MyApplication.nativeAdLoadAllowed =true;
    }
}
