// Stand-in for the media engine's track selection array; listeners only pass it along.
package kb;

public class l_2 {
}
