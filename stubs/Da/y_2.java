// Stand-in for the media engine's load control. MediaPlayer buffers on its own, so this holds
// nothing.
package Da;

public class y_2 {
}
