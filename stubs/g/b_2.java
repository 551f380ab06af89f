// Stand-in for ExoPlayer internals under the short names the story player calls: plain state, no rendering.
package g;

public final class b_2 {
    public static void g(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }
}
