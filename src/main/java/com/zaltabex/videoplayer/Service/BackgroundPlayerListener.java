package com.zaltabex.videoplayer.Service;

import Da.B_2;
import Da.U_2;
import Da.W_2;
import Da.X_2;
import Da.ja_2;

import Za.I_2;

import android.view.View;
import android.widget.Toast;

import kb.l_2;

/**
 * Player listener for the floating window. Only errors and state changes act on the service; the
 * other callbacks forward to X_2 unchanged.
 */
class BackgroundPlayerListener implements W_2.b_2 {
    final BackgroundService backgroundService;

    BackgroundPlayerListener(BackgroundService backgroundService) {
        this.backgroundService = backgroundService;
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
        if (this.backgroundService.player != null && this.backgroundService.player.isPlaying()) {
            this.backgroundService.player.z();
        }
        // After an error the loading layout stays visible until the next state change hides it.
        this.backgroundService.loadingLayout.setVisibility(View.VISIBLE);
        Toast.makeText(this.backgroundService, "Video format not supported", Toast.LENGTH_SHORT).show();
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
        // Any state change hides the loading layout, including the one that reports the end.
        this.backgroundService.loadingLayout.setVisibility(View.GONE);
        // restart from the beginning once playback has ended
        if (playbackState == 4) {
            this.backgroundService.hideControls();
            this.backgroundService.player.a(0L);
            this.backgroundService.player.c(true);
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
