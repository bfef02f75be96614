// Stand-in for the media engine's player interface as callers hold it: stop, release, isPlaying.
package com.google.android.exoplayer2;

public interface ExoPlayer extends Player {
    void stop();

    void release();

    boolean isPlaying();
}
