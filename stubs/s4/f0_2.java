// Stand-in for ExoPlayer internals under the short names the story player calls: plain state, no rendering.
package s4;

import android.os.HandlerThread;

public class f0_2 {
    public boolean V;
    public long releaseTimeoutMs = 500;
    public final HandlerThread E = new HandlerThread("ExoPlayer:Playback");
    public final Calls D = new Calls();

    public void o0(d0_2 condition, long timeoutMs) {
        V = true;
    }

    public static final class Calls {
        public void f(int what) {
        }
    }
}
