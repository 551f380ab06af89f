/*
 * Receives the ads SDK's initialization-complete callback and takes no action on it.
 */
package listeners

import com.evnero.scheduler.fragments.HomeTabFragment
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class HomeTabInitListener(fragment: HomeTabFragment) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {}
}
