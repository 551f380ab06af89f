// Stand-in for the Mobile Ads native ad and its view (the real ones are in the play-services-ads AAR): the ad's texts and the view that shows them.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

abstract class NativeAd {
    abstract val headline: String?
    abstract val body: String?
}

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var headlineView: View? = null
    var bodyView: View? = null

    /**
     * Does nothing; NativeAdView registers the ad here for clicks and impressions.
     */
    fun setNativeAd(nativeAd: NativeAd) {}
}
