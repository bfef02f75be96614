/*
 * Yes button of the exit dialog: opens ThankYouActivity and finishes StartActivity, so getting
 * back to the menu goes through the thank-you screen's home button, which starts a new
 * StartActivity.
 */
package com.zaltabex.videoplayer.Splash;

import android.content.Intent;
import android.view.View;

class ThankYouClickListener implements View.OnClickListener {
    final StartActivity activity;

    ThankYouClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent1 = new Intent(activity, ThankYouActivity.class);
        activity.startActivity(intent1);
        activity.finish();
    }
}
