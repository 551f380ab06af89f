// Stand-in for AndroidX FragmentManager and FragmentTransaction (an AAR): commit runs on the main looper, commitNow at once; a back stack of transactions.
package androidx.fragment.app

import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup

class FragmentManager internal constructor(private val activity: FragmentActivity?, internal val parent: Fragment?) {
    internal val host: FragmentActivity get() = activity ?: parent!!.requireActivity()
    private var state = 0
    internal val added = ArrayList<Fragment>()
    private val pending = ArrayList<() -> Unit>()
    private val backStack = ArrayList<List<Pair<Fragment, Boolean>>>()
    val fragments: List<Fragment> get() = added.toList()

    fun beginTransaction() = FragmentTransaction(this)
    fun findFragmentByTag(tag: String?): Fragment? = added.lastOrNull { it.tag == tag }
    fun findFragmentById(id: Int): Fragment? = added.lastOrNull { it.containerId == id }
    fun popBackStack() = enqueue { backStack.removeLastOrNull()?.let { ops -> apply(ops.reversed().map { it.first to !it.second }, false) } }

    fun executePendingTransactions(): Boolean {
        var ran = false
        while (pending.isNotEmpty()) { pending.removeAt(0)(); ran = true }
        return ran
    }

    internal fun enqueue(op: () -> Unit) {
        pending += op
        if (pending.size == 1) Handler(Looper.getMainLooper()).post { executePendingTransactions() }
    }

    internal fun apply(ops: List<Pair<Fragment, Boolean>>, keep: Boolean) {
        for ((f, add) in ops) {
            added.remove(f)
            if (add) { f.manager = this; added += f; f.moveTo(state) } else f.moveTo(if (keep) Fragment.CREATED else 0)
        }
        if (keep) backStack += ops
    }

    internal fun dispatch(s: Int) { state = s; added.toList().forEach { it.moveTo(s) } }

    internal fun container(f: Fragment): ViewGroup? = if (f.containerId == 0) null
        else (if (parent != null) parent.view?.findViewById<ViewGroup>(f.containerId) else host.findViewById<ViewGroup>(f.containerId))
            ?: throw IllegalArgumentException("No view found for id 0x${Integer.toHexString(f.containerId)} for fragment $f")

    internal fun createMenu(menu: Menu, inflater: MenuInflater): Boolean = added.fold(false) { shown, f ->
        val own = f.hasMenu && f.state > 0
        if (own) f.onCreateOptionsMenu(menu, inflater)
        own or f.childFragmentManager.createMenu(menu, inflater) or shown
    }

    internal fun itemSelected(item: MenuItem): Boolean =
        added.any { it.hasMenu && it.onOptionsItemSelected(item) || it.childFragmentManager.itemSelected(item) }
}

class FragmentTransaction internal constructor(private val fm: FragmentManager) {
    private val ops = ArrayList<Triple<Int, Fragment, Int>>()
    private var back = false

    @JvmOverloads fun add(containerViewId: Int, fragment: Fragment, tag: String? = null) = op(ADD, fragment, containerViewId, tag)
    fun add(fragment: Fragment, tag: String?) = op(ADD, fragment, 0, tag)
    @JvmOverloads fun replace(containerViewId: Int, fragment: Fragment, tag: String? = null) = op(REPLACE, fragment, containerViewId, tag)
    fun remove(fragment: Fragment) = op(REMOVE, fragment, fragment.containerId, fragment.tag)
    /**
     * The name is dropped, unlike AndroidX, which keeps it so popBackStack can find the entry by
     * name.
     */
    fun addToBackStack(name: String?) = apply { back = true }
    /**
     * This always returns -1 and never checks for saved state, unlike AndroidX, which returns the
     * back stack id when the transaction was added to the back stack and throws once state is
     * saved.
     */
    fun commit(): Int { fm.enqueue(::run); return -1 }
    fun commitNow() = run()

    private fun op(kind: Int, f: Fragment, id: Int, tag: String?) = apply { f.containerId = id; f.tag = tag; ops += Triple(kind, f, id) }

    private fun run() {
        val done = ArrayList<Pair<Fragment, Boolean>>()
        for ((kind, f, id) in ops) {
            if (kind == REPLACE) fm.added.filter { it.containerId == id && it !== f }.forEach { done += it to false }
            done += f to (kind != REMOVE)
        }
        fm.apply(done, back)
    }

    private companion object { const val ADD = 0; const val REMOVE = 1; const val REPLACE = 2 }
}
