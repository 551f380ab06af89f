/*
 * peekContent returns the same wrapped value on every call.
 */
package base

/** A value the view model hands to its observers once. */
class Event<out T>(private val content: T) {
    fun peekContent(): T = content
}
