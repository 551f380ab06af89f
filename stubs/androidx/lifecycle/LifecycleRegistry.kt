// Stand-in for AndroidX LifecycleRegistry (lifecycle-runtime is an AAR): steps each observer event by event to the owner's state.
package androidx.lifecycle

open class LifecycleRegistry(private val owner: LifecycleOwner) : Lifecycle() {
    private class Entry(val observer: LifecycleEventObserver, var state: State)
    private val entries = LinkedHashMap<LifecycleObserver, Entry>()
    private var state = State.INITIALIZED
    override val currentState: State get() = state

    override fun addObserver(observer: LifecycleObserver) {
        if (entries.containsKey(observer)) return
        val e = Entry(Lifecycling.lifecycleEventObserver(observer), if (state == State.DESTROYED) State.DESTROYED else State.INITIALIZED)
        entries[observer] = e
        sync(observer, e)
    }

    override fun removeObserver(observer: LifecycleObserver) { entries.remove(observer) }

    /**
     * Has no main-thread check, unlike AndroidX, which throws when this is called off the main
     * thread.
     */
    open fun handleLifecycleEvent(event: Event) {
        state = event.targetState
        for ((o, e) in entries.entries.toList()) sync(o, e)
    }

    private fun sync(o: LifecycleObserver, e: Entry) {
        while (e.state != state && entries[o] === e) {
            val ev = (if (e.state < state) Event.upFrom(e.state) else Event.downFrom(e.state)) ?: return
            e.state = ev.targetState
            e.observer.onStateChanged(owner, ev)
        }
    }
}
