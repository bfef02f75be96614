// Stand-in for the media engine's player interface and its event listener b_2. Playback states:
// 1 idle, 2 buffering, 3 ready, 4 ended.
package Da;

import Za.I_2;
import kb.l_2;

public interface W_2 {

    interface b_2 {
        void a();

        void a(boolean isLoading);

        void a(int repeatMode);

        void a(boolean playWhenReady, int playbackState);

        void a(B_2 error);

        void b(boolean shuffleModeEnabled);

        void b(int playbackSuppressionReason);

        void c(boolean isPlaying);

        void c(int positionDiscontinuityReason);

        void a(ja_2 timeline, int reason);

        void a(U_2 playbackParameters);

        void a(ja_2 timeline, Object manifest, int reason);

        void a(I_2 trackGroups, l_2 trackSelections);
    }
}
