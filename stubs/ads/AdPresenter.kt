// Stand-in for the app's ad SDK wrapper (an AAR): no ad is shown; the placeholder closes at once, on the main looper.
package ads

import android.app.Activity
import android.os.Handler
import android.os.Looper

interface AdController {
    fun onAdClosed()
}

object AdPresenter {
    @JvmStatic fun show(activity: Activity, controller: AdController) {
        Handler(Looper.getMainLooper()).post { controller.onAdClosed() }
    }
}
