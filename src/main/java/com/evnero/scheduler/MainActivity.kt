/*
 * Hosts the Flutter UI and answers its platform-channel calls, runs Google Play subscription
 * billing, and counts launches in Firebase Realtime Database. Billing starts in onCreate: once
 * connected it loads the monthly and yearly subscription details into skuDetailsMap and proItems,
 * which Flutter reads with "getProItems" and then picks from with "initiateUpgrade". Purchase
 * results come back through onPurchasesUpdated, and both that path and the subscription queries in
 * setup and onResume write the pro flag to the preferences file that Flutter's shared_preferences
 * plugin reads. The billingClient created in onCreate is used by onResume and is closed in
 * onDestroy.
 */
package com.evnero.scheduler

import android.app.KeyguardManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.querySkuDetails

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

@Suppress("deprecation")
class MainActivity : FlutterActivity(), PurchasesUpdatedListener {

    private lateinit var billingClient: BillingClient
    /**
     * Set by "initiateUpgrade" and read by launchBillingFlow; while it is null, the billing flow
     * is not started and a toast is shown.
     */
    private var selectedSkuDetails: SkuDetails? = null

    private var methodChannel: MethodChannel? = null
    private val channelName = "com.evnero.scheduler/status_alarm_channel"

    /**
     * Maps each display label built in getAvailableProducts to its SkuDetails, so a label Flutter
     * sends back as "selectedPlan" finds its product; if two items give the same label, the later
     * one replaces the earlier.
     */
    var skuDetailsMap: MutableMap<String, SkuDetails> = mutableMapOf()
    /**
     * Holds the same labels in the order the billing query returned them; it is appended to and
     * never cleared.
     */
    val proItems: MutableList<String> = ArrayList()

    private val logTag = "iabv3"
    private val monthlySubId = "status_monthly_sub_no_free_trial"
    private val yearlySubId = "status_yearly_sub_no_free_trial"

