// Stand-in for the media engine's renderers factory. The stand-in player hands playback on to
// android.media.MediaPlayer, which brings its own renderers, so this holds nothing.
package Da;

import android.content.Context;

public class A_2 {
    public A_2(Context context) {
    }
}
