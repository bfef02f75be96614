// Stand-in for the media engine's player: hands playback on to android.media.MediaPlayer and
// tells listeners its play-when-ready flag and state (1 idle, 2 buffering, 3 ready, 4 ended) as
// they change. It renders no frames.
package com.google.android.exoplayer2;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements ExoPlayer {
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    // Callers add listeners after prepare(source), so its reports are posted to reach them.
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private int state = 1;
    private boolean prepared;
    // The seek target until prepared, and the last position once stopped or released.
    private long position;
    private PlaybackParameters parameters = new PlaybackParameters(1f, 1f);

    SimpleExoPlayer() {
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (position > 0) {
                mp.seekTo((int) position);
            }
            if (playWhenReady) {
                start();
            }
            set(playWhenReady, 3);
        });
        mediaPlayer.setOnCompletionListener(mp -> set(playWhenReady, 4));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            fail(new ExoPlaybackException("MediaPlayer error " + what + "/" + extra, null));
            return true;
        });
    }

    public void prepare(ProgressiveMediaSource source) {
        state = 2;
        handler.post(this::tell);
        try {
            mediaPlayer.setDataSource(source.context, source.uri);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            handler.post(() -> fail(new ExoPlaybackException("Cannot open " + source.uri, e)));
        }
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void setPlayWhenReady(boolean play) {
        if (prepared) {
            if (play) {
                start();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        set(play, play && state == 4 ? 3 : state);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void seekTo(long positionMs) {
        position = Math.max(0, positionMs);
        if (prepared) {
            mediaPlayer.seekTo((int) position);
        }
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        parameters = playbackParameters;
        if (isPlaying()) {
            applySpeed();
        }
    }

    // 1 repeats the current item, 0 plays it once.
    public void setRepeatMode(int repeatMode) {
        // Mode 2, which repeats the whole playlist in the engine, plays once here, since only mode
        // 1 sets looping.
        mediaPlayer.setLooping(repeatMode == 1);
    }

    @Override
    public void stop() {
        halt();
        mediaPlayer.reset();
        set(playWhenReady, 1);
    }

    @Override
    public void release() {
        halt();
        mediaPlayer.release();
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    public int getCurrentWindowIndex() {
        return 0;
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : position;
    }

    public long getDuration() {
        // An unprepared player reports 0 here, while the engine reports its unset-time constant, a
        // negative value, while the duration is unknown.
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    private void start() {
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            applySpeed();
        }
    }

    private void applySpeed() {
        mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(parameters.speed).setPitch(parameters.pitch));
    }

    private void halt() {
        if (prepared) {
            position = mediaPlayer.getCurrentPosition();
            prepared = false;
        }
    }

    private void set(boolean play, int newState) {
        if (play != playWhenReady || newState != state) {
            playWhenReady = play;
            state = newState;
            tell();
        }
    }

    // Listeners may release the player while being told, so a copy is walked.
    private void tell() {
        for (Player.EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void fail(ExoPlaybackException error) {
        prepared = false;
        state = 1;
        for (Player.EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerError(error);
        }
    }
}
