// Stand-in for the media engine's track selection array; listeners only pass it along.
package com.google.android.exoplayer2.trackselection;

public class TrackSelectionArray {
}
