/*
 * Runs the app's navigation graph in a bare AppCompatActivity, starting at WhatsappCheckFragment,
 * which lists the installed messengers for the user to choose one. The tests cover the list and
 * the saved choice, going straight home when the stored choice is still installed, listing again
 * when it is not or when forced, the retry button when no messenger is found, and the home tab
 * that follows.
 */
package com.evnero.scheduler.fragments

import accessibility.AccessibilityState
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import com.evnero.scheduler.MyAccessiblityService
import com.evnero.scheduler.R
import com.evnero.scheduler.database.StatusDatabase
import com.evnero.scheduler.fragments.appSelection.WhatsappCheckFragment
import com.google.android.gms.ads.MobileAds
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import common.AppInfo
import java.time.Duration
import model.Status
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ui.HomeFragment

@RunWith(RobolectricTestRunner::class)
class AppSelectionTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("FlutterSharedPreferences", 0)
    private lateinit var host: AppCompatActivity
    private lateinit var nav: NavController

    /**
     * Sign-in, the ads flag and the database singleton are static and would carry over between
     * tests, so each test resets them.
     */
    @Before fun reset() { FirebaseAuth.getInstance().signOut(); MobileAds.initialized = false; StatusDatabase.instance = null }

    private fun install(vararg pkgs: String) = pkgs.forEach { shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = it }) }
    /**
     * idleFor with the default 0 runs only tasks already due; larger values move the clock forward
     * for delayed work.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun shown() = host.supportFragmentManager.findFragmentById(android.R.id.content)
    private fun check() = shown() as WhatsappCheckFragment
    private fun start() {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The graph's start destination decides what shows first on this fresh controller.
        nav = NavController(host, android.R.id.content).apply { setGraph(R.xml.nav_graph) }
        idle()
    }
    /**
     * Waits 500 ms for the check to finish loading, then reads the names in adapter order.
     */
    private fun listed(): List<String> { idle(500); val a = check().binding.appList.adapter; return (0 until a.count).map { (a.getItem(it) as AppInfo).name } }
    /**
     * Builds the row through getView and clicks it, which runs the listener that getView attached.
     */
    private fun pick(i: Int) = check().binding.appList.adapter.getView(i, null, check().binding.appList).performClick()

    @Test fun listsInstalledMessengersAndSavesThePickRemotelyThenGoesHome() {
        install("com.whatsapp", "com.whatsapp.w4b")
        FirebaseAuth.getInstance().signIn("u1")
        start()
        // Before the looper has run, the loading view is visible.
        assertEquals(View.VISIBLE, check().binding.loadingView.visibility)
        assertEquals(listOf("WhatsApp", "WhatsApp Business"), listed())
        assertEquals(View.GONE, check().binding.loadingView.visibility)
        pick(1)
        assertEquals("com.whatsapp.w4b", prefs.getString("packageName", null))
        assertEquals("WhatsApp Business", prefs.getString("whatsappName", null))
        assertEquals("Your scheduled Status will be shared to WhatsApp Business.", ShadowToast.getTextOfLatestToast())
        // Because u1 is signed in, the choice is also written under Users/u1/Version as a package
        // and display name.
        assertEquals(mapOf("packageName" to "com.whatsapp.w4b", "name" to "WhatsApp Business"),
            FirebaseDatabase.getInstance().reference.child("Users/u1/Version").snapshot().getValue())
        // The move to the home screen happens on a later turn of the looper.
        idle()
        assertTrue(shown() is HomeTabFragment)
    }

    @Test fun chosenAppInstalledGoesStraightHome() {
        install("com.whatsapp")
        prefs.edit().putString("packageName", "com.whatsapp").commit()
        start()
        // A stored choice that is still installed skips the list entirely.
        assertTrue(shown() is HomeTabFragment)
    }

    @Test fun uninstalledChoiceOrForcedListsAgainAndARepickAsksToReenableARunningService() {
        install("com.whatsapp")
        prefs.edit().putString("packageName", "com.whatsapp.w4b").commit()
        start()
        // The stored choice is not installed, so the list shows the package that is installed.
        assertEquals(listOf("WhatsApp"), listed())
        // A running accessibility service at the time of the pick adds the request to enable it
        // again; the service is cleared right after the pick.
        AccessibilityState.service = Robolectric.setupService(MyAccessiblityService::class.java)
        pick(0)
        AccessibilityState.service = null
        assertEquals("Your scheduled Status will be shared to WhatsApp. Please enable accessibility services again to accommodate this change", ShadowToast.getTextOfLatestToast())
        idle()
        // forced = true shows the list again even though the stored choice is installed.
        nav.navigate(R.id.whatsappCheckFragment, Bundle().apply { putBoolean("forced", true) }, null)
        idle()
        assertEquals(listOf("WhatsApp"), listed())
        val users = FirebaseDatabase.getInstance().reference.child("Users")
        // Nobody is signed in, since reset signed out, so the repick must leave Users unchanged.
        val before = users.snapshot().getValue()
        pick(0)
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals(before, users.snapshot().getValue())
        idle()
        assertTrue(shown() is HomeTabFragment)
    }

    @Test fun noMessengerShowsTheActionButtonWhichChecksAgain() {
        start()
        idle(500)
        val b = check().binding
        assertEquals(View.VISIBLE, b.actionButton.visibility)
        install("com.whatsapp")
        // The click checks again at once: with a messenger now installed, the button hides and the
        // list has one row without any idling.
        b.actionButton.performClick()
        assertEquals(View.GONE, b.actionButton.visibility)
        assertEquals(1, b.appList.adapter.count)
    }

    @Test fun homeTabShowsItsHomePageAndInitialisesAdsForFreeUsersOnly() {
        install("com.whatsapp")
        prefs.edit().putString("packageName", "com.whatsapp").commit()
        // One unshared text status gives the home page something to show.
        StatusDatabase.Companion(null).getInstance(app).statusDao().insert(Status("text", null, "Hi", null, 1L))
        start()
        val home = shown() as HomeTabFragment
        val page = home.childFragmentManager.fragments.single() as HomeFragment
        // The page fills only after a background query, so this polls up to 100 times, 20 ms
        // apart.
        repeat(100) { if ((page.view as ViewGroup).childCount == 0) { Thread.sleep(20); idle() } }
        assertEquals("Hi", ((page.view as ViewGroup).getChildAt(0) as TextView).text)
        // The tab layout's first child is the Home tab's label.
        assertEquals("Home", (home.binding.tabLayout.getChildAt(0) as TextView).text)
        assertTrue(MobileAds.initialized)
        MobileAds.initialized = false
        // A paid user's second start must leave ads uninitialised.
        prefs.edit().putBoolean("flutter.isProUser", true).commit()
        start()
        idle()
        assertFalse(MobileAds.initialized)
    }
}
