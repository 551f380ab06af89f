/*
 * Finds the app-check screen's views once. InstalledAppsLoader hides loadingView and then shows
 * either actionButton or the list.
 */
package bindings

import android.view.View
import android.widget.Button
import android.widget.ListView
import androidx.databinding.ViewDataBinding
import com.evnero.scheduler.R

class FragmentWhatsappCheckBinding(root: View) : ViewDataBinding(root) {
    @JvmField val loadingView: View = root.findViewById(R.id.loadingView)
    @JvmField val actionButton: Button = root.findViewById(R.id.actionButton)
    @JvmField val appList: ListView = root.findViewById(R.id.appList)
}
