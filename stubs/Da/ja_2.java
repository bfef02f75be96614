// Stand-in for the media engine's timeline; listeners only pass it along.
package Da;

public class ja_2 {
}
