// Stand-in for ExoPlayer internals under the short names the story player calls: plain state, no rendering.
package s4;

public class d_2 {
    public Object c;

    public void a() {
    }
}
