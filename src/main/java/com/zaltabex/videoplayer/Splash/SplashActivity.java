/*
 * Shows a full-screen splash, starts interstitial and native loads, and after five seconds hands
 * over to StartActivity through LaunchStartActivityTask.
 */
package com.zaltabex.videoplayer.Splash;

import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltabex.videoplayer.R;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        MyApplication.loadInterstitialAd(SplashActivity.this);
        MyApplication.loadNativeAd(SplashActivity.this);
        // The native ad has up to 5000 ms to load before StartActivity tries to show it.
        new Handler().postDelayed(new LaunchStartActivityTask(SplashActivity.this), 5000L);

    }
}
