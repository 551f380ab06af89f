// Stand-in for the ads SDK's interstitial: loads as a placeholder; show() only records that it was shown.
package ads

import android.app.Activity

class InterstitialAd {
    var shown = false
        private set

    fun show(activity: Activity) { shown = true }
}
