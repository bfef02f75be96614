// Stand-in for the media engine's other media source type and its factory a_2. It is played like
// z_2: a Uri and the Context to open it with.
package Za;

import android.content.Context;
import android.net.Uri;

public class s_2 extends z_2 {
    s_2(Context context, Uri uri) {
        super(context, uri);
    }

    public static class a_2 {
        private final com.google.android.exoplayer2.upstream.s_2 dataSourceFactory;

        public a_2(com.google.android.exoplayer2.upstream.s_2 dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public s_2 a(Uri uri) {
            return new s_2(dataSourceFactory.context, uri);
        }
    }
}
