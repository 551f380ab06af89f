// Stand-in for the Google Mobile Ads SDK's initialisation: completes at once, the listener told on the main looper.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    @JvmStatic var initialized = false

    @JvmStatic fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        Handler(Looper.getMainLooper()).post { initialized = true; listener.onInitializationComplete(object : InitializationStatus {}) }
    }
}
