/*
 * Base for tab hosts. Subclasses must assign both lateinit fields before any read, or the read
 * throws.
 */
package base

import adapters.TabPagerAdapter
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

abstract class BaseTabFragment : Fragment() {
    lateinit var viewPager: ViewPager
    lateinit var viewPagerAdapter: TabPagerAdapter
}
