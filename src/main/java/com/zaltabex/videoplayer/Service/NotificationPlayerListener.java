package com.zaltabex.videoplayer.Service;

import Da.B_2;
import Da.W_2;

import android.widget.Toast;

/**
 * Player listener for the notification player. It works like BackgroundPlayerListener, but has no
 * views to update and shows errors through the static appContext.
 */
class NotificationPlayerListener implements W_2.b_2 {
    final VideoMusicPlayInBg videoMusicPlayInBg;

    NotificationPlayerListener(VideoMusicPlayInBg videoMusicPlayInBg) {
        this.videoMusicPlayInBg = videoMusicPlayInBg;
    }

    @Override
    public void a(B_2 playbackException) {
        if (this.videoMusicPlayInBg.player != null && this.videoMusicPlayInBg.player.isPlaying()) {
            this.videoMusicPlayInBg.player.z();
        }
        Toast.makeText(VideoMusicPlayInBg.appContext, "Video format not supported", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        // restart from the beginning once playback has ended
        if (playbackState == 4) {
            // Replays the same item rather than moving on to the next one in videoList.
            this.videoMusicPlayInBg.player.a(0L);
            this.videoMusicPlayInBg.player.c(true);
        }
    }
}
