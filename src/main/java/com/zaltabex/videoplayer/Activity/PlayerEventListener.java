package com.zaltabex.videoplayer.Activity;

import Da.B_2;
import Da.U_2;
import Da.W_2;
import Da.ja_2;

import Za.I_2;

import android.widget.Toast;

class PlayerEventListener implements W_2.b_2 {

    final Play_Video_Activity activity;

    PlayerEventListener(Play_Video_Activity play_Video_Activity) {
        this.activity = play_Video_Activity;
    }


    @Override
    public void a() {

    }

    @Override
    public void a(boolean value) {

    }

    @Override
    public void a(int value) {

    }

    /**
     * playbackState never changes the outcome here: isPaused is simply the inverse of
     * playWhenReady.
     */
    @Override
    public void a(boolean playWhenReady, int playbackState) {
        if (playWhenReady && playbackState == 3) {
            this.activity.isPaused = false;
        } else if (playWhenReady) {
            this.activity.isPaused = false;
        } else {
            this.activity.isPaused = true;
        }
    }

    @Override
    public void a(B_2 exoPlaybackException) {
        // Any playback error shows a toast and leaves through onBackPressed.
        Toast.makeText(this.activity.context, "Video not supported", Toast.LENGTH_SHORT).show();
        this.activity.onBackPressed();

    }

    @Override
    public void b(boolean value) {

    }

    @Override
    public void c(int reason) {
        // Keeps currentIndex equal to the player's window index, so lookups into the queue follow
        // the player.
        int windowIndex = this.activity.player.i();
        if (windowIndex != this.activity.currentIndex) {
            this.activity.currentIndex = windowIndex;
        }
    }

    @Override
    public void a(U_2 playbackParameters) {

    }

    @Override
    public void a(ja_2 timeline, Object manifest, int reason) {

    }

    @Override
    public void a(I_2 trackGroups, kb.l_2 trackSelections) {

    }

}
