// Stand-in for the media engine's data source factory: keeps the Context that the player opens
// the media Uri with. The user agent is not needed for local Uris.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory {
    public final Context context;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context;
    }
}
