/*
 * Shows a bottom sheet that connects to Google Play Billing, loads the monthly and yearly
 * subscription products, and starts a purchase when the subscribe button is pressed. The billing
 * client is built and connected in onCreateView. Once setup reports OK, getAvailableProducts
 * queries the product details and wires the subscribe button to the first product returned. Play
 * sends purchase results back through onPurchasesUpdated, which acknowledges each purchase, sets
 * the pro flag in FlutterPreferences and records the upgrade in Firebase. onResume clears that
 * flag when no subscription is owned, and onDestroy closes the billing connection.
 */
package com.evnero.scheduler.fragments

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.querySkuDetails
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.evnero.scheduler.R

import databinding.FragmentUpgradeBinding

import prefs.FlutterPreferences

import java.time.Period

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class UpgradeFragment : BottomSheetDialogFragment(), PurchasesUpdatedListener {


    private lateinit var binding: FragmentUpgradeBinding
    private lateinit var sharedPref: FlutterPreferences

    companion object {
        const val defaultValue = 0
    }

    private val iabVersion = "iabv3"
    private val monthlySkuId = "evnero_monthly_sub"
    private val yearlySkuId = "evnero_yearly_sub"
    /**
     * This value names the Firebase child node under "Upgrades", so 21 gives "Version21".
     */
    private val databaseVersion = 21

    /**
     * This is assigned only when the subscribe button is clicked, and onPurchasesUpdated reads it
     * to report the chosen period.
     */
    private lateinit var selectedSkuDetails: SkuDetails;
    private lateinit var billingClient: BillingClient;

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUpgradeBinding.inflate(inflater, container, false)

        sharedPref = FlutterPreferences(requireContext(), 28);

        // The fragment itself is the PurchasesUpdatedListener, so every result of
        // launchBillingFlow arrives in onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(requireContext()).enablePendingPurchases().setListener(this@UpgradeFragment).build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                when (billingResult.responseCode) {
                    // Products are loaded only after a successful connection. Any other response
                    // code leaves the subscribe button without a click handler.
                    BillingClient.BillingResponseCode.OK -> runBlocking {
                        getAvailableProducts()
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })

        binding.manageSubscriptionButton.setOnClickListener {
        }

        binding.learnMoreButton.setOnClickListener {
        }

        // This reads the cached flag, so a user who subscribed in an earlier session sees the pro
        // title and none of the purchase controls.
        if (sharedPref.isProUser()) {
            /// user is already a paid user then don't show the other subscription options
            binding.titleText.text = getString(R.string.pro_user_title);
            binding.subscriptionOptions.visibility = View.GONE;
            binding.priceText.visibility = View.GONE;
            binding.subscribeButton.visibility = View.GONE;
            binding.welcomeText.visibility = View.GONE;
        }

        return binding.root
    }

    override fun onDestroy() {
        // This releases the billing service connection opened in onCreateView.
        billingClient.endConnection();
        super.onDestroy()
    }

    override fun onResume() {
        runBlocking {
            // An empty SUBS list means Play reports no owned subscription, so the cached pro flag
            // is cleared. A non-empty list leaves the flag as it is, because granting happens only
            // in acknowledgePurchase.
            billingClient.queryPurchasesAsync(
                BillingClient.SkuType.SUBS, PurchasesResponseListener { billingResult, list ->
                if (list.isEmpty()) {
                    sharedPref.setProUser(false)
                }
                }
            )
        }
        super.onResume()
    }


    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        when {
            // A null list, even with an OK code, falls into the else branch and is shown as an
            // incomplete purchase.
            billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null -> {

                // alert the user that they now can access the subscribers features
              toast.Toaster.makeToast(requireContext(),
                  "Thank you for joining Pro Version. Please restart the app to reload the changes",
                  ContextCompat.getDrawable(requireContext(), R.drawable.ic_check_white_24dp),
                  toast.ToastUtils.getColor(requireContext(), R.color.successColor), toast.ToastUtils.getColor(requireContext(), R.color.defaultTextColor), Toast.LENGTH_SHORT, true, true).show()

                // Each purchase is acknowledged in turn, and the thread is blocked until the IO
                // call returns.
                for (purchase in list) {
                    runBlocking {
                        acknowledgePurchase(purchase)
                    }
                }

                // Report the user has joined the subscription
                try {
                    // The uid and period are written under Upgrades/Version21 with a push key, so
                    // repeated upgrades add separate entries. Any exception, including one from a
                    // missing signed-in user, is swallowed.
                    FirebaseDatabase.getInstance().reference.child("Upgrades").child("Version" + databaseVersion.toString()).push().setValue(hashMapOf("uid" to FirebaseAuth.getInstance().currentUser!!.uid, "Period" to getPeriodName(selectedSkuDetails)))
                } catch (err: Exception) {
                }
            }
            else -> {
                // if user cancels, error loading, user is not signed in, then we tell the user upgrade was not completed
                var message = "Purchase was not completed";
                // Only USER_CANCELED gets its own wording; every other failure code shows the
                // generic message.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                    message = "Purchase was cancelled";
                }
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Acknowledges a completed purchase that is not acknowledged yet and marks the user as paid
    private suspend fun acknowledgePurchase(purchase: Purchase) {
        // Pending purchases and purchases that are already acknowledged are skipped, so the pro
        // flag is set only for a newly purchased item that has not been acknowledged.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder()
            params.setPurchaseToken(purchase.purchaseToken)
            val ackPurchaseResult = withContext(Dispatchers.IO) {
                billingClient.acknowledgePurchase(params.build())
            }

            sharedPref.setProUser(true)
        }
    }

    suspend fun getAvailableProducts() {
        // Both subscription IDs are requested in a single SUBS query, and the result holds details
        // only for the products Play knows.
        val skuList: MutableList<String> = ArrayList<String>() as MutableList<String>
        skuList.add(monthlySkuId)
        skuList.add(yearlySkuId)
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)

        val skuDetailsResult = withContext(Dispatchers.IO) {
            billingClient.querySkuDetails(params.build())
        }

        // Process the result.
        Handler(Looper.getMainLooper()).postDelayed({
        },100)

        skuDetailsResult.skuDetailsList?.forEach { sku: SkuDetails ->


            val period = getPeriodName(sku);
            var trialDays = "";

            // Period.parse needs API 26, and freeTrialPeriod is an ISO 8601 duration. So "P7D"
            // yields "(7 Days Free Trial)", and "P1W" also gives 7 because Period folds weeks into
            // days. On older devices the trial text stays empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && sku.freeTrialPeriod.isNotEmpty()) {
                val period = Period.parse(sku.freeTrialPeriod);
                trialDays = "(" + period.days.toString() + " Days Free Trial)";
            }

            Handler(Looper.getMainLooper()).postDelayed({
            },100)

        }

        binding.subscribeButton.setOnClickListener {
            // The purchase always uses the first product in the returned list, whichever of the
            // two IDs Play lists first.
            selectedSkuDetails = skuDetailsResult.skuDetailsList!!.first()
            val flow = billingClient.launchBillingFlow(requireActivity(), BillingFlowParams.newBuilder().setSkuDetails(selectedSkuDetails).build())
        }
    }

    /**
     * This maps an ISO 8601 subscription period to a word: "P1M" becomes "month" and "P1Y" becomes
     * "year". Any other value, such as "P3M", is returned with an underscore prefix as "_P3M".
     */
    fun getPeriodName(details :SkuDetails): String {
        var period = details.subscriptionPeriod;
        var periodName = "_$period";
        if (period == "P1W") {
            periodName = "week"
        } else if (period == "P1M") {
            periodName = "month"
        } else if (period == "P1Y") {
            periodName = "year"
        }
        return periodName
    }

}
