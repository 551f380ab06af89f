/*
 * Finds the share screen's views once: the preview image and text, the schedule title, the share
 * button and the more-items controls.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.evnero.scheduler.R
import com.google.android.material.button.MaterialButton

/** Binding of activity_share_status. */
class ActivityShareStatusBinding(root: View) : ViewDataBinding(root) {
    val moreStatusItem: TextView = root.findViewById(R.id.moreStatusItem)
    val moreOverlay: View = root.findViewById(R.id.moreOverlay)
    val statusImageIcon: ImageView = root.findViewById(R.id.statusImageIcon)
    val imagePreview: ImageView = root.findViewById(R.id.imagePreview)
    val statusTextPreview: TextView = root.findViewById(R.id.statusTextPreview)
    val scheduleTitle: TextView = root.findViewById(R.id.scheduleTitle)
    val shareButton: MaterialButton = root.findViewById(R.id.shareButton)

    companion object {
        // Inflates with no parent and without attaching, so the caller must set the root as
        // content itself; the layout root's params are not resolved against any parent.
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityShareStatusBinding(inflater.inflate(R.layout.activity_share_status, null, false))
    }
}
