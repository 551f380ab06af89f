/*
 * Once the ads SDK reports that initialization is complete, this stores a new InterstitialAd on
 * the fragment, replacing any earlier one; the status it receives is not read.
 */
package listeners

import com.evnero.scheduler.fragments.statusView.StatusViewFragment
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.interstitial.InterstitialAd

/** When the free tier's ads are ready, loads the interstitial shown as the stories end. */
class AdsInitializationListener(private val fragment: StatusViewFragment) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        fragment.interstitialAd = InterstitialAd()
    }
}
