/*
 * Builds a 50dp-high Audience Network banner for the shared banner placement id and adds it to the
 * given container.
 */
package com.zaltabex.videoplayer.Splash;

import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class BannerAdHelper {
    public static void showBannerAd(Context context, LinearLayout adContainer) {

        AdView adView = new AdView(context, MyApplication.bannerPlacementId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);

        // The load starts after the view is already in the container.
        adView.loadAd();
    }
}
