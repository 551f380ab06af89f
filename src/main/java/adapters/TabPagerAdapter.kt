/*
 * Pages through fragments in the order they were added. The titles list must be filled in step
 * with the fragments list, because both are read by the same position and a shorter titles list
 * makes getPageTitle throw.
 */
package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    @JvmField val fragments = ArrayList<Fragment>()
    @JvmField val titles = ArrayList<String>()

    override fun getCount() = fragments.size
    override fun getItem(position: Int) = fragments[position]
    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
