/*
 * Starts ActionServiceTe under Robolectric with an intent that carries a status id and an optional
 * media path, then inspects the notification posted under that same id. The cases cover an image
 * alarm, a file that is not a picture, and an id already listed as shared in the Flutter
 * preferences, which must stay silent.
 */
package com.evnero.scheduler

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import core.App
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ActionServiceTeTest {
    private val app = RuntimeEnvironment.getApplication()
    private val nm = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * App.wakeLock is static, so it is cleared before each test; otherwise the held-lock check
     * could see a lock left by an earlier test.
     */
    @Before
    fun clearLock() {
        App.wakeLock = null
    }

    private fun start(id: Int, path: String? = null) {
        val i = Intent(app, ActionServiceTe::class.java).putExtra("id", id).putExtra("additionalInfo", path)
        // startCommand(0, 1) delivers the intent right after onCreate, with no flags and start id
        // 1.
        Robolectric.buildService(ActionServiceTe::class.java, i).create().startCommand(0, 1)
    }

    @Test
    fun imageStatusAlarmOpensShareScreen() {
        val png = File(app.cacheDir, "s.png")
        // Writes a real 4×4 PNG, so the service can decode it for the notification's big picture.
        png.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        start(7, png.path)
        val n = nm.getNotification(7)
        assertEquals("status_scheduler_channel_id", n.channelId)
        assertEquals(app.getString(R.string.notification_title), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE))
        // The full-screen intent must open ShareStatusActivity with the id under statusId, the key
        // that screen reads.
        val opened = shadowOf(n.fullScreenIntent).savedIntent
        assertEquals(ShareStatusActivity::class.java.name, opened.component!!.className)
        assertEquals(7, opened.getIntExtra("statusId", -1))
        assertTrue(App.wakeLock!!.isHeld)
    }

    @Test
    fun videoStatusStillAlerts() {
        // The file is 64 zero bytes named .mp4, which decodes as no picture, yet the alert must
        // still appear.
        val mp4 = File(app.cacheDir, "s.mp4").apply { writeBytes(ByteArray(64)) }
        start(7, mp4.path)
        assertNotNull(nm.getNotification(7))
    }

    @Test
    fun alreadySharedIdGetsNoAlarm() {
        // commit() writes synchronously, so the service sees the list "[7]". Only id 7 is skipped,
        // not id 8.
        app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
            .putString("flutter.sharedStatusList", "[7]").commit()
        start(7)
        start(8)
        assertNull(nm.getNotification(7))
        assertNotNull(nm.getNotification(8))
    }
}
