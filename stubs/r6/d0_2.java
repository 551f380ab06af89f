// Stand-in for ExoPlayer internals under the short names the story player calls: plain state, no rendering.
package r6;

import android.os.Build;

public final class d0_2 {
    public static final int a = Build.VERSION.SDK_INT;
    public static final String e = Build.DEVICE + ", " + Build.MODEL;
}
