// Stand-in for the media engine's track group array; listeners only pass it along.
package Za;

public class I_2 {
}
