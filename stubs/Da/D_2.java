// Stand-in for the media engine's player factory: makes a new ha_2. The renderers factory, track
// selector and load control have nothing to set on the MediaPlayer behind it.
package Da;

import android.content.Context;

public class D_2 {
    public static ha_2 a(Context context) {
        return new ha_2();
    }

    public static ha_2 a(Context context, A_2 renderersFactory, kb.e_2 trackSelector, y_2 loadControl) {
        return new ha_2();
    }
}
