// Stand-in for the media engine's playback exception, which players pass to W_2.b_2.a(B_2).
package Da;

public class B_2 extends Exception {
    B_2(String message, Throwable cause) {
        super(message, cause);
    }
}
