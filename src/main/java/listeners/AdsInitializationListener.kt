package listeners

import ads.InterstitialAd
import com.evnero.scheduler.fragments.statusView.StatusViewFragment
import setup.InitializationListener

/** When the free tier's ads are ready, loads the interstitial shown as the stories end. */
class AdsInitializationListener(private val fragment: StatusViewFragment) : InitializationListener {
    override fun onInitializationComplete() {
        fragment.interstitialAd = InterstitialAd()
    }
}
