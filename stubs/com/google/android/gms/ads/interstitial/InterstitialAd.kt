// Stand-in for the Google Mobile Ads SDK's interstitial: loads as a placeholder; show() only records that it was shown.
package com.google.android.gms.ads.interstitial

import android.app.Activity

class InterstitialAd {
    var shown = false
        private set

    fun show(activity: Activity) { shown = true }
}
