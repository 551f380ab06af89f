/*
 * Launches MainActivity under Robolectric and plays the Flutter side by calling methods on the
 * status_alarm_channel, checking the answers against device state that each test sets up. Billing
 * is driven through BillingClient's shared products, purchases and flow fields, and the Firebase
 * tree is read back to check the launch counter. newUser resets all of these, so every test starts
 * as a first-time user who has not paid.
 */
package com.evnero.scheduler

import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Looper
import android.provider.Settings
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.google.firebase.database.FirebaseDatabase
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("FlutterSharedPreferences", 0)

    /**
     * USER_CANCELED is what a purchase flow reports when a test sets no flowPurchase.
     */
    @Before
    fun newUser() {
        BillingClient.products.clear()
        BillingClient.purchases.clear()
        BillingClient.flowPurchase = null
        BillingClient.flowResponse = BillingClient.BillingResponseCode.USER_CANCELED
        FirebaseDatabase.getInstance().reference.setValue(null)
    }

    /**
     * setup() runs create, start and resume. Idling afterwards lets the billing and database
     * callbacks posted during startup finish.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * answer starts as "no answer", so a handler that does not reply before invokeMethod returns
     * shows up in the assertion. Errors yield their code, unhandled methods yield
     * "notImplemented", and replies posted later are not captured.
     */
    private fun call(a: MainActivity, method: String, args: Any? = null): Any? {
        var answer: Any? = "no answer"
        a.flutterEngine!!.dartExecutor.binaryMessenger.invokeMethod("com.evnero.scheduler/status_alarm_channel", method, args,
            object : MethodChannel.Result {
                override fun success(result: Any?) { answer = result }
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = errorCode }
                override fun notImplemented() { answer = "notImplemented" }
            })
        return answer
    }

    /**
     * getProItems turns each product into its price, " / ", a unit from its period and a trailing
     * space: "$1.99" with P1M gives "$1.99 / month ". initiateUpgrade matches plans by that exact
     * label.
     */
    private fun offerPlans() {
        BillingClient.products += SkuDetails("status_monthly_sub_no_free_trial", "$1.99", "P1M")
        BillingClient.products += SkuDetails("status_yearly_sub_no_free_trial", "$9.99", "P1Y")
    }

    @Test
    fun launchMarksParentCreatesChannelCountsLaunchAndReadsPaidFlag() {
        // The counter at Launches/Version29 grows by one per launch: 1 after the first launch,
        // then 2.
        val launches = FirebaseDatabase.getInstance().reference.child("Launches").child("Version29")
        launch()
        assertEquals("mainTrigger", prefs.getString("flutter.parent", null))
        assertTrue(app.getSystemService(NotificationManager::class.java).getNotificationChannel("status_reminder_channel") != null)
        assertEquals(1L, launches.snapshot().getValue())
        // Each getBoolean default is the opposite of the expected value, so a missing key fails
        // the check.
        assertEquals(false, prefs.getBoolean("flutter.isProUser", true))

        // One owned purchase is enough for the second launch to store isProUser as true.
        BillingClient.purchases += Purchase("owned")
        launch()
        assertEquals(2L, launches.snapshot().getValue())
        assertEquals(true, prefs.getBoolean("flutter.isProUser", false))
    }

    @Test
    fun channelMethodsAnswerFromDeviceState() {
        // A secure keyguard is what makes checkIfPhoneHasSwipeOrNone answer false.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1)
        // The enabled-services list is colon-separated; this app's service is found even though it
        // is not the first entry.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            "other/x.Y:com.evnero.scheduler/com.evnero.scheduler.MyAccessiblityService")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        offerPlans()
        val a = launch()

        assertEquals("ioi", call(a, "getTag"))
        assertEquals(false, call(a, "checkIfPhoneHasSwipeOrNone"))
        assertEquals(true, call(a, "checkAccessibilityPermission"))
        assertEquals(true, call(a, "isPackageInstalled", mapOf("package" to "com.whatsapp")))
        assertEquals(false, call(a, "isPackageInstalled", mapOf("package" to "com.missing")))
        // The order follows offerPlans: monthly first, then yearly.
        assertEquals(listOf("$1.99 / month ", "$9.99 / year "), call(a, "getProItems"))
        assertEquals("Android " + Build.VERSION.RELEASE, call(a, "getPlatformVersion"))

        // An unknown method answers false, starts MainActivity again and finishes the current
        // instance.
        assertEquals(false, call(a, "unknown"))
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(a.isFinishing)
    }

    @Test
    fun initiateUpgradeAcknowledgesPurchaseOrReportsCancel() {
        offerPlans()
        val a = launch()
        val bought = Purchase("token")
        // With flowPurchase set, the flow returns that purchase, which is expected to end up
        // acknowledged with the paid flag written.
        BillingClient.flowPurchase = bought
        call(a, "initiateUpgrade", mapOf("selectedPlan" to "$9.99 / year "))
        // Purchase results arrive through posted callbacks, so the looper is idled before
        // asserting.
        idle()
        assertTrue(bought.isAcknowledged)
        assertEquals(true, prefs.getBoolean("flutter.isProUser", false))

        call(a, "initiateUpgrade", mapOf("selectedPlan" to "$1.99 / month "))
        idle()
        // The second flow, for the monthly plan, is expected to end in the cancel toast.
        assertEquals("Purchase was cancelled", ShadowToast.getTextOfLatestToast())
    }
}
