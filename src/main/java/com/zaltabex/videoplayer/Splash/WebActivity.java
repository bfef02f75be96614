package com.zaltabex.videoplayer.Splash;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltabex.videoplayer.Other.PermissionUtils;

/**
 * Shows the developer's page in a WebView; links of other schemes go to the system.
 */
public class WebActivity extends AppCompatActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.setWebViewClient(new ExternalLinkWebViewClient(WebActivity.this));
        webView.loadUrl(PermissionUtils.developerUrl);
    }
}
