package com.zaltabex.videoplayer.Service;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

import android.view.View;
import android.widget.Toast;

/**
 * Player listener for the floating window. Only errors and state changes act on the service; the
 * other callbacks keep the listener interface's defaults, which do nothing.
 */
class BackgroundPlayerListener implements Player.EventListener {
    final BackgroundService backgroundService;

    BackgroundPlayerListener(BackgroundService backgroundService) {
        this.backgroundService = backgroundService;
    }

    @Override
    public void onPlayerError(ExoPlaybackException playbackException) {
        if (this.backgroundService.player != null && this.backgroundService.player.isPlaying()) {
            this.backgroundService.player.stop();
        }
        // After an error the loading layout stays visible until the next state change hides it.
        this.backgroundService.loadingLayout.setVisibility(View.VISIBLE);
        Toast.makeText(this.backgroundService, "Video format not supported", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Any state change hides the loading layout, including the one that reports the end.
        this.backgroundService.loadingLayout.setVisibility(View.GONE);
        // restart from the beginning once playback has ended
        if (playbackState == 4) {
            this.backgroundService.hideControls();
            this.backgroundService.player.seekTo(0L);
            this.backgroundService.player.setPlayWhenReady(true);
        }
    }
}
