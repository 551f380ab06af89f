// Stand-in for ExoPlayer internals under the short names the story player calls: plain state, no rendering.
package s4;

public class z0_2 {
    public Object b;
    public long q;
    public long r;
    public long s;

    public z0_2 f(int playbackState) {
        return this;
    }

    public z0_2 a(Object periodId) {
        return this;
    }
}
