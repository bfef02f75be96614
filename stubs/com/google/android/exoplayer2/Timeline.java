// Stand-in for the media engine's timeline; listeners only pass it along.
package com.google.android.exoplayer2;

public class Timeline {
}
