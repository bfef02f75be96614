// Stand-in for the media engine's default listener bodies: listeners hand callbacks they do not
// use on to these, and they do nothing.
package Da;

import Za.I_2;
import kb.l_2;

public class X_2 {
    public static void a(W_2.b_2 listener) {
    }

    public static void a(W_2.b_2 listener, int value) {
    }

    public static void b(W_2.b_2 listener, int value) {
    }

    public static void c(W_2.b_2 listener, int value) {
    }

    public static void a(W_2.b_2 listener, boolean value) {
    }

    public static void b(W_2.b_2 listener, boolean value) {
    }

    public static void c(W_2.b_2 listener, boolean value) {
    }

    public static void a(W_2.b_2 listener, U_2 playbackParameters) {
    }

    public static void a(W_2.b_2 listener, ja_2 timeline, int reason) {
    }

    public static void a(W_2.b_2 listener, ja_2 timeline, Object manifest, int reason) {
    }

    public static void a(W_2.b_2 listener, I_2 trackGroups, l_2 trackSelections) {
    }
}
