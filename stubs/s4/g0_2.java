// Stand-in for ExoPlayer internals under the short names the story player calls: plain state, no rendering.
package s4;

public final class g0_2 {
    public static String b = "goog.exo.core";
}
