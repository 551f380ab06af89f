/*
 * Holds the single wake lock that WakeLockManager stores and checks before acquiring another.
 */
package core

import android.os.PowerManager

object App {
    @JvmField
    var wakeLock: PowerManager.WakeLock? = null
}
