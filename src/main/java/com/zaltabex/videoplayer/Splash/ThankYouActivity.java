/*
 * Final screen after the exit choice. It goes full screen, loads a banner, shows the interstitial
 * if it is ready along with the cached native ad, and offers exit or a return to StartActivity.
 * Back is swallowed, so only those two buttons leave.
 */
package com.zaltabex.videoplayer.Splash;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltabex.videoplayer.R;

public class ThankYouActivity extends AppCompatActivity {
    ImageView exitButton;
    private ImageView homeButton;
    private LinearLayout adContainer;

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ending_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        adContainer = findViewById(R.id.banner_container);
        BannerAdHelper.showBannerAd(ThankYouActivity.this, adContainer);
        // If the interstitial has not loaded yet, this starts a new load instead and nothing is
        // shown on this visit.
        MyApplication.showInterstitialAd(ThankYouActivity.this);
        MyApplication.showNativeAd(ThankYouActivity.this, findViewById(R.id.native_ad_container), findViewById(R.id.ad_background_logo));
        exitButton = findViewById(R.id.exit_thank_you);
        // finishAffinity closes this screen and the activities below it in its task affinity.
        exitButton.setOnClickListener(new ExitAppClickListener(ThankYouActivity.this));
        homeButton = findViewById(R.id.back_home_button);
        homeButton.setOnClickListener(new BackToStartClickListener(ThankYouActivity.this));
    }
}
