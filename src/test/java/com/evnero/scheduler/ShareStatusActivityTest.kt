/*
 * Fills the status database, opens ShareStatusActivity with statusId 0 and waits until its title
 * shows that loading is done. The tests then check the preview of the first status, the share
 * intent sent to the chosen messenger, which rows get marked as uploaded, how free and paid users
 * differ, and how the screen behaves while the phone is locked. Sharing finishes the screen and
 * reopens MainActivity, and database writes run on the view model's coroutines, which markedShared
 * waits for.
 */
package com.evnero.scheduler

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.widget.TextView
import com.evnero.scheduler.database.StatusDatabase
import com.evnero.scheduler.notification.SoundAlertService
import model.Status
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import java.io.File
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class ShareStatusActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
    /**
     * The default caption is statusCaption with the app name filled in; only free users get it.
     */
    private val caption get() = app.getString(R.string.statusCaption, app.getString(R.string.app_name))
    /**
     * Content URIs for files under filesDir: a.jpg is shared as this prefix followed by a.jpg.
     */
    private val provider = "content://com.evnero.scheduler.provider/files/"

    @Before
    fun reset() {
        // The database singleton is dropped so that each test opens its own file rather than one
        // left by an earlier test.
        StatusDatabase.instance = null
        // packageName names the messenger that the share intent targets.
        prefs.edit().putString("packageName", "com.whatsapp").commit()
    }

    private fun image(name: String, time: Long): Status {
        val file = File(app.filesDir, name)
        // Copying the bytes of a bundled drawable gives the file real image content to preview.
        file.writeBytes(app.resources.openRawResource(R.drawable.ic_loading).readBytes())
        return Status("image", file.path, null, caption, time)
    }

    /**
     * Rows are inserted before launch, so the screen's first load sees them all.
     */
    private fun open(vararg rows: Status) = StatusDatabase.Companion(null).getInstance(app).statusDao().let { dao ->
        rows.forEach { dao.insert(it) }
        val intent = Intent(app, ShareStatusActivity::class.java).putExtra("statusId", 0)
        // Loading happens off the main thread, and the title turning visible marks its end.
        Robolectric.buildActivity(ShareStatusActivity::class.java, intent).setup().also { c ->
            waitFor { c.get().binding.scheduleTitle.visibility == View.VISIBLE }
        }
    }

    /**
     * Runs up to 250 rounds of 20 ms, about 5 s, idling the main looper each round so that results
     * posted from background work get delivered.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    private fun share(a: ShareStatusActivity): Intent {
        a.binding.shareButton.performClick()
        assertTrue(a.isFinishing)
        // nextStartedActivity takes from a queue: the send intent was started first and
        // MainActivity second.
        val send = shadowOf(a).nextStartedActivity
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        return send
    }

    /**
     * launch_time in scheduler_status is expected after a free user's screen opens and is expected
     * to be absent for a paid user.
     */
    private fun launched() = app.getSharedPreferences("scheduler_status", 0).contains("launch_time")

    private fun uris(send: Intent) = send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.map { it.toString() }

    /**
     * Reads the file directly and read-only, counting rows with uploaded = 1 without going through
     * Room.
     */
    private fun sharedRows() = SQLiteDatabase.openDatabase(app.getDatabasePath("status_database").path, null,
        SQLiteDatabase.OPEN_READONLY).use { DatabaseUtils.longForQuery(it, "SELECT COUNT(*) FROM statusTable WHERE uploaded = 1", null) }

    private fun markedShared(a: ShareStatusActivity) = runBlocking {
        // Marking runs as children of viewModelScope's Job. Joining all of them ensures the writes
        // are done before counting.
        a.viewModel.viewModelScope.coroutineContext[Job]!!.children.forEach { it.join() }
        sharedRows()
    }

    @Test
    fun previewsFirstStatusAndSharesTheMediaWithTheCaption() {
        val a = open(image("a.jpg", 1), image("b.jpg", 2), Status("text", null, "hi", null, 3)).get()
        with(a.binding) {
            assertEquals(View.VISIBLE, statusImageIcon.visibility)
            assertEquals(View.GONE, statusTextPreview.visibility)
            assertNotNull(imagePreview.drawable)
            assertEquals(View.VISIBLE, moreOverlay.visibility)
            // "+2" counts the statuses beyond the previewed one: 3 minus 1.
            assertEquals("+2", moreStatusItem.text.toString())
            assertEquals("Unscheduled: 3", scheduleTitle.text.toString())
        }
        assertTrue(launched())
        val send = share(a)
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        assertEquals("com.whatsapp", send.`package`)
        // Only the two images become stream URIs. The text status is left out, and only the two
        // image rows get marked.
        assertEquals(listOf(provider + "a.jpg", provider + "b.jpg"), uris(send))
        assertEquals(caption, send.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(2L, markedShared(a))
    }

    @Test
    fun textStatusFirstIsSharedAsPlainText() {
        val a = open(Status("text", null, " Good\n morning", null, 1), image("a.jpg", 2)).get()
        // The preview trims and folds whitespace, turning " Good\n morning" into "Good morning",
        // while the shared text keeps the raw value.
        assertEquals("Good morning", a.binding.statusTextPreview.text.toString())
        val send = share(a)
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals(" Good\n morning", send.getStringExtra(Intent.EXTRA_TEXT))
        // A share that starts with a text status sends just that text, so only one row is marked.
        assertEquals(1L, markedShared(a))
    }

    @Test
    fun paidUserGetsNoAdAndNoDefaultCaption() {
        prefs.edit().putBoolean("flutter.isProUser", true).commit()
        val a = open(image("a.jpg", 1)).get()
        assertEquals(View.GONE, a.binding.moreOverlay.visibility)
        // A paid user never gets launch_time written.
        assertFalse(launched())
        val send = share(a)
        assertEquals(listOf(provider + "a.jpg"), uris(send))
        assertNull(send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun noStatusesShowsAnEmptyScreen() {
        val a = open().get()
        assertEquals(View.GONE, a.binding.moreOverlay.visibility)
        // With nothing to show, the title stays empty and the share button does nothing.
        assertEquals("", a.binding.scheduleTitle.text.toString())
        a.binding.shareButton.performClick()
        assertFalse(a.isFinishing)
    }

    @Test
    fun userPresentBroadcastsPhoneUnlockedAndEndsTheLock() {
        // A keyguard that is locked when the screen is created starts loaderLock.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        val a = open(image("a.jpg", 1)).get()
        assertTrue(a.loaderLock.isAlive)
        // USER_PRESENT is the system's broadcast for an unlock. The screen is expected to answer
        // by sending PHONE_UNLOCKED and letting loaderLock end.
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "PHONE_UNLOCKED" })
        a.loaderLock.join(2000)
        assertFalse(a.loaderLock.isAlive)
    }

    @Test
    fun shareWhileLockedWaitsForUnlockAndShowsTheToast() {
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        val a = open(image("a.jpg", 1)).get()
        // Calling onUnlocked from another thread after 200 ms lets the waiting share go through;
        // the unlock-prompt toast is expected as well.
        thread { Thread.sleep(200); a.onUnlocked() }
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share(a).action)
        assertTrue((ShadowToast.getLatestToast().view as TextView).text.startsWith("Please unlock your phone"))
    }

    @Test
    fun alertSoundsAndVibratesUntilTheScreenIsLeft() {
        // Gives every media source empty info, so ShadowMediaPlayer can prepare and play it.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        val controller = open(image("a.jpg", 1))
        val a = controller.get()
        a.startAlert()
        // The vibration is expected to last 2000 ms.
        assertEquals(2000L, shadowOf(a.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).milliseconds)
        val started = shadowOf(a).nextStartedService
        // The sound runs in SoundAlertService, which is built from the intent that startAlert
        // sent. Its player must be playing in a loop.
        val service = Robolectric.buildService(SoundAlertService::class.java, started).create().startCommand(0, 1).get()
        assertTrue(service.player!!.isPlaying && service.player!!.isLooping)
        // Destroying the screen is expected to stop the service.
        controller.destroy()
        assertEquals(SoundAlertService::class.java.name, shadowOf(a).nextStoppedService.component!!.className)
    }
}
