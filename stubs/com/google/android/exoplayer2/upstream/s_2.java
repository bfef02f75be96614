// Stand-in for the media engine's other data source factory: keeps the Context that the player
// opens the media Uri with. The user agent is not needed for local Uris.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class s_2 {
    public final Context context;

    public s_2(Context context, String userAgent) {
        this.context = context;
    }
}
