// Stand-in for ExoPlayer internals under the short names the story player calls: plain state, no rendering.
package s4;

import java.util.List;

public class n1_2 {
    public final Gate c = new Gate();
    public final b0_2 b = new b0_2();
    private boolean playWhenReady;
    private int window;
    private long position;

    public n1_2(t_2 builder) {
    }

    public long Z() {
        return position;
    }

    public int F() {
        return window;
    }

    public boolean l() {
        return playWhenReady;
    }

    public void w(boolean play) {
        playWhenReady = play;
    }

    public void c0(List<n0_2> items, boolean resetPosition) {
    }

    public void j(int windowIndex, long positionMs) {
        window = windowIndex;
        position = positionMs;
    }

    public static final class Gate {
        public void a() {
        }
    }
}
