/*
 * Starts EvneroNotification twice with messaging-event intents: once with notification title and
 * body extras, and once with a data extra only. It then requires exactly one posted notification,
 * carrying that title and body and a content intent that opens MainActivity.
 */
package com.evnero.scheduler.services

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.evnero.scheduler.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EvneroNotificationTest {
    @Test
    fun pushMessageBecomesNotificationOpeningMainAndDataOnlyShowsNone() {
        val app = RuntimeEnvironment.getApplication()
        val push = Intent("com.google.firebase.MESSAGING_EVENT").putExtra("gcm.n.title", "Hello").putExtra("gcm.n.body", "New feature")
        // startCommand(0, 1) delivers the intent with no flags and start id 1.
        Robolectric.buildService(EvneroNotification::class.java, push).create().startCommand(0, 1)
        Robolectric.buildService(EvneroNotification::class.java, Intent("com.google.firebase.MESSAGING_EVENT").putExtra("kind", "data only"))
            .create().startCommand(0, 1)
        // single() fails unless the data-only message posted nothing.
        val n = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Hello", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("New feature", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(MainActivity::class.java.name, shadowOf(n.contentIntent).savedIntent.component!!.className)
    }
}
