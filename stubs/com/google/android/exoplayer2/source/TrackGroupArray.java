// Stand-in for the media engine's track group array; listeners only pass it along.
package com.google.android.exoplayer2.source;

public class TrackGroupArray {
}
