// Stand-in for ExoPlayer internals under the short names the story player calls: plain state, no rendering.
package s4;

public class t1_2 {
    public boolean d;

    public void a() {
    }
}
