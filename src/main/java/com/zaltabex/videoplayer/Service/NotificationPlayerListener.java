package com.zaltabex.videoplayer.Service;

import Da.B_2;
import Da.U_2;
import Da.W_2;
import Da.X_2;
import Da.ja_2;

import Za.I_2;

import android.widget.Toast;

import kb.l_2;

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
    public void a() {
        X_2.a(this);
    }

    @Override
    public void a(int i) {
        X_2.c(this, i);
    }

    @Override
    public void a(B_2 playbackException) {
        if (this.videoMusicPlayInBg.player != null && this.videoMusicPlayInBg.player.isPlaying()) {
            this.videoMusicPlayInBg.player.z();
        }
        Toast.makeText(VideoMusicPlayInBg.appContext, "Video format not supported", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(U_2 parameters) {
        X_2.a(this, parameters);
    }

    @Override
    public void a(ja_2 timeline, int i) {
        X_2.a(this, timeline, i);
    }

    @Override
    @Deprecated
    public void a(ja_2 timeline, Object obj, int i) {
        X_2.a(this, timeline, obj, i);
    }

    @Override
    public void a(I_2 trackGroups, l_2 trackSelectionArray) {
        X_2.a(this, trackGroups, trackSelectionArray);
    }

    @Override
    public void a(boolean value) {
        X_2.b(this, value);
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

    @Override
    public void b(int i) {
        X_2.a(this, i);
    }

    @Override
    public void b(boolean value) {
        X_2.c(this, value);
    }

    @Override
    public void c(int i) {
        X_2.b(this, i);
    }

    @Override
    public void c(boolean value) {
        X_2.a(this, value);
    }
}
