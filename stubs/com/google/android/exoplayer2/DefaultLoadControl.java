// Stand-in for the media engine's load control. MediaPlayer buffers on its own, so this holds
// nothing.
package com.google.android.exoplayer2;

public class DefaultLoadControl {
}
