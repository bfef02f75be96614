package com.zaltabex.videoplayer.Activity;

import android.view.View;

/**
 * Forwards the activity's pending speed value and the clicked view to decreaseSpeed.
 */
class DecreaseSpeedClickListener implements View.OnClickListener {

    final Play_Video_Activity activity;

    DecreaseSpeedClickListener(Play_Video_Activity play_Video_Activity) {
        this.activity = play_Video_Activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.decreaseSpeed(this.activity.pendingSpeedValue, view);
    }
}
