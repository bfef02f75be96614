// Stand-in for the media engine's track selector. MediaPlayer picks its own tracks, so this holds
// nothing.
package kb;

public class e_2 {
}
