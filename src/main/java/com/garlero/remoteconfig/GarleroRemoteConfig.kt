/*
 * Wraps Firebase Remote Config so that subclasses supply a defaults resource and a fetch interval,
 * and callers read single keys as Kotlin Flows. The lazy client gets its settings and defaults on
 * first access. The init block then fetches and activates once and logs every value if that
 * succeeds. Each getter runs its own fetch-and-activate after initialization and emits the key's
 * value once the task ends, whether it succeeded, failed or was canceled.
 */
package com.garlero.remoteconfig

import android.util.Log
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.map

abstract class GarleroRemoteConfig {

    companion object {
        const val TAG = "GarleroRemoteConfig"

        const val SHOW_BUYNOW_AFTER_ONBOARDING = "show_buynow_after_onboarding"
        const val FREE_FIRST_FEATURE_USE_KEY = "free_first_feature_use"
        const val SHOW_DISCOUNT_BUYNOW_AFTER_BUY_NOW_ONBOARDING =
            "show_discount_buynow_after_buy_now_onboarding"
        const val BUY_NOW_TRY_FOR_FREE_TEXT_ON_BUTTON_ENABLED =
            "buy_now_try_for_free_text_on_button_enabled"
    }

    /**
     * Resource id given to setDefaultsAsync; these values are returned for keys that no activated
     * fetch has set.
     */
    abstract fun defaultsFile(): Int

    /**
     * Minimum time between fetches that reach the backend; within it, fetchAndActivate works from
     * cached values.
     */
    abstract fun minimumFetchIntervalInSeconds(): Long

    /**
     * Both setup calls are asynchronous and not awaited here; readers go through ensureInitialized
     * before reading values.
     */
    private val remoteConfig by lazy {
        Firebase.remoteConfig.apply {
            setConfigSettingsAsync(
                remoteConfigSettings {
                    minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds()
                }
            )
            setDefaultsAsync(defaultsFile())
        }
    }

    /**
     * Listeners are attached only when initialization succeeds, and the fetch result here is only
     * logged.
     */
    init {
        remoteConfig.ensureInitialized().apply {
            addOnSuccessListener {
                remoteConfig.fetchAndActivate()
                    .addOnSuccessListener {
                        Log.d(TAG, "init OnSuccessListener")
                        logFullConfig()
                    }
                    .addOnFailureListener {
                        Log.d(TAG, "init OnFailureListener")
                    }
                    .addOnCanceledListener {
                        Log.d(TAG, "init OnCanceledListener")
                    }
            }
        }
    }

    /**
     * Inside the lambda the receiver is FirebaseRemoteConfig, so getString(key) calls the Firebase
     * method, not this one.
     */
    fun getString(key: String): Flow<String> = getValue(key) { getString(key) }

    fun getBoolean(key: String): Flow<Boolean> = getValue(key) { getBoolean(key) }

    fun getLong(key: String): Flow<Long> = getValue(key) { getLong(key) }

    /**
     * Failure and cancel still emit the currently active value. With a default of 3 and no
     * network, getLong emits 3.
     */
    private fun <T> getValue(key: String, valueGetter: FirebaseRemoteConfig.() -> T): Flow<T> {
        val flow: MutableStateFlow<T?> = MutableStateFlow(null)
        remoteConfig.ensureInitialized().apply {
            addOnSuccessListener {
                remoteConfig.fetchAndActivate()
                    .addOnSuccessListener {
                        val value = valueGetter.invoke(remoteConfig)
                        Log.d(TAG, "get config: success value = $value")
                        flow.tryEmit(value)
                    }
                    .addOnFailureListener {
                        Log.d(TAG, "get config: failed")
                        val value = valueGetter.invoke(remoteConfig)
                        Log.d(TAG, "get config: failed $key = $value")
                        flow.tryEmit(value)
                    }
                    .addOnCanceledListener {
                        Log.d(TAG, "get config: canceled")
                        val value = valueGetter.invoke(remoteConfig)
                        Log.d(TAG, "get config: canceled $key = $value")
                        flow.tryEmit(value)
                    }
            }
        }
        // Skip the initial null until a value has been read from the config
        return flow.filterNot { it == null }.map { it!! }
    }

    /**
     * Narrowing with toInt keeps the low 32 bits, so 4294967297 becomes 1.
     */
    fun freeFirstFeatureUse() = getLong(FREE_FIRST_FEATURE_USE_KEY).map { it.toInt() }

    fun showDiscountBuyNowAfterBuyNowOnboarding() =
        getBoolean(SHOW_DISCOUNT_BUYNOW_AFTER_BUY_NOW_ONBOARDING)

    fun showBuyNowAfterOnboarding() = getBoolean(SHOW_BUYNOW_AFTER_ONBOARDING)

    fun buyNowTryForFreeTextOnButtonEnabled() =
        getBoolean(BUY_NOW_TRY_FOR_FREE_TEXT_ON_BUTTON_ENABLED)

    /**
     * Covers every key that all returns, with each value read as a string.
     */
    private fun logFullConfig() {
        remoteConfig.all.keys.forEach { key ->
            val value = remoteConfig[key].asString()
            Log.d(TAG, "key = $key, value = $value")
        }
    }
}
