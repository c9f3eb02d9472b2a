/*
 * Wraps the Apphud SDK as its listener and republishes SDK state as flows: the loaded paywall list
 * and a premium-access flag. Call init first. It turns on debug logs if asked, registers this
 * object as listener and then starts the SDK. When paywalls finish loading, subclasses see them
 * through logPaywalls. They are then stored in allPaywalls, and premium status is emitted once
 * right away and again after a purchase restore. Subscription updates re-read and re-emit the
 * flag. Subclasses supply the three paywall names.
 */
package com.garlero.apphudbuy.apphudwrapper

import android.app.Activity
import android.content.Context
import android.util.Log
import com.apphud.sdk.Apphud
import com.apphud.sdk.ApphudListener
import com.apphud.sdk.domain.ApphudNonRenewingPurchase
import com.apphud.sdk.domain.ApphudPaywall
import com.apphud.sdk.domain.ApphudPlacement
import com.apphud.sdk.domain.ApphudSubscription
import com.apphud.sdk.domain.ApphudUser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class ApphudWrapper(
    val context: Context
): ApphudListener {
    abstract fun logPaywalls(paywalls: List<ApphudPaywall>)

    abstract val paywallAfterOnboardingName: String
    abstract val mainPaywallName: String
    abstract val promoPaywallName: String

    val allPaywalls: MutableStateFlow<List<ApphudPaywall>> = MutableStateFlow(emptyList())

    val TAG = "ApphudWrapper"

    private val _userPremium = MutableStateFlow(false)
    val userPremium: StateFlow<Boolean> = _userPremium.asStateFlow()

    fun init(activity: Activity, key: String, isDebug: Boolean) {
        if (isDebug) {
            Apphud.enableDebugLogs()
        }
        // Registered before start, so this object is already the listener when the SDK begins
        // loading and firing the callbacks below.
        Apphud.setListener(this)
        Apphud.start(activity, key)
        Apphud.collectDeviceIdentifiers()
        Apphud.userId()
    }

    override fun placementsDidFullyLoad(placements: List<ApphudPlacement>) {
        Log.d(TAG, "placementsDidFullyLoad: $placements")
    }

    override fun userDidLoad(user: ApphudUser) {
    }

    override fun paywallsDidFullyLoad(paywalls: List<ApphudPaywall>) {
        Log.d(TAG, "paywallsDidFullyLoad: $paywalls")

        logPaywalls(paywalls)

        // tryEmit on a MutableStateFlow never suspends and always succeeds; it replaces the value,
        // so collectors see only the latest list.
        allPaywalls.tryEmit(paywalls)

        // Status is emitted twice, before and after restorePurchases, so the flag can turn true
        // once restored purchases are known; StateFlow skips re-notifying when the value is
        // unchanged.
        _userPremium.tryEmit(isUserPro())
        Apphud.restorePurchases { subscriptions, purchases, error ->
            Log.d(TAG, "restorePurchases: $subscriptions $purchases $error")

            _userPremium.tryEmit(isUserPro())
        }
    }

    override fun apphudDidChangeUserID(userId: String) {
    }

    override fun apphudSubscriptionsUpdated(subscriptions: List<ApphudSubscription>) {
        Log.d(TAG, "apphudSubscriptionsUpdated: $subscriptions")
        Log.d(TAG, "isUserPro: ${isUserPro()}")

        // Emitted after the two Log.d lines, so the logged value and the emitted value come from
        // separate calls to the SDK.
        _userPremium.tryEmit(isUserPro())

        super.apphudSubscriptionsUpdated(subscriptions)
    }

    override fun apphudNonRenewingPurchasesUpdated(purchases: List<ApphudNonRenewingPurchase>) {
        super.apphudNonRenewingPurchasesUpdated(purchases)
    }

    /**
     * Reads the SDK each time instead of caching, so every emit reflects the SDK's current state.
     */
    private fun isUserPro(): Boolean {
        val hasPremiumAccess = Apphud.hasPremiumAccess()

        return hasPremiumAccess
    }
}
