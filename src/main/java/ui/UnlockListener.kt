/*
 * An AdController despite its name: it reacts only to onAdClosed, while BaseActivity's onUnlocked
 * belongs to listeners.UnlockListener.
 */
package ui

import ads.AdController

/** Records the launch time once the ad shown over the share screen closes. */
class UnlockListener(private val recorder: LaunchTimeRecorder) : AdController {
    override fun onAdClosed() = recorder.recordLaunchTime()
}
