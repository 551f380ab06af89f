/*
 * The system binds this service, and it publishes itself to AccessibilityState for the rest of the
 * app while bound.
 */
package com.evnero.scheduler

import accessibility.AccessibilityState
import android.accessibilityservice.AccessibilityService
import android.content.Intent
import android.view.accessibility.AccessibilityEvent

/** The accessibility service the user enables; it makes itself known in [AccessibilityState] while connected. */
class MyAccessiblityService : AccessibilityService() {
    override fun onServiceConnected() {
        super.onServiceConnected()
        AccessibilityState.service = this
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // Cleared before super runs, so no caller picks up a service that is being unbound.
        AccessibilityState.service = null
        return super.onUnbind(intent)
    }

    /**
     * Events and interrupts are ignored, and the service does no work of its own.
     */
    override fun onAccessibilityEvent(event: AccessibilityEvent?) {}

    override fun onInterrupt() {}
}
