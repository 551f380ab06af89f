/*
 * A one-method callback; UnlockListener calls it from onAdClosed.
 */
package ui

/** Records when the app hands over to the share target. */
interface LaunchTimeRecorder {
    fun recordLaunchTime()
}
