// Stand-in for AndroidX AppCompatActivity and its ActionBar (appcompat is an AAR): the support bar wraps the framework action bar.
package androidx.appcompat.app

import androidx.fragment.app.FragmentActivity

open class AppCompatActivity : FragmentActivity() {
    private var bar: ActionBar? = null
    /**
     * Null whenever the framework getActionBar() is, whereas AppCompatActivity builds its own bar
     * from its AppCompat theme.
     */
    val supportActionBar: ActionBar? get() = bar ?: actionBar?.let { ActionBar(it) }?.also { bar = it }
}

open class ActionBar internal constructor(private val bar: android.app.ActionBar) {
    fun interface OnMenuVisibilityListener { fun onMenuVisibilityChanged(isVisible: Boolean) }
    fun hide() = bar.hide()
    private val listeners = HashMap<OnMenuVisibilityListener, android.app.ActionBar.OnMenuVisibilityListener>()
    fun addOnMenuVisibilityListener(listener: OnMenuVisibilityListener) =
        bar.addOnMenuVisibilityListener(listeners.getOrPut(listener) { android.app.ActionBar.OnMenuVisibilityListener { listener.onMenuVisibilityChanged(it) } })
    fun removeOnMenuVisibilityListener(listener: OnMenuVisibilityListener) = listeners.remove(listener)?.let { bar.removeOnMenuVisibilityListener(it) }
}
