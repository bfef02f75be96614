// Stand-in for the media engine's progressive media source and its factory a_2: the Uri to play
// and the Context to open it with.
package Za;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class z_2 {
    public final Context context;
    public final Uri uri;

    z_2(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public static class a_2 {
        private final DefaultDataSourceFactory dataSourceFactory;

        public a_2(DefaultDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public z_2 a(Uri uri) {
            return new z_2(dataSourceFactory.context, uri);
        }
    }
}
