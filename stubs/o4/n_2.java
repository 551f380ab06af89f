// Stand-in for ExoPlayer internals under the short names the story player calls: plain state, no rendering.
package o4;

public final class n_2 {
    public static final Object x = new Object();
}
