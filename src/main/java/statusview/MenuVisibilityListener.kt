/*
 * Called by the action bar; it does nothing while the fragment has no progress view yet.
 */
package statusview

import androidx.appcompat.app.ActionBar
import com.evnero.scheduler.fragments.statusView.StatusViewFragment

/** Holds the stories still while the action bar's menu is open. */
class MenuVisibilityListener(private val fragment: StatusViewFragment) : ActionBar.OnMenuVisibilityListener {
    override fun onMenuVisibilityChanged(isVisible: Boolean) {
        val stories = fragment.storiesProgressView ?: return
        if (isVisible) stories.pause() else stories.resume()
    }
}
