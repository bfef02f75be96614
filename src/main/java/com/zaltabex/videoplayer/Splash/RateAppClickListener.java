/*
 * Routes a rate-button tap to StartActivity.openPlayStore, which also handles a device with no
 * store app.
 */
package com.zaltabex.videoplayer.Splash;

import android.view.View;

class RateAppClickListener implements View.OnClickListener {
    final StartActivity activity;

    RateAppClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openPlayStore();
    }
}
