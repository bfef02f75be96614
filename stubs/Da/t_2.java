// Stand-in for the media engine's player interface as callers hold it: stop, release, isPlaying.
package Da;

public interface t_2 extends W_2 {
    void z();

    void D();

    boolean isPlaying();
}
