package com.zaltabex.videoplayer.Activity;

import Da.t_2;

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
        // The old player gets z() then D() before currentIndex moves. preparePlayer must then see
        // the new index, and it starts the chosen item from 0.
        t_2 player = this.activity.player;
        if (player != null) {
            player.z();
            this.activity.player.D();
        }
        this.activity.currentIndex = position;
        this.activity.resumePosition = 0;
        this.activity.preparePlayer();
        this.activity.player.a(new PlayerEventListener(this.activity));
        this.activity.titleText.setText(videoFolder.getThumbnail());
        // currentVideo is updated only after preparePlayer returns.
        this.activity.currentVideo = videoFolder;
    }
}
