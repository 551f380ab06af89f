/*
 * Finds the home tab layout's pager and tab strip once, when the binding is built.
 */
package bindings

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.ViewPager
import com.evnero.scheduler.R
import com.google.android.material.tabs.TabLayout

class FragmentHomeTabBinding(root: View) : ViewDataBinding(root) {
    @JvmField val vwPager: ViewPager = root.findViewById(R.id.vwPager)
    @JvmField val tabLayout: TabLayout = root.findViewById(R.id.tabLayout)
}
