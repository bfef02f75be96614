/*
 * Opens Main_Video_Activity when storage write permission is held. On API 23 and up without the
 * permission, it asks for it with request code 10 and returns, so the user must tap again after
 * granting it.
 */
package com.zaltabex.videoplayer.Splash;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.zaltabex.videoplayer.Activity.Main_Video_Activity;

class VideoPlayClickListener implements View.OnClickListener {
    final StartActivity activity;

    VideoPlayClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Runtime permissions start at API 23; below that the manifest grant applies, so the
        // intent is built directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)
               activity.launchIntent = new Intent(activity, Main_Video_Activity.class);
            else {
                if (activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)
                    activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 10);
                return;
            }
        } else {
            activity.launchIntent = new Intent(activity, Main_Video_Activity.class);
        }
        // Reached only after one of the two branches above has just set launchIntent.
        activity.startActivity(activity.launchIntent);
    }
}
