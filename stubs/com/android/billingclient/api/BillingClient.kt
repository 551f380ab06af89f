// Stand-in for Play Billing + its Kotlin extensions (the real ones are AARs): answers unpaid; products, owned purchases and the next flow's outcome start empty and only a test sets them (BillingClient.products/purchases/flowPurchase/flowResponse); answers come on the main looper.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
    }

    object SkuType {
        const val SUBS = "subs"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        /**
         * No effect, and build needs no listener; Play Billing's build throws unless pending
         * purchases are enabled and a listener is set.
         */
        fun enablePendingPurchases() = this
        fun build() = BillingClient(listener)
    }

    fun startConnection(listener: BillingClientStateListener) = post { listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK)) }

    /**
     * skuType is ignored, so every recorded purchase comes back; Play Billing returns only
     * purchases of that type.
     */
    fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) =
        post { listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), ArrayList(purchases)) }

    /**
     * activity and params are ignored: no purchase screen shows, and a preset flowPurchase is
     * recorded whatever product was chosen.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val purchase = flowPurchase
        flowPurchase = null
        post {
            if (purchase == null) listener?.onPurchasesUpdated(BillingResult(flowResponse), null)
            else {
                purchases.add(purchase)
                listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), mutableListOf(purchase))
            }
        }
        return BillingResult(BillingResponseCode.OK)
    }

    fun endConnection() {}

    private fun post(r: () -> Unit) {
        Handler(Looper.getMainLooper()).post(r)
    }

    companion object {
        @JvmField val products = ArrayList<SkuDetails>()
        @JvmField val purchases = ArrayList<Purchase>()
        @JvmField var flowPurchase: Purchase? = null
        @JvmField var flowResponse = BillingResponseCode.USER_CANCELED

        @JvmStatic fun newBuilder(context: Context) = Builder()
    }
}

class BillingResult(val responseCode: Int)

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

class SkuDetails @JvmOverloads constructor(val sku: String, val price: String, val subscriptionPeriod: String, val freeTrialPeriod: String = "")

class SkuDetailsResult(val skuDetailsList: List<SkuDetails>?)

class Purchase @JvmOverloads constructor(val purchaseToken: String, val purchaseState: Int = PurchaseState.PURCHASED) {
    var isAcknowledged = false
        internal set

    object PurchaseState {
        const val PURCHASED = 1
        const val PENDING = 2
    }
}

class SkuDetailsParams private constructor(val skusList: List<String>) {
    class Builder internal constructor() {
        private var skus = listOf<String>()
        fun setSkusList(skusList: List<String>) = apply { skus = skusList }
        fun setType(type: String) = this
        fun build() = SkuDetailsParams(skus)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor() {
    class Builder internal constructor() {
        fun setSkuDetails(skuDetails: SkuDetails) = this
        fun build() = BillingFlowParams()
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var token = ""
        fun setPurchaseToken(purchaseToken: String) = apply { token = purchaseToken }
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

/**
 * The type set on params is ignored, so products of every type match by sku alone.
 */
suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult =
    SkuDetailsResult(BillingClient.products.filter { it.sku in params.skusList })

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult {
    BillingClient.purchases.filter { it.purchaseToken == params.purchaseToken }.forEach { it.isAcknowledged = true }
    return BillingResult(BillingClient.BillingResponseCode.OK)
}
