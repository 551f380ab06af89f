// Stand-in for ExoPlayer internals under the short names the story player calls: plain state, no rendering.
package s4;

import android.media.AudioTrack;
import android.view.Surface;

import java.util.List;

public class b0_2 {
    public AudioTrack P;
    public Surface ownedSurface;
    public List<e6.a_2> d0;
    public final Noisy z = new Noisy();
    public final p1_2 B = new p1_2();
    public final t1_2 C = new t1_2();
    public final u1_2 D = new u1_2();
    public final d_2 A = new d_2();
    public final f0_2 k = new f0_2();
    public final r6.n_2 l = new r6.n_2();
    public final Calls i = new Calls();
    public final Meter t = new Meter();
    public final Analytics r = new Analytics();
    public z0_2 j0 = new z0_2();

    public void c() {
    }

    public void z0() {
    }

    public void q0() {
    }

    public static final class Noisy {
        public void a(boolean enabled) {
        }
    }

    public static final class Calls {
        public void j(Object token) {
        }
    }

    public static final class Meter {
        public void b(Analytics listener) {
        }
    }

    public static final class Analytics {
        public void a() {
        }
    }
}
