/*
 * One test covers how WebActivity's WebViewClient handles links. The screen loads the developer
 * URL on creation; http and https links stay in the WebView; any other scheme is handed to another
 * app with ACTION_VIEW; load errors are shown as toasts.
 */
package com.zaltabex.videoplayer.Splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;

import com.zaltabex.videoplayer.Other.PermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void loadsWebLinksInPlaceAndHandsOtherSchemesOn() {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        // The developer URL is loaded when the activity is created.
        assertEquals(PermissionUtils.developerUrl, shadowOf(activity.webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();

        // Returning false lets the WebView load http and https links itself, and no intent is
        // started.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://example.com/a"));
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "http://example.com/b"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Returning true means the WebView does not load the link; instead an ACTION_VIEW intent
        // with the unchanged URL is started.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "market://details?id=x"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=x", started.getDataString());

        // The error description, not the code -2 or the URL, becomes the toast text.
        client.onReceivedError(activity.webView, -2, "net::ERR_NAME_NOT_RESOLVED", "https://example.com/a");
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());

        // A scheme that no installed app handles is dropped, and the screen stays.
        shadowOf(activity.getApplication()).checkActivities(true);
        // When nothing resolves the scheme, the link is still reported as handled, and the
        // activity does not finish.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "unknownscheme://x"));
        assertFalse(activity.isFinishing());
    }
}
