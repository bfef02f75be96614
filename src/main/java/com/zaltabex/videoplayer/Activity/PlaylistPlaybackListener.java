/*
 * Same resume prompt handling as for a single video: start over plays from 0, and resume parses
 * the saved position of the current playlist item; reloadPlayer applies either choice.
 */
package com.zaltabex.videoplayer.Activity;

import listeners.ResumeListener;

class PlaylistPlaybackListener implements ResumeListener {

    final Play_Video_Activity activity;

    PlaylistPlaybackListener(Play_Video_Activity play_Video_Activity) {
        this.activity = play_Video_Activity;
    }

    @Override
    public void onStartOver() {
        this.activity.resumePosition = 0;
        this.activity.reloadPlayer();
    }

    @Override
    public void onResumeAtSavedPosition() {
        // The list lookup needs currentIndex to lie inside playQueue, and the saved string must
        // parse as a long.
        this.activity.resumePosition = Long.parseLong(this.activity.historyStore.getSavedPosition(this.activity.playQueue.get(this.activity.currentIndex).getVideoCount()));
        this.activity.reloadPlayer();
    }
}
