// Stand-in for the media engine's renderers factory. The stand-in player hands playback on to
// android.media.MediaPlayer, which brings its own renderers, so this holds nothing.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {
    public DefaultRenderersFactory(Context context) {
    }
}
