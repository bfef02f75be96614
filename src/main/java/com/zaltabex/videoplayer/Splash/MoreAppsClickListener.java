package com.zaltabex.videoplayer.Splash;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.zaltabex.videoplayer.Other.PermissionUtils;

/**
 * Opens the developer's page in any app that handles the link, or shows a toast when none does.
 */
class MoreAppsClickListener implements View.OnClickListener {
    final StartActivity activity;

    MoreAppsClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PermissionUtils.developerUrl)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
