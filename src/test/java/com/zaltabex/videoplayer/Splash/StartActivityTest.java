/*
 * Robolectric tests of StartActivity cover its options, the exit dialog and the native ad shown on
 * the screen and in the dialog. The video option is gated by the storage permission; the share,
 * more-apps and rate options start intents; and the links show toasts when no app can open them. A
 * static failLoads switch on AudienceNetworkAds makes ad loads fail, and MyApplication's static ad
 * fields are reset before each test so every test begins with no ad and loading allowed.
 */
package com.zaltabex.videoplayer.Splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.AudienceNetworkAds;
import com.zaltabex.videoplayer.Activity.Main_Video_Activity;
import com.zaltabex.videoplayer.Other.PermissionUtils;
import com.zaltabex.videoplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    @Before
    public void clearSharedAd() {
        // The ad fields are static and outlive each test's application.
        MyApplication.nativeAd = null;
        // With loading allowed, each test's StartActivity may request its own ad.
        MyApplication.nativeAdLoadAllowed = true;
    }

    @After
    public void resetAds() {
        // Reset so that tests running later load ads normally.
        AudienceNetworkAds.failLoads = false;
    }

    private static StartActivity start() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Idling runs the work posted during creation, including ad callbacks, before the test
        // reads views.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void videoOptionAsksForPermissionThenOpensFolderBrowser() {
        Application app = RuntimeEnvironment.getApplication();
        // Denied first, so the click must ask for the permission instead of opening the browser.
        shadowOf(app).denyPermissions(STORAGE);
        StartActivity activity = start();
        View videoOption = activity.findViewById(R.id.video_option_layout);

        videoOption.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(STORAGE, request.requestedPermissions[0]);
        // Request code 10 is what the activity's permission result handling will see.
        assertEquals(10, request.requestCode);
        // Robolectric records the permission request as a started activity with the
        // REQUEST_PERMISSIONS action. The null that follows shows the folder browser was not
        // opened as well.
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(app).grantPermissions(STORAGE);
        // Once the permission is granted, the same click goes straight to Main_Video_Activity.
        videoOption.performClick();
        assertEquals(Main_Video_Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void optionsShareOpenLinksAndWebScreen() {
        StartActivity activity = start();

        activity.findViewById(R.id.second_option_layout).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share is wrapped in a chooser; the inner ACTION_SEND carries plain text containing
        // the app name and developer URL.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(PermissionUtils.appName) && text.contains(PermissionUtils.developerUrl));

        activity.findViewById(R.id.third_option_layout).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(PermissionUtils.developerUrl, more.getDataString());

        activity.findViewById(R.id.rate_button).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens a Play Store https address.
        assertTrue(rate.getDataString(), rate.getDataString().startsWith("https://play.google.com/store/"));

        activity.findViewById(R.id.web_video_option).performClick();
        assertEquals(WebActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linksToastWhenNothingCanOpenThem() {
        StartActivity activity = start();
        // With activity checking on, starting an intent that nothing resolves fails in
        // Robolectric, and the activity must show a toast instead of failing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        activity.findViewById(R.id.third_option_layout).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.rate_button).performClick();
        // One toast per link, two in all, and the screen stays open.
        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backOpensExitDialogNoStaysYesThanks() {
        StartActivity activity = start();

        // Back does not leave the screen; it shows an exit dialog that cannot be cancelled, filled
        // with the loaded ad's title and with the placeholder logo hidden.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        TextView adTitle = dialog.findViewById(R.id.native_ad_title);
        assertEquals("Advertiser", adTitle.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.ad_background_logo).getVisibility());
        // No dismisses the dialog and starts nothing.
        dialog.findViewById(R.id.no_exit_button).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Each back press builds a new dialog, not the dismissed one. Yes opens ThankYouActivity
        // and finishes this screen.
        activity.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
        again.findViewById(R.id.yes_exit_button).performClick();
        assertEquals(ThankYouActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedAdKeepsLogoAndAllowsNextRequest() {
        // Set before start so that the ad requested at creation fails.
        AudienceNetworkAds.failLoads = true;
        StartActivity activity = start();

        // After a failure the placeholder logo stays visible, no ad title view exists, and loading
        // is allowed again for the next request.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_background_logo).getVisibility());
        assertNull(activity.findViewById(R.id.native_ad_title));
        assertTrue(MyApplication.nativeAdLoadAllowed);

        AudienceNetworkAds.failLoads = false;
        // With loads working again, a back press followed by an idle lets a new request complete,
        // so the dialog built afterwards shows the ad title.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        activity.showExitDialog();
        TextView adTitle = ShadowDialog.getLatestDialog().findViewById(R.id.native_ad_title);
        assertEquals("Advertiser", adTitle.getText().toString());
    }
}
