/*
 * Main menu screen. It sets a fade exit transition and a white status bar, shows the cached native
 * ad, and wires its option views to the video, web, share, more-apps and rate listeners. Back
 * opens an exit dialog with its own native ad. In that dialog, yes goes to ThankYouActivity and
 * finishes this screen, while no just closes the dialog. VideoPlayClickListener writes
 * launchIntent before starting the video screen.
 */
package com.zaltabex.videoplayer.Splash;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.facebook.ads.NativeAdLayout;
import com.zaltabex.videoplayer.R;

public class StartActivity extends AppCompatActivity {
    LinearLayout videoOptionLayout;
    LinearLayout shareAppLayout;
    LinearLayout moreAppsLayout;
    /**
     * Null until VideoPlayClickListener sets it just before starting the video screen.
     */
    Intent launchIntent;
    ImageView rateButton;
    private ImageView webOptionButton;

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestFeature must run before setContentView, or the window throws.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        // Window transitions exist from API 21; older devices keep the default exit animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Fade fade = new Fade(Fade.OUT);
            getWindow().setExitTransition(fade);
        }
        // Clearing the translucent flag and enabling bar backgrounds lets setStatusBarColor below
        // take effect.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Dark status-bar icons, which need API 23, contrast with the white bar; before that the
        // bar keeps the theme's colour under its white icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_start);
        // Must follow setContentView, since both views are looked up in the inflated layout.
        MyApplication.showNativeAd(StartActivity.this, findViewById(R.id.native_ad_container), findViewById(R.id.ad_background_logo));
        videoOptionLayout = findViewById(R.id.video_option_layout);
        shareAppLayout = findViewById(R.id.second_option_layout);
        moreAppsLayout = findViewById(R.id.third_option_layout);
        rateButton = findViewById(R.id.rate_button);
        webOptionButton = findViewById(R.id.web_video_option);
        webOptionButton.setOnClickListener(new OpenWebClickListener(StartActivity.this));
        videoOptionLayout.setOnClickListener(new VideoPlayClickListener(StartActivity.this));
        shareAppLayout.setOnClickListener(new ShareAppClickListener(StartActivity.this));
        moreAppsLayout.setOnClickListener(new MoreAppsClickListener(StartActivity.this));
        rateButton.setOnClickListener(new RateAppClickListener(StartActivity.this));

    }

    /**
     * Opens the publisher's store search page through ACTION_VIEW; if no app handles the URL, a
     * toast is shown instead of a crash.
     */
    final void openPlayStore() {
        Uri uri = Uri.parse("https://play.google.com/store/search?q=pub%3AExample%20Studio&c=apps");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException activitynotfoundexception) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a non-cancelable dialog from thank_you_dialog, so back and outside taps do nothing
     * and only its two buttons close it.
     */
    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(StartActivity.this, R.style.Alert_dialog);
        builder.setCancelable(false);
        View v = LayoutInflater.from(this).inflate(R.layout.thank_you_dialog, null);
        builder.setView(v);
        NativeAdLayout adLayout = v.findViewById(R.id.native_ad_container);
        ImageView ad_logo = v.findViewById(R.id.ad_background_logo);
        // If the cached native ad is loaded, it is moved into the dialog's container;
        // unregisterView in populateNativeAd unbinds it from the start screen first.
        MyApplication.showNativeAd(StartActivity.this, adLayout, ad_logo);
        final AlertDialog alt = builder.create();
        alt.show();
        final TextView yesButton = v.findViewById(R.id.yes_exit_button);
        final TextView noButton = v.findViewById(R.id.no_exit_button);
        yesButton.setOnClickListener(new ThankYouClickListener(StartActivity.this));
        // The no listener gets the created dialog, so wiring happens after create.
        noButton.setOnClickListener(new DismissDialogClickListener(StartActivity.this, alt));
    }
}
