/*
 * Finds the upgrade screen's buttons, texts and subscription options once, when built, and inflate
 * creates the view and the binding together.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.evnero.scheduler.R

class FragmentUpgradeBinding(root: View) : ViewDataBinding(root) {
    val manageSubscriptionButton: Button = root.findViewById(R.id.manageSubscriptionButton)
    val learnMoreButton: Button = root.findViewById(R.id.learnMoreButton)
    val titleText: TextView = root.findViewById(R.id.titleText)
    val subscriptionOptions: View = root.findViewById(R.id.subscriptionOptions)
    val priceText: TextView = root.findViewById(R.id.priceText)
    val subscribeButton: Button = root.findViewById(R.id.subscribeButton)
    val welcomeText: TextView = root.findViewById(R.id.welcomeText)

    companion object {
        // parent and attachToParent go straight to the inflater; a parent with false lets its
        // layout params apply without adding the view.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentUpgradeBinding(inflater.inflate(R.layout.fragment_upgrade, parent, attachToParent))
    }
}
