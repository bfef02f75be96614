// Stand-in for the media engine's player interface and its event listener b_2, whose methods do
// nothing unless overridden. Playback states: 1 idle, 2 buffering, 3 ready, 4 ended.
package Da;

import Za.I_2;
import kb.l_2;

public interface W_2 {

    interface b_2 {
        default void a() {
        }

        default void a(boolean isLoading) {
        }

        default void a(int repeatMode) {
        }

        default void a(boolean playWhenReady, int playbackState) {
        }

        default void a(B_2 error) {
        }

        default void b(boolean shuffleModeEnabled) {
        }

        default void b(int playbackSuppressionReason) {
        }

        default void c(boolean isPlaying) {
        }

        default void c(int positionDiscontinuityReason) {
        }

        default void a(ja_2 timeline, int reason) {
        }

        default void a(U_2 playbackParameters) {
        }

        default void a(ja_2 timeline, Object manifest, int reason) {
        }

        default void a(I_2 trackGroups, l_2 trackSelections) {
        }
    }
}
