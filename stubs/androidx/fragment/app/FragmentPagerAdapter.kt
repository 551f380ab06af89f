// Stand-in for AndroidX FragmentPagerAdapter (an AAR): each page is a fragment added into the pager by the given manager.
package androidx.fragment.app

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

abstract class FragmentPagerAdapter(private val fm: FragmentManager) : PagerAdapter() {
    abstract fun getItem(position: Int): Fragment

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val tag = "android:switcher:${container.id}:$position"
        return fm.findFragmentByTag(tag) ?: getItem(position).also { fm.beginTransaction().add(container.id, it, tag).commitNow() }
    }

    /**
     * Removes the fragment, unlike AndroidX, which only detaches it and keeps it in the manager.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) { fm.beginTransaction().remove(obj as Fragment).commitNow() }
    override fun isViewFromObject(view: View, obj: Any) = (obj as Fragment).view === view
}
