// Stand-in for ExoPlayer internals under the short names the story player calls: plain state, no rendering.
package e6;

public final class a_2 {
}
