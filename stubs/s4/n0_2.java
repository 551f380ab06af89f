// Stand-in for ExoPlayer internals under the short names the story player calls: plain state, no rendering.
package s4;

public final class n0_2 {
    public static n0_2 c(String uri) {
        return new n0_2();
    }
}
