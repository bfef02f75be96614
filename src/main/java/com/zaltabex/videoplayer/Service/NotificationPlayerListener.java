/*
 * Player listener for the notification player. An error stops a playing player and shows a toast;
 * reaching the ended state restarts the same item from 0, so the item loops instead of moving to
 * the next.
 */
package com.zaltabex.videoplayer.Service;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

import android.widget.Toast;

class NotificationPlayerListener implements Player.EventListener {
    final VideoMusicPlayInBg videoMusicPlayInBg;

    NotificationPlayerListener(VideoMusicPlayInBg videoMusicPlayInBg) {
        this.videoMusicPlayInBg = videoMusicPlayInBg;
    }

    @Override
    public void onPlayerError(ExoPlaybackException playbackException) {
        // Only a player that is playing is stopped; the toast shows either way.
        if (this.videoMusicPlayInBg.player != null && this.videoMusicPlayInBg.player.isPlaying()) {
            this.videoMusicPlayInBg.player.stop();
        }
        Toast.makeText(VideoMusicPlayInBg.appContext, "Video format not supported", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // restart from the beginning once playback has ended
        if (playbackState == 4) {
            // State 4 is the ended state; seeking to 0 with playWhenReady true starts the same
            // item again.
            this.videoMusicPlayInBg.player.seekTo(0L);
            this.videoMusicPlayInBg.player.setPlayWhenReady(true);
        }
    }
}
