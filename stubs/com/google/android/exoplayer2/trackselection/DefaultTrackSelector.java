// Stand-in for the media engine's track selector. MediaPlayer picks its own tracks, so this holds
// nothing.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
}
