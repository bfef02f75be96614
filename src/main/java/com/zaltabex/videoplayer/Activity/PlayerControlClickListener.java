package com.zaltabex.videoplayer.Activity;

import android.view.View;

/**
 * Sends the same pending speed value to onSpeedControlClicked instead of increaseSpeed.
 */
class PlayerControlClickListener implements View.OnClickListener {

    final Play_Video_Activity activity;

    PlayerControlClickListener(Play_Video_Activity play_Video_Activity) {
        this.activity = play_Video_Activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onSpeedControlClicked(this.activity.pendingSpeedValue, view);
    }
}
