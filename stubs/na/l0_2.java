// Stand-in for ExoPlayer internals under the short names the story player calls: plain state, no rendering.
package na;

import java.util.Collections;
import java.util.List;

public final class l0_2 {
    public static final List<Object> A = Collections.emptyList();
}
