/*
 * Answers the resume prompt. Start over sets resumePosition to 0, and resume reads the saved
 * position for the current queue item from historyStore; both then rebuild playback through
 * reloadPlayer.
 */
package com.zaltabex.videoplayer.Activity;

import listeners.ResumeListener;

class PlaybackStateListener implements ResumeListener {

    final Play_Video_Activity activity;

    PlaybackStateListener(Play_Video_Activity play_Video_Activity) {
        this.activity = play_Video_Activity;
    }

    @Override
    public void onStartOver() {
        this.activity.resumePosition = 0;
        this.activity.reloadPlayer();
    }

    @Override
    public void onResumeAtSavedPosition() {
        // The stored position is a string, and Long.parseLong throws NumberFormatException if it
        // is not a whole number.
        this.activity.resumePosition = Long.parseLong(this.activity.historyStore.getSavedPosition(this.activity.playQueue.get(this.activity.currentIndex).getVideoCount()));
        this.activity.reloadPlayer();
    }
}
