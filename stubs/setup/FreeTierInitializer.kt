// Stand-in for the ads SDK's initialisation: completes at once, the listener told on the main looper.
package setup

import android.content.Context
import android.os.Handler
import android.os.Looper

fun interface InitializationListener { fun onInitializationComplete() }

object FreeTierInitializer {
    @JvmStatic var initialized = false

    @JvmStatic fun initialize(context: Context, listener: InitializationListener) {
        Handler(Looper.getMainLooper()).post { initialized = true; listener.onInitializationComplete() }
    }
}
