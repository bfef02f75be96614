// Stand-in for the media engine's player factory: makes a new SimpleExoPlayer. The renderers
// factory, track selector and load control have nothing to set on the MediaPlayer behind it.
package com.google.android.exoplayer2;

import android.content.Context;

public class ExoPlayerFactory {
    public static SimpleExoPlayer newSimpleInstance(Context context) {
        return new SimpleExoPlayer();
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultRenderersFactory renderersFactory, kb.e_2 trackSelector, DefaultLoadControl loadControl) {
        return new SimpleExoPlayer();
    }
}
