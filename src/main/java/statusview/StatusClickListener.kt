/*
 * There is one instance per tap area, and any direction other than 0 counts as forward and skips.
 */
package statusview

import android.view.View
import com.evnero.scheduler.fragments.statusView.StatusViewFragment

/** A tap on the left area (0) goes back a story, on the right area (1) goes on. */
class StatusClickListener(private val fragment: StatusViewFragment, private val direction: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (direction == 0) fragment.storiesProgressView.reverse() else fragment.storiesProgressView.skip()
    }
}
