// Stand-in for the google_mobile_ads Flutter plugin (the real one is an AAR): holds the native ad factories registered on an engine.
package io.flutter.plugins.googlemobileads

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import io.flutter.embedding.engine.FlutterEngine

class GoogleMobileAdsPlugin {
    private val factories = HashMap<String, NativeAdFactory>()

    interface NativeAdFactory {
        fun createNativeAd(nativeAd: NativeAd, customOptions: MutableMap<String, Any>?): NativeAdView
    }

    companion object {
        private fun of(engine: FlutterEngine) = engine.plugins.filterIsInstance<GoogleMobileAdsPlugin>().firstOrNull()

        @JvmStatic
        fun registerNativeAdFactory(engine: FlutterEngine, factoryId: String, factory: NativeAdFactory): Boolean {
            val plugin = of(engine) ?: return false
            return plugin.factories.putIfAbsent(factoryId, factory) == null
        }

        @JvmStatic
        fun unregisterNativeAdFactory(engine: FlutterEngine, factoryId: String): NativeAdFactory? = of(engine)?.factories?.remove(factoryId)
    }
}
