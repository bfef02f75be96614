/*
 * Opens WebActivity from the start screen's web option; StartActivity is not finished, so back
 * returns to it.
 */
package com.zaltabex.videoplayer.Splash;

import android.content.Intent;
import android.view.View;

class OpenWebClickListener implements View.OnClickListener {
    final StartActivity activity;

    OpenWebClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WebActivity.class);
        activity.startActivity(intent);
    }
}