    private val versionName = "1.2.9"
    private val versionCode = 29

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        // Adding Google Mobile Ads
        flutterEngine.plugins.add(GoogleMobileAdsPlugin())
        super.configureFlutterEngine(flutterEngine)
        // Set up a method channel for communication between flutter and android(java or kotlin)
        methodChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, channelName).apply {
            // The channel name must match the one used on the Dart side, or calls from Flutter
            // will not reach this handler.
            this.setMethodCallHandler { call, result ->
                onFlutterMethodCall(context, call, result)
            }
        }

        // Register the native ad factory used by the Flutter side
        GoogleMobileAdsPlugin.registerNativeAdFactory(flutterEngine, "statusAdFactory", StatusAdFactory(this.layoutInflater))
    }

    override fun cleanUpFlutterEngine(flutterEngine: FlutterEngine) {
        // Removes the factory registered under the same id in configureFlutterEngine.
        GoogleMobileAdsPlugin.unregisterNativeAdFactory(flutterEngine, "statusAdFactory")
    }

    /**
     * Handles method calls from the Flutter side.
     */
    private fun onFlutterMethodCall(context: Context, call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getTag" -> {
                val battervPercentageStr = "ioi"
                result.success(battervPercentageStr)
            }
            "checkIfPhoneHasSwipeOrNone" -> {
                val keyguardManager = context.getSystemService(KEYGUARD_SERVICE) as KeyguardManager
                val hasPasswordOrPin = keyguardManager.isKeyguardSecure // Returns true if there is a password, pin, or pattern, false otherwise
                // The result is the inverse of isKeyguardSecure, so true means the lock screen is
                // only a swipe or nothing at all.
                result.success(!hasPasswordOrPin)
            }
            "checkAccessibilityPermission" -> {
                result.success(isAccessibilityEnabled())
            }
            "isPackageInstalled" -> {
                val packageName = call.argument<String>("package")
                result.success(isPackageInstalled(packageName ?: ""))
            }
            "getProItems" -> {
                result.success(proItems)
            }
            "getPlatformVersion" -> {
                result.success("Android " + Build.VERSION.RELEASE)
            }
            "initiateUpgrade" -> {
                val selectedPlan = call.argument<String>("selectedPlan")
                // The key must be one of the labels returned by "getProItems"; these are only
                // present after getAvailableProducts has finished.
                val skuDetails = skuDetailsMap[selectedPlan]
                selectedSkuDetails = skuDetails!!
                launchBillingFlow()
            }
            else -> {
                // Any unrecognised method name starts a fresh MainActivity, finishes this one and
                // replies false.
                startActivity(Intent(this, MainActivity::class.java))
                finish()
                result.success(false)
            }
        }
    }

    /**
     * Creates a notification channel for android versions >= O.
     */
    private fun createNotificationChannel3() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = getString(R.string.channel_name)
            val description = getString(R.string.channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(getString(R.string.channel_id), name, importance)
            channel.description = description

            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Retrieves the period name for a given SkuDetails.
     */
    private fun getPeriodName(itemDetails: SkuDetails): String = when (itemDetails.subscriptionPeriod) {
        "P1M" -> "month"
        "P1W" -> "week"
        "P1Y" -> "year"
        else -> "_" + itemDetails.subscriptionPeriod
    }

    /**
     * Callback to handle purchases.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // Response code 0 is BillingResponseCode.OK and 1 is USER_CANCELED; the thank-you toast is
        // shown before any purchase is processed.
        if (result.responseCode == 0 && purchases != null) {
            Toast.makeText(this, "Thank you for joining Pro Version. Please restart the app to reload the changes", Toast.LENGTH_SHORT).show()
            for (purchase in purchases) {
                runBlocking { handlePurchase(purchase) }
            }
        } else if (result.responseCode == 1) {
            Toast.makeText(this, "Purchase was cancelled", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, "Purchase was not completed", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Handles a purchase.
     */
    private suspend fun handlePurchase(purchase: Purchase) {
        // State 1 is PurchaseState.PURCHASED, so pending purchases and purchases that are already
        // acknowledged are skipped and do not set the pro flag here.
        if (purchase.purchaseState == 1 && !purchase.isAcknowledged) {

            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken)
            val ackPurchase = withContext(Dispatchers.IO) {
                billingClient.acknowledgePurchase(params.build())
            }

            saveToSharedPreferences(true)
        }
    }

    /**
     * Saves user purchase data to shared preferences.
     */
    private fun saveToSharedPreferences(isProUser: Boolean) {
        // The "flutter." key prefix and this file name follow the shared_preferences plugin's
        // convention, so Dart code reads this value as "isProUser".
        val prefs = getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE).edit()
        prefs.putBoolean("flutter.isProUser", isProUser)
        prefs.apply()
    }

    /**
     * Initializes the in-app purchase client.
     */
    private fun initIapPurchases() {
        // Setting the listener sends purchase results to onPurchasesUpdated, and the library
        // requires enablePendingPurchases before build.
        billingClient = BillingClient.newBuilder(applicationContext)
            .setListener(this)
            .enablePendingPurchases()
            .build()

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == 0) {
                    // Products are loaded only when setup succeeds, but the subscription query
                    // below runs whatever the setup result.
                    runBlocking { getAvailableProducts() }
                }

                billingClient.queryPurchasesAsync("subs") { queryResult, purchases ->
                    updateProStatus(this@MainActivity, queryResult, purchases)
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    /**
     * Updates pro status of the user
     */
    private fun updateProStatus(context: Context, queryResult: BillingResult, purchases: List<Purchase>) {
        // Only a successful query changes the flag: any returned subscription marks the user pro,
        // an empty list writes false, and a failed query leaves the stored value as it was.
        if (queryResult.responseCode == 0) {
            val prefs = context.getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE).edit()
            val value = purchases.size > 0
            prefs.putBoolean("flutter.isProUser", value)
            prefs.apply()
        }
    }

    /**
     * Retrieves available products for in-app purchases.
     */
    suspend fun getAvailableProducts() {
        val productIds = ArrayList<String>()
        productIds.add(monthlySubId)
        productIds.add(yearlySubId)

        val params = SkuDetailsParams.newBuilder().apply {
            setSkusList(productIds)
            setType("subs")
        }

        val productDetailsResult = withContext(Dispatchers.IO) {
            billingClient.querySkuDetails(params.build())
        }

        productDetailsResult.skuDetailsList?.forEach { itemDetails ->
            val period = getPeriodName(itemDetails)
            // The same formatted string becomes both the map key and the list entry, which is what
            // ties the label Flutter shows to the product it later buys.
            skuDetailsMap[getString(R.string.upgrade_radio_button_item, itemDetails.price, period, "")] = itemDetails
            proItems.add(getString(R.string.upgrade_radio_button_item, itemDetails.price, period, ""))
        }
    }

    /**
     * Launches the billing flow for in-app purchases.
     */
    private fun launchBillingFlow() {
        if (selectedSkuDetails != null) {
            val flowParams = BillingFlowParams.newBuilder().apply {
                setSkuDetails(selectedSkuDetails!!)
            }.build()

            // The response code is only logged; the purchase outcome arrives later through
            // onPurchasesUpdated.
            val billingResult = billingClient.launchBillingFlow(this, flowParams).responseCode
            Log.d(logTag, billingResult.toString())
        } else {
            Toast.makeText(this, getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Checks if the accessibility service is enabled.
     */
    private fun isAccessibilityEnabled(): Boolean {
        // This is the "package/class" form used in the enabled-services setting, with the class
        // given by its canonical name.
        val expectedComponentName = context.packageName + "/" + MyAccessiblityService::class.java.canonicalName
        var accessibilityEnabled = 0
        try {
            // If the setting does not exist, the exception is swallowed and the value stays 0, so
            // the method returns false.
            accessibilityEnabled = Settings.Secure.getInt(
                context.applicationContext.contentResolver,
                Settings.Secure.ACCESSIBILITY_ENABLED
            )
        } catch (e: Settings.SettingNotFoundException) {
        }

        // ENABLED_ACCESSIBILITY_SERVICES is a colon-separated list of component names, and each
        // entry is compared to the expected name without regard to case.
        val mStringColonSplitter = TextUtils.SimpleStringSplitter(':')

        if (accessibilityEnabled == 1) {
            val settingValue = Settings.Secure.getString(
                context.applicationContext.contentResolver,
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
            )
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue)
                while (mStringColonSplitter.hasNext()) {
                    val accessibilityService = mStringColonSplitter.next()
                    if (accessibilityService.equals(expectedComponentName, ignoreCase = true)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Checks if a package is installed on the device.
     */
    private fun isPackageInstalled(packageName: String): Boolean = try {
        // Flag 0 asks only for basic package info; a NameNotFoundException is taken to mean that
        // the package is absent.
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    override fun onResume() {
        runBlocking {
            // Refreshes the pro flag each time the activity returns to the foreground.
            // billingClient was created in onCreate, which always runs before onResume.
            billingClient.queryPurchasesAsync("subs") { queryResult, purchases ->
                updateProStatus(this@MainActivity, queryResult, purchases)
            }
        }
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stores "flutter.parent" as "mainTrigger" for the Dart side, using the key/value
        // overload.
        saveToSharedPreferences("parent", "mainTrigger")
        createNotificationChannel3()
        recordLaunch()
        // Must come before onResume and onDestroy, which use the lateinit billingClient.
        initIapPurchases()
    }

    override fun onDestroy() {
        billingClient.endConnection()
        super.onDestroy()
    }

    /**
     * Records the app launch in Firebase Realtime Database.
     */
    private fun recordLaunch() {
        // With versionCode 29, the counter lives at Launches/Version29.
        val key = "Version$versionCode"
        val db = FirebaseDatabase.getInstance()
        val myRef = db.reference.child("Launches").child(key)

        myRef.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onCancelled(databaseError: DatabaseError) {
            }

            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // A missing node counts as 0, so the first launch writes 1. Otherwise the stored
                // number is read once and the value plus one is written back as a separate step.
                val value = if (dataSnapshot.exists()) dataSnapshot.getValue() as Long else 0L
                myRef.setValue(value + 1)
            }
        })
    }

    /**
     * Saves key-value pair to shared preferences.
     */
    private fun saveToSharedPreferences(key: String, value: String) {
        val prefs = getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE).edit()
        prefs.putString("flutter.$key", value)
        prefs.apply()
    }

}
