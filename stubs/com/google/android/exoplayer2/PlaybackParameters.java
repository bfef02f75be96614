// Stand-in for the media engine's playback parameters: speed and pitch, as multiples of normal.
package com.google.android.exoplayer2;

public class PlaybackParameters {
    final float speed;
    final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
