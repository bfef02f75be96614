/*
 * Handles a tap on the thank-you screen's home button by starting StartActivity and finishing the
 * current activity, so it leaves the back stack.
 */
package com.zaltabex.videoplayer.Splash;

import android.content.Intent;
import android.view.View;

class BackToStartClickListener implements View.OnClickListener {
    final ThankYouActivity activity;

    BackToStartClickListener(ThankYouActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent1 = new Intent(activity, StartActivity.class);
        activity.startActivity(intent1);
        activity.finish();
    }
}
