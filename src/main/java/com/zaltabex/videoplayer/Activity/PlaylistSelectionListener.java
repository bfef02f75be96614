package com.zaltabex.videoplayer.Activity;

import com.google.android.exoplayer2.ExoPlayer;

import listeners.VideoClickListener;
import folders.VideoFolder;

import java.util.ArrayList;

class PlaylistSelectionListener implements VideoClickListener {

    final Play_Video_Activity activity;

    PlaylistSelectionListener(Play_Video_Activity play_Video_Activity) {
        this.activity = play_Video_Activity;
    }

    @Override
    public void onVideoOptions(ArrayList<VideoFolder> videos, VideoFolder videoFolder, int position) {
    }

    @Override
    public void onVideoSelected(ArrayList<VideoFolder> videos, VideoFolder videoFolder, int position) {
        // The old player gets stop() then release() before currentIndex moves. preparePlayer must
        // then see the new index, and it starts the chosen item from 0.
        ExoPlayer player = this.activity.player;
        if (player != null) {
            player.stop();
            this.activity.player.release();
        }
        this.activity.currentIndex = position;
        this.activity.resumePosition = 0;
        this.activity.preparePlayer();
        this.activity.player.addListener(new PlayerEventListener(this.activity));
        this.activity.titleText.setText(videoFolder.getThumbnail());
        // currentVideo is updated only after preparePlayer returns.
        this.activity.currentVideo = videoFolder;
    }
}
