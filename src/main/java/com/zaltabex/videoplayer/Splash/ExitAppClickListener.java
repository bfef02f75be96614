/*
 * Ends the app on an exit tap: finishAffinity closes this activity and the activities below it in
 * the same task affinity.
 */
package com.zaltabex.videoplayer.Splash;

import android.view.View;

class ExitAppClickListener implements View.OnClickListener {
    final ThankYouActivity activity;

    ExitAppClickListener(ThankYouActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishAffinity();
    }
}
