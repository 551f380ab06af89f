// Stand-in for AndroidX Fragment (the real one is an AAR): attached by its FragmentManager, its view created into its container, its lifecycle following the host.
package androidx.fragment.app

import android.content.Context
import android.os.Bundle
import android.view.*
import androidx.lifecycle.*
import androidx.lifecycle.Lifecycle.Event

open class Fragment : LifecycleOwner, ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
    internal companion object { const val CREATED = 1; const val VIEW = 2; const val STARTED = 3; const val RESUMED = 4 }
    private class ViewOwner : LifecycleOwner { val registry = LifecycleRegistry(this); override val lifecycle: Lifecycle get() = registry }

    /**
     * The callbacks set mCalled, but nothing here ever reads it, unlike AndroidX, which throws
     * SuperNotCalledException when an override skips super.
     */
    @JvmField var mCalled = false
    var arguments: Bundle? = null
    internal var state = 0
    internal var manager: FragmentManager? = null
    internal var containerId = 0
    internal var tag: String? = null
    internal var hasMenu = false
    private var registry = LifecycleRegistry(this)
    private var viewOwner: ViewOwner? = null
    override val lifecycle: Lifecycle get() = registry
    override val viewModelStore = ViewModelStore()
    /**
     * This stub uses NewInstanceFactory, unlike AndroidX, whose default SavedStateViewModelFactory
     * can also build view models taking an Application or a SavedStateHandle.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() = ViewModelProvider.NewInstanceFactory
    var activity: FragmentActivity? = null; private set
    val context: Context? get() = activity
    var view: View? = null; private set
    val viewLifecycleOwner: LifecycleOwner get() = viewOwner ?: throw IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null")
    val childFragmentManager: FragmentManager by lazy { FragmentManager(null, this) }
    val parentFragment: Fragment? get() = manager?.parent
    val parentFragmentManager: FragmentManager get() = manager ?: throw IllegalStateException("Fragment $this not associated with a fragment manager.")

    fun requireActivity(): FragmentActivity = activity ?: throw IllegalStateException("Fragment $this not attached to an activity.")
    fun requireContext(): Context = requireActivity()
    fun getString(resId: Int): String = requireContext().getString(resId)
    fun getString(resId: Int, vararg formatArgs: Any?): String = requireContext().getString(resId, *formatArgs)
    fun setHasOptionsMenu(hasMenu: Boolean) { if (this.hasMenu != hasMenu) { this.hasMenu = hasMenu; activity?.invalidateOptionsMenu() } }

    open fun onAttach(context: Context) { mCalled = true }
    open fun onCreate(savedInstanceState: Bundle?) { mCalled = true }
    open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null
    open fun onViewCreated(view: View, savedInstanceState: Bundle?) {}
    open fun onStart() { mCalled = true }
    open fun onResume() { mCalled = true }
    open fun onPause() { mCalled = true }
    open fun onStop() { mCalled = true }
    open fun onDestroyView() { mCalled = true }
    open fun onDestroy() { mCalled = true }
    open fun onDetach() { mCalled = true }
    open fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {}
    open fun onOptionsItemSelected(item: MenuItem): Boolean = false

    internal fun moveTo(target: Int) {
        while (state < target) {
            when (++state) {
                CREATED -> {
                    activity = manager!!.host
                    if (registry.currentState == Lifecycle.State.DESTROYED) registry = LifecycleRegistry(this)
                    // The saved state is always null here and in createView, unlike AndroidX,
                    // which passes the restored Bundle.
                    onAttach(activity!!); onCreate(null); registry.handleLifecycleEvent(Event.ON_CREATE)
                }
                VIEW -> createView(manager!!.container(this))
                STARTED -> { onStart(); event(Event.ON_START); started(true) }
                RESUMED -> { onResume(); event(Event.ON_RESUME) }
            }
            childFragmentManager.dispatch(state)
        }
        while (state > target) {
            childFragmentManager.dispatch(state - 1)
            when (state--) {
                RESUMED -> { event(Event.ON_PAUSE); onPause() }
                STARTED -> { started(false); event(Event.ON_STOP); onStop() }
                VIEW -> destroyView()
                CREATED -> { registry.handleLifecycleEvent(Event.ON_DESTROY); onDestroy(); viewModelStore.clear(); onDetach(); activity = null }
            }
        }
    }

    private fun event(e: Event) { viewOwner?.registry?.handleLifecycleEvent(e); registry.handleLifecycleEvent(e) }
    internal open fun started(on: Boolean) {}
    internal open fun inflater(): LayoutInflater = requireActivity().layoutInflater

    internal open fun createView(container: ViewGroup?) {
        val owner = ViewOwner().also { viewOwner = it }
        val v = onCreateView(inflater(), container, null) ?: return run { viewOwner = null }
        view = v
        container?.addView(v)
        onViewCreated(v, null)
        owner.registry.handleLifecycleEvent(Event.ON_CREATE)
    }

    internal open fun destroyView() {
        viewOwner?.registry?.handleLifecycleEvent(Event.ON_DESTROY)
        onDestroyView()
        view?.let { (it.parent as? ViewGroup)?.removeView(it) }
        view = null
        viewOwner = null
    }
}
