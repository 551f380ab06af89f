/*
 * Finds the text-entry box and the next button; NextClickListener reads statusText when next is
 * tapped.
 */
package databinding

import android.view.View
import android.widget.EditText
import androidx.databinding.ViewDataBinding
import com.evnero.scheduler.R

class FragmentStatusTextBinding(root: View) : ViewDataBinding(root) {
    @JvmField val statusText: EditText = root.findViewById(R.id.statusText)
    @JvmField val next: View = root.findViewById(R.id.next)
}
