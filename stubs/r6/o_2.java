// Stand-in for ExoPlayer internals under the short names the story player calls: plain state, no rendering.
package r6;

import android.util.Log;

public final class o_2 {
    public static void d(String tag, String message, Throwable thrown) {
        Log.w(tag, message, thrown);
    }
}
