package com.zaltabex.videoplayer.Splash;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * Loads web links inside the WebView and hands links of any other scheme to the system. A link
 * that no app can open is dropped.
 */
class ExternalLinkWebViewClient extends WebViewClient {
    final WebActivity activity;

    ExternalLinkWebViewClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only a toast with the error description; the WebView keeps whatever it drew for the
        // page.
        Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // True stops the WebView from loading it; false below lets it load in place.
            return true;
        }
        return false;
    }
}
