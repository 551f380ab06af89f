// Stand-in for ExoPlayer internals under the short names the story player calls: plain state, no rendering.
package s4;

public final class d0_2 {
    public d0_2(f0_2 player) {
    }
}
