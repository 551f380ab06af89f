// Stand-in for AndroidX ViewPager and PagerAdapter (an AAR): shows the adapter's current page.
package androidx.viewpager.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

abstract class PagerAdapter {
    abstract fun getCount(): Int
    abstract fun isViewFromObject(view: View, obj: Any): Boolean
    open fun instantiateItem(container: ViewGroup, position: Int): Any = throw UnsupportedOperationException()
    open fun destroyItem(container: ViewGroup, position: Int, obj: Any) {}
    open fun getPageTitle(position: Int): CharSequence? = null
}

open class ViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var page: Any? = null

    var adapter: PagerAdapter? = null
        set(value) {
            page?.let { field?.destroyItem(this, currentItem, it) }
            page = null
            field = value
            Handler(Looper.getMainLooper()).post { show() }
        }

    var currentItem = 0
        set(value) {
            if (value == field) return
            page?.let { adapter?.destroyItem(this, field, it) }
            page = null
            field = value
            show()
        }

    private fun show() {
        val a = adapter ?: return
        // currentItem is not clamped, so a value at or past getCount() shows no page; ViewPager
        // moves to the last page instead.
        if (page == null && currentItem < a.getCount()) page = a.instantiateItem(this, currentItem)
    }
}
