// Stand-in for ExoPlayer internals under the short names the story player calls: plain state, no rendering.
package s4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class p1_2 {
    public Context a;
    public c_2 e;

    public static class c_2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}
