/*
 * Reruns InstalledAppsLoader synchronously on the click. The loader clears the item list first, so
 * repeated taps never duplicate entries.
 */
package listeners

import android.view.View
import com.evnero.scheduler.fragments.appSelection.InstalledAppsLoader
import com.evnero.scheduler.fragments.appSelection.WhatsappCheckFragment

/** The action button shown when no messenger app is installed: checks again. */
class AppCheckClickListener(private val fragment: WhatsappCheckFragment) : View.OnClickListener {
    override fun onClick(v: View) = InstalledAppsLoader(fragment).run()
}
