package listeners

import com.evnero.scheduler.fragments.HomeTabFragment
import setup.InitializationListener

class HomeTabInitListener(fragment: HomeTabFragment) : InitializationListener {
    override fun onInitializationComplete() {}
}
