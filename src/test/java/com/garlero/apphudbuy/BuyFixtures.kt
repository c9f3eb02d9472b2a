/*
 * Builds Robolectric test objects for the billing code: a FirebaseApp and remote config, a billing
 * view model with its Apphud wrapper, and Play products and paywalls put together from JSON.
 * idle() drains work that answers on the main looper, and firstValue uses it to read a flow
 * synchronously.
 */
package com.garlero.apphudbuy

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.ProductDetails
import com.apphud.sdk.domain.ApphudPaywall
import com.apphud.sdk.domain.ApphudProduct
import com.garlero.apphudbuy.apphudwrapper.impl.ApphudWrapperImpl
import com.garlero.apphudbuy.domain.converter.impl.ApphudPaywalltoPaywallDataConverterImpl
import com.garlero.boomerang.RemoteConfigImpl
import com.garlero.remoteconfig.GarleroRemoteConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf

/** Test helpers: the app's remote config (RemoteConfigImpl) over the in-app defaults, products and paywalls made here. */
object BuyFixtures {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /**
     * Runs every task queued on the paused main looper, so callbacks posted there happen before
     * the test goes on.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The default FirebaseApp, as google-services would set it up for the app. */
    fun firebase(): FirebaseApp = FirebaseApp.getApps(app).firstOrNull() ?: FirebaseApp.initializeApp(
        app,
        FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("test").build()
    )!!

    fun remoteConfig(): RemoteConfigImpl {
        // Makes sure a FirebaseApp exists before RemoteConfigImpl is built.
        firebase()
        return RemoteConfigImpl()
    }

    /** The first value of a flow whose source answers on the main looper. */
    fun <T> Flow<T>.firstValue(): T {
        var value: T? = null
        // Unconfined runs the coroutine at once up to its first suspension. idle() then lets the
        // main-looper answer resume it, and value!! throws if nothing came.
        CoroutineScope(Dispatchers.Unconfined).launch { value = first() }
        idle()
        return value!!
    }

    fun billingConfig(remoteConfig: GarleroRemoteConfig = remoteConfig()) = object : BillingConfig(remoteConfig) {
        // Never hard-coded premium, so tests see the answers of the remote config and Apphud.
        override fun isUserHardcodedPremium() = false
    }

    fun billingVm(): Pair<ApphudBillingViewModel, ApphudWrapperImpl> {
        val wrapper = ApphudWrapperImpl(app)
        // The wrapper is returned too, so a test can drive the same instance the view model uses.
        return ApphudBillingViewModel(app, billingConfig(), wrapper, ApphudPaywalltoPaywallDataConverterImpl()) to wrapper
    }

    /** A subscription product as Play describes it: one offer, an optional free trial, then the price. */
    fun subscription(id: String, period: String, micros: Long, price: String, tags: List<String> = emptyList(), trial: String? = null): ApphudProduct {
        // A trial, when given, is the first phase, free at 0 micros, and the paid phase follows:
        // trial P3D plus P1M at 4990000 gives two phases.
        val phases = listOfNotNull(
            trial?.let { """{"billingPeriod":"$it","formattedPrice":"Free","priceAmountMicros":0,"priceCurrencyCode":"USD","recurrenceMode":2,"billingCycleCount":1}""" },
            """{"billingPeriod":"$period","formattedPrice":"$price","priceAmountMicros":$micros,"priceCurrencyCode":"USD","recurrenceMode":1,"billingCycleCount":0}"""
        )
        // Tags [a, b] are written as "a", "b" inside offerTags.
        val json = """{"productId":"$id","type":"subs","title":"$id","name":"$id","description":"","skuDetailsToken":"t",
            "subscriptionOfferDetails":[{"basePlanId":"base","offerIdToken":"token-$id","offerTags":[${tags.joinToString { "\"$it\"" }}],
            "pricingPhases":[${phases.joinToString()}]}]}"""
        // The String-taking constructor is reached by reflection, made accessible and fed the
        // JSON.
        val details = ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }.newInstance(json)
        return ApphudProduct("p-$id", id, id, "play_store", "base", details, "", "", "", "")
    }

    /**
     * The id becomes id-<name>, and the products keep the order they were given in.
     */
    fun paywall(name: String, vararg products: ApphudProduct, json: Map<String, Any> = emptyMap()) =
        ApphudPaywall("id-$name", name, name, false, json, products.toList(), "", "", "", "", "")
}
