/*
 * Turns a loaded native ad into a view from status_native_ad, filling in the headline and body
 * text and registering those views with the ad.
 */
package com.evnero.scheduler

import android.view.LayoutInflater
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin

/** Builds the native ad view the Flutter side shows under the factory id "statusAdFactory". */
class StatusAdFactory(private val layoutInflater: LayoutInflater) : GoogleMobileAdsPlugin.NativeAdFactory {
    override fun createNativeAd(nativeAd: NativeAd, customOptions: MutableMap<String, Any>?): NativeAdView {
        // No parent is given, so the view comes back detached for the caller to place.
        val adView = layoutInflater.inflate(R.layout.status_native_ad, null) as NativeAdView
        adView.headlineView = adView.findViewById<TextView>(R.id.ad_headline).apply { text = nativeAd.headline }
        adView.bodyView = adView.findViewById<TextView>(R.id.ad_body).apply { text = nativeAd.body }
        // Called last, so the ad is bound after its headline and body views are registered.
        adView.setNativeAd(nativeAd)
        return adView
    }
}
