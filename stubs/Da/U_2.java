// Stand-in for the media engine's playback parameters: speed and pitch, as multiples of normal.
package Da;

public class U_2 {
    final float speed;
    final float pitch;

    public U_2(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
