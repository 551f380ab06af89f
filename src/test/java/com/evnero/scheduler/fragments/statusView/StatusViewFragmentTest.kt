/*
 * Plays stories through StatusViewFragment, hosted with a serialised StatusStories list, and steps
 * the main looper with idleFor. The tests check how long each story stays up, how taps on the
 * previous and next areas move between stories, and that the activity finishes after the last one.
 * Whether an interstitial appears then depends on the pro flag in Flutter's shared preferences.
 * The rate item must open the market link when something resolves it and the web link otherwise.
 */
package com.evnero.scheduler.fragments.statusView

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.view.View.VISIBLE
import com.evnero.scheduler.R
import com.evnero.scheduler.database.StatusDatabase
import com.evnero.scheduler.hostFragment
import com.evnero.scheduler.idleFor
import model.Story
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import statusview.StatusViewFragmentArgs.StatusStories
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StatusViewFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val words = "one two three four five six seven eight nine ten eleven twelve"

    /**
     * Clears the static database instance so the next test does not start with this one's.
     */
    @After fun closeDatabase() { StatusDatabase.instance = null }

    private fun open(vararg stories: Story): Pair<androidx.appcompat.app.AppCompatActivity, StatusViewFragment> {
        val f = StatusViewFragment()
        val host = hostFragment(f, Bundle().apply { putSerializable("status", StatusStories(stories.toList())) })
        return host.get() to f
    }

    @Test
    fun storiesRunForTheirTypesTimeAndTapsMoveBetweenThem() {
        val video = File(app.cacheDir, "clip.mp4").path
        // The 4000 registered for the clip is what idleFor(4000) later waits out before the
        // activity finishes.
        ShadowMediaMetadataRetriever.addMetadata(Uri.fromFile(File(video)).toString(), 9, "4000")
        val (host, f) = open(Story("text", text = words), Story("image", path = "/none.png", time = "5 min"), Story("video", path = video))
        val b = f.binding
        assertEquals(words, b.textView.text.toString())
        b.prevArea.performClick()
        // Twelve words keep the text story up 3600 ms: it is still shown at 3599 and replaced by
        // the image at 3600.
        idleFor(3599)
        assertEquals(VISIBLE, b.textView.visibility)
        idleFor(1)
        assertEquals(VISIBLE, b.imageView.visibility)
        b.prevArea.performClick()
        assertEquals(VISIBLE, b.textView.visibility)
        b.nextArea.performClick()
        // After the tap the image lasts 3000 ms: it is visible at 2999 and the video appears at
        // 3000.
        idleFor(2999)
        assertEquals(VISIBLE, b.imageView.visibility)
        idleFor(1)
        assertEquals(VISIBLE, b.videoView.visibility)
        assertFalse(host.isFinishing)
        idleFor(4000)
        assertTrue(f.interstitialAd!!.shown)
        assertTrue(host.isFinishing)
    }

    @Test
    fun paidUserGetsNoInterstitial() {
        app.getSharedPreferences("FlutterSharedPreferences", 0).edit().putBoolean("flutter.isProUser", true).commit()
        val (host, f) = open(Story("text", text = "hi"))
        idleFor(2000)
        assertNull(f.interstitialAd)
        assertTrue(host.isFinishing)
    }

    @Test
    fun rateOpensTheStoreAppOrElseTheWebPage() {
        val (host, _) = open(Story("text", text = "hi"))
        // With activity checks on, starting an intent that nothing resolves throws, so each rate
        // tap needs a registered answer.
        shadowOf(app).checkActivities(true)
        fun answer(url: String) = shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "store"; name = "Store" } })
        answer("http://play.google.com/store/apps/details?id=com.evnero.scheduler")
        shadowOf(host).clickMenuItem(R.id.rate)
        assertEquals("http", shadowOf(host).nextStartedActivity.data!!.scheme)
        // Once the market link also resolves, the next tap must prefer it over the web page.
        answer("market://details?id=com.evnero.scheduler")
        shadowOf(host).clickMenuItem(R.id.rate)
        assertEquals("market", shadowOf(host).nextStartedActivity.data!!.scheme)
    }
}
