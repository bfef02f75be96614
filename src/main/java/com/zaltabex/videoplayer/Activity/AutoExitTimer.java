/*
 * Runs a countdown for Play_Video_Activity that shows the time left in sleepRemainingText on every
 * tick, and when it ends hides that text and leaves the player through onBackPressed.
 */
package com.zaltabex.videoplayer.Activity;

import android.os.CountDownTimer;
import android.view.View;

import com.zaltabex.videoplayer.Other.MediaUtils;

class AutoExitTimer extends CountDownTimer {

    final Play_Video_Activity activity;

    AutoExitTimer(Play_Video_Activity play_Video_Activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = play_Video_Activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.activity.sleepRemainingText.setVisibility(View.VISIBLE);
        // MediaUtils.formatTime receives the raw milliseconds left, as CountDownTimer passes them.
        this.activity.sleepRemainingText.setText(MediaUtils.formatTime(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        this.activity.sleepRemainingText.setVisibility(View.GONE);
        this.activity.onBackPressed();
    }
}
