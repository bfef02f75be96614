/*
 * Runnable that SplashActivity posts after its delay; it opens StartActivity and finishes the
 * splash, so back does not return to it.
 */
package com.zaltabex.videoplayer.Splash;

import android.content.Intent;

class LaunchStartActivityTask implements Runnable {
    final SplashActivity activity;

    LaunchStartActivityTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, StartActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
