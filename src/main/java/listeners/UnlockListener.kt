/*
 * Implementers supply onUnlocked, and the interface holds no state or default.
 */
package listeners

/** Told when the user unlocks the phone. */
interface UnlockListener {
    fun onUnlocked()
}
