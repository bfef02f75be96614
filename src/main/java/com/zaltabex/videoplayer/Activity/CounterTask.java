/*
 * Raises the activity's seekOffsetMillis by one on each run and stops at 2, so from 0 it goes 1,
 * then 2, then stays.
 */
package com.zaltabex.videoplayer.Activity;

import java.util.TimerTask;

class CounterTask extends TimerTask {

    final Play_Video_Activity activity;

    CounterTask(Play_Video_Activity play_Video_Activity) {
        this.activity = play_Video_Activity;
    }

    @Override
    public void run() {
        if (this.activity.seekOffsetMillis < 2) {
            this.activity.seekOffsetMillis++;
        }
    }
}
