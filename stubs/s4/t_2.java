// Stand-in for ExoPlayer internals under the short names the story player calls: plain state, no rendering.
package s4;

import android.content.Context;

public class t_2 {
    public boolean q;

    public t_2(Context context) {
    }
}
