/*
 * MyAccessiblityService sets this on connect and clears it on unbind, so readers must check for
 * null.
 */
package accessibility

import android.accessibilityservice.AccessibilityService

/** The app's accessibility service while it is connected, else null. */
object AccessibilityState {
    @JvmField var service: AccessibilityService? = null
}
