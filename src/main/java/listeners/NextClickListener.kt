/*
 * Opens the schedule dialog for a text status on the parent fragment manager, passing the typed
 * text and a null URI list as its arguments.
 */
package listeners

import android.view.View
import com.evnero.scheduler.dialogs.ScheduleDialog
import com.evnero.scheduler.fragments.statusText.StatusTextFragment
import schedule.ScheduleDialogArgs

class NextClickListener(val fragment: StatusTextFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        ScheduleDialog().apply {
            arguments = ScheduleDialogArgs("text", null, fragment.binding.statusText.text.toString()).toBundle()
        }.show(fragment.parentFragmentManager, "ScheduleDialog")
    }
}
