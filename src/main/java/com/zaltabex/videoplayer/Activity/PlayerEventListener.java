/*
 * Mirrors ExoPlayer events into Play_Video_Activity. It keeps isPaused in step with playWhenReady
 * and keeps currentIndex equal to the player's current window. On any playback error it shows a
 * short toast and leaves through onBackPressed. The other callbacks are left empty.
 */
package com.zaltabex.videoplayer.Activity;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import android.widget.Toast;

class PlayerEventListener implements Player.EventListener {

    final Play_Video_Activity activity;

    PlayerEventListener(Play_Video_Activity play_Video_Activity) {
        this.activity = play_Video_Activity;
    }


    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Both playWhenReady branches set isPaused to false, so isPaused always ends up as the
        // opposite of playWhenReady, whatever playbackState holds; a player still buffering with
        // playWhenReady true counts as not paused.
        if (playWhenReady && playbackState == 3) {
            this.activity.isPaused = false;
        } else if (playWhenReady) {
            this.activity.isPaused = false;
        } else {
            this.activity.isPaused = true;
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException exoPlaybackException) {
        Toast.makeText(this.activity.context, "Video not supported", Toast.LENGTH_SHORT).show();
        this.activity.onBackPressed();

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        // Reads the window index after each discontinuity, such as the move to the next queue
        // item, and writes currentIndex only when it differs.
        int windowIndex = this.activity.player.getCurrentWindowIndex();
        if (windowIndex != this.activity.currentIndex) {
            this.activity.currentIndex = windowIndex;
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

}
