/*
 * Passes the activity's pendingSpeedValue, read at click time rather than at construction, and the
 * clicked view to increaseSpeed.
 */
package com.zaltabex.videoplayer.Activity;

import android.view.View;

class IncreaseSpeedClickListener implements View.OnClickListener {

    final Play_Video_Activity activity;

    IncreaseSpeedClickListener(Play_Video_Activity play_Video_Activity) {
        this.activity = play_Video_Activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.increaseSpeed(this.activity.pendingSpeedValue, view);
    }
}
