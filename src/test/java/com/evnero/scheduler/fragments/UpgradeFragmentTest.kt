/*
 * Drives UpgradeFragment as a dialog in TestActivity against static billing state. @Before puts a
 * monthly and a yearly product into BillingClient.products. Each test sets the flow's purchase or
 * response code, opens the sheet with sheet() and taps subscribe with subscribe(). It then checks
 * the toast, the acknowledged purchase, the pro flag and the record under the upgrades node.
 * @After empties that state, restores the cancel response, signs out and deletes the node, so
 * every test starts alike.
 */
package com.evnero.scheduler.fragments

import android.view.View
import android.widget.TextView
import prefs.FlutterPreferences
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.evnero.scheduler.R
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import ng.softcom.android.utils.test.TestActivity
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UpgradeFragmentTest {
    private val upgrades = FirebaseDatabase.getInstance().reference.child("Upgrades/Version21")

    @Before
    fun reset() {
        // Monthly is added first, and the subscribe test expects the first product, so its record
        // reads Period month.
        BillingClient.products.run { add(SkuDetails("evnero_monthly_sub", "$1", "P1M")); add(SkuDetails("evnero_yearly_sub", "$9", "P1Y")) }
    }

    @After
    fun clear() {
        BillingClient.products.clear()
        BillingClient.purchases.clear()
        // USER_CANCELED is the default the tests rely on: failedFlowToastsWhy's first tap sets no
        // code and expects the cancel toast.
        BillingClient.flowResponse = BillingClient.BillingResponseCode.USER_CANCELED
        FirebaseAuth.getInstance().signOut()
        upgrades.setValue(null)
    }

    private fun sheet(): Pair<TestActivity, View> {
        val host = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        val f = UpgradeFragment()
        f.show(host.supportFragmentManager, "upgrade")
        // Idling runs the show transaction so the fragment's view exists; f.view!! throws
        // otherwise.
        ShadowLooper.idleMainLooper()
        return host to f.view!!
    }

    private fun subscribe(v: View) {
        v.findViewById<View>(R.id.subscribeButton).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun freeUserSubscribesToFirstProductAndBecomesPro() {
        FirebaseAuth.getInstance().signIn("u1")
        val purchase = Purchase("tok")
        BillingClient.flowPurchase = purchase
        val (host, v) = sheet()
        subscribe(v)
        assertTrue((ShadowToast.getLatestToast().view as TextView).text.startsWith("Thank you for joining Pro"))
        assertTrue(purchase.isAcknowledged)
        assertTrue(FlutterPreferences(host, 28).isProUser())
        // values drops the generated child keys, so this needs exactly one child, holding the
        // signed-in uid and the month period.
        assertEquals(listOf(mapOf("uid" to "u1", "Period" to "month")), (upgrades.snapshot().getValue() as Map<*, *>).values.toList())
    }

    @Test
    fun paidUserSeesProTitleOnlyAndResumeWithoutPurchaseClearsFlag() {
        val app = RuntimeEnvironment.getApplication()
        FlutterPreferences(app, 28).setProUser(true)
        val (_, v) = sheet()
        assertEquals(app.getString(R.string.pro_user_title), v.findViewById<TextView>(R.id.titleText).text)
        for (id in intArrayOf(R.id.subscriptionOptions, R.id.priceText, R.id.subscribeButton, R.id.welcomeText))
            assertEquals(View.GONE, v.findViewById<View>(id).visibility)
        // The flag set before opening reads false afterwards, with no purchase in
        // BillingClient.purchases.
        assertFalse(FlutterPreferences(app, 28).isProUser())
    }

    @Test
    fun failedFlowToastsWhy() {
        val (_, v) = sheet()
        subscribe(v)
        assertEquals("Purchase was cancelled", ShadowToast.getTextOfLatestToast())
        BillingClient.flowResponse = 6
        subscribe(v)
        assertEquals("Purchase was not completed", ShadowToast.getTextOfLatestToast())
    }
}
