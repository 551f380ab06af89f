// Stand-in for ExoPlayer internals under the short names the story player calls: plain state, no rendering.
package r6;

public class n_2 {
    public void b(int eventFlag, Object event) {
    }

    public void a() {
    }

    public void c() {
    }
}
