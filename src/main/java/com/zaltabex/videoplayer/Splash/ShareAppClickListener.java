/*
 * Sends a plain-text message made of the app name, " : " and the developer link through a share
 * chooser.
 */
package com.zaltabex.videoplayer.Splash;

import android.content.Intent;
import android.view.View;

import com.zaltabex.videoplayer.Other.PermissionUtils;

/**
 * Shares the app: a text with its name and link, through a chooser.
 */
class ShareAppClickListener implements View.OnClickListener {
    final StartActivity activity;

    ShareAppClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, PermissionUtils.appName + " : " + PermissionUtils.developerUrl);
        // createChooser shows the picker every time instead of going to a default app, titled
        // "Share " plus the app name.
        activity.startActivity(Intent.createChooser(intent, "Share " + PermissionUtils.appName));
    }
}
