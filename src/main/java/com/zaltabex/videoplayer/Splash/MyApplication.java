/*
 * Holds process-wide ad state in static fields, plus helpers that load and show Audience Network
 * ads from any activity. onCreate initialises the SDK and, when a network is up, starts one
 * interstitial load and one native load. showInterstitialAd shows the interstitial once it has
 * loaded and otherwise requests it again; InterstitialReloadListener reloads it after dismissal.
 * nativeAdLoadAllowed blocks new native requests until NativeAdRenderListener sets it back after
 * an error or a logged impression. showNativeAd fills a layout with the cached native ad and then
 * asks for the next one.
 */
package com.zaltabex.videoplayer.Splash;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.zaltabex.videoplayer.R;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
    /**
     * Placement ids are read each time an ad object is built, so a changed value takes effect on
     * the next load.
     */
    public static String bannerPlacementId = "YOUR_BANNER_PLACEMENT_ID";
    public static String interstitialPlacementId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    public static String nativePlacementId = "YOUR_NATIVE_PLACEMENT_ID";
    public static String extraPlacementId = "YOUR_EXTRA_PLACEMENT_ID";

    /**
     * Replaced on every loadInterstitialAd call, so showInterstitialAd only ever checks the newest
     * request.
     */
    public static InterstitialAd interstitialAd;
    public static NativeAd nativeAd;
    /**
     * Set by populateNativeAd to the container it last filled.
     */
    public static NativeAdLayout nativeAdContainer;
    /**
     * Written by NativeAdRenderListener when a native load succeeds.
     */
    public static View nativeAdView;
    /**
     * Cleared when loadNativeAd starts a request, and set back only on an error or a logged
     * impression. A load that succeeds but is never shown keeps it false, so no further request
     * starts.
     */
    public static boolean nativeAdLoadAllowed = true;
    /**
     * Set by populateNativeAd to the ad unit it last inflated.
     */
    public static LinearLayout adLayout;

    /**
     * Stores the new ad in interstitialAd before its load finishes, so isAdLoaded reports false on
     * it until the SDK reports success.
     */
    public static void loadInterstitialAd(final Context context) {
        interstitialAd = new InterstitialAd(context, interstitialPlacementId);

        InterstitialAdListener interstitialAdListener = new InterstitialReloadListener(context);

        InterstitialAd.InterstitialLoadAdConfig interstitialLoadAdConfig = interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build();

        interstitialAd.loadAd(interstitialLoadAdConfig);
    }

    /**
     * Fills nativeAdLayout and hides the placeholder logo only when a loaded ad is cached;
     * otherwise the logo stays. A load is requested either way. For example, right after the
     * splash the loaded ad is shown but the flag is still false, so no request goes out until its
     * impression is logged.
     */
    public static void showNativeAd(Context context, NativeAdLayout nativeAdLayout, ImageView logo) {

        if (nativeAd != null && nativeAd.isAdLoaded()) {
            populateNativeAd(nativeAd, nativeAdLayout);
            logo.setVisibility(View.GONE);
        }
        loadNativeAd(context);
    }

    /**
     * unregisterView runs first, so an ad already bound to another screen's layout can be bound to
     * this one. The unit is appended to the container without clearing it, so filling the same
     * layout twice stacks two units.
     */
    public static void populateNativeAd(NativeAd nativeAdUni, NativeAdLayout nativeAdLayout) {
        nativeAdUni.unregisterView();


        // Add the Ad view into the ad container.
        nativeAdContainer = nativeAdLayout;
        LayoutInflater inflater = LayoutInflater.from(nativeAdLayout.getContext());
        // Inflate the Ad view.
        adLayout = (LinearLayout) inflater.inflate(R.layout.ad_unit_layout, nativeAdContainer, false);
        nativeAdContainer.addView(adLayout);

        // Create the AdOptionsView
        LinearLayout adChoicesContainer = adLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(nativeAdLayout.getContext(), nativeAdUni, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        // The AdChoices container is emptied first, so the options view at index 0 is its only
        // child.
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView adIcon = adLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAdUni.getAdvertiserName());
        nativeAdBody.setText(nativeAdUni.getAdBodyText());
        nativeAdSocialContext.setText(nativeAdUni.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when there is no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeAdUni.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAdUni.getAdCallToAction());
        sponsoredLabel.setText(nativeAdUni.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and call-to-action take clicks; the media and icon views are passed to
        // registerViewForInteraction separately.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAdUni.registerViewForInteraction(adLayout, nativeAdMedia, adIcon, clickableViews);
    }


    public static void loadNativeAd(final Context context) {
        // Only one request at a time; the listener allows loading again.
        if (nativeAdLoadAllowed) {
            nativeAdLoadAllowed = false;
            // The cached ad is replaced at once, so showNativeAd sees an unloaded ad until this
            // request finishes.
            nativeAd = new NativeAd(context, nativePlacementId);

            NativeAdListener nativeAdListener = new NativeAdRenderListener(context);

            NativeAdBase.NativeLoadAdConfig loadAdConfig = nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build();
            nativeAd.loadAd(loadAdConfig);
        }
    }

    /**
     * Shows the interstitial if its load has finished, otherwise starts a fresh load for a later
     * call. For example, if the splash's request is still pending, it is replaced by a new one.
     * Any exception thrown by the SDK here is only logged.
     */
    public static void showInterstitialAd(Context context) {
        try {
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else {
                loadInterstitialAd(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null from getActiveNetworkInfo, meaning no active network, gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The SDK is initialised before any ad object is built.
        AudienceNetworkAds.initialize(getApplicationContext());
        // When online, SplashActivity's later loadNativeAd finds the flag already cleared and does
        // nothing, while its loadInterstitialAd replaces this interstitial request.
        if (isNetworkAvailable()) {
            loadInterstitialAd(MyApplication.this);
            loadNativeAd(MyApplication.this);
        }
    }
}
