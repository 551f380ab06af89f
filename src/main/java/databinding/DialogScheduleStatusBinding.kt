/*
 * Binds the schedule dialog. Besides its fields, helpers toggle the post button and the keyguard
 * note and attach the date and time click handlers.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.evnero.scheduler.R

class DialogScheduleStatusBinding(root: View) : ViewDataBinding(root) {
    val scheduleButton: View = root.findViewById(R.id.scheduleButton)
    val postButton: View = root.findViewById(R.id.postButton)
    val closeButton: View = root.findViewById(R.id.closeButton)
    val moreStoriesLayout: View = root.findViewById(R.id.moreStoriesLayout)
    val moreStoriesText: TextView = root.findViewById(R.id.moreStoriesText)
    val statusText: TextView = root.findViewById(R.id.statusText)
    val statusImage: ImageView = root.findViewById(R.id.statusImage)

    /**
     * Affects only postButton; scheduleButton stays usable either way.
     */
    fun setPreferenceEnabled(enabled: Boolean) {
        postButton.isEnabled = enabled
    }

    fun setKeyguardSecure(secure: Boolean) {
        // The note and the time and date buttons are looked up on each call instead of being held
        // as fields.
        root.findViewById<View>(R.id.keyguardNote).visibility = if (secure) View.VISIBLE else View.GONE
    }

    fun setOnTimeClick(l: View.OnClickListener) = root.findViewById<View>(R.id.timeButton).setOnClickListener(l)

    fun setOnDateClick(l: View.OnClickListener) = root.findViewById<View>(R.id.dateButton).setOnClickListener(l)

    /**
     * container and attach go straight to the inflater; with attach true, the new view is added to
     * container.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean) =
            DialogScheduleStatusBinding(inflater.inflate(R.layout.dialog_schedule_status, container, attach))
    }
}
