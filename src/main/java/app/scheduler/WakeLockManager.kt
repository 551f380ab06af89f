/*
 * Acquires a screen-waking lock and keeps it in App.wakeLock, so later calls can see whether it is
 * still held.
 */
package app.scheduler

import android.content.Context
import android.os.PowerManager
import core.App

/** Wakes the screen for a due status; the share screen releases the lock (it times out otherwise). */
object WakeLockManager {
    @Suppress("DEPRECATION")
    fun acquireWakeLock(context: Context) {
        if (App.wakeLock?.isHeld == true) return
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // The timeout is 10 × 60 × 1000 = 600000 ms. FULL_WAKE_LOCK is deprecated, which is why
        // the warning is suppressed.
        App.wakeLock = pm.newWakeLock(
            PowerManager.FULL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP or PowerManager.ON_AFTER_RELEASE,
            "scheduler:alarm"
        ).apply { acquire(10 * 60 * 1000L) }
    }
}
