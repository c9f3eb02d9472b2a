/*
 * Singleton wrapper over Firebase: events from trackEvent and trackCustom go to Firebase
 * Analytics, while custom keys, log lines and non-fatal exceptions go to Crashlytics. The
 * analytics instance is fetched once, with collection switched on, when the object is first
 * accessed, so Firebase must already be initialized by then.
 */
package com.ixnerex.commonandroid.events

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

object EventTracker {
    /**
     * Gates both analytics paths; when false, trackEvent and trackCustom drop events while the
     * Crashlytics methods still run.
     */
    private val FIREBASE_TRACKING_ENABLED = true

    private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics.apply {
        setAnalyticsCollectionEnabled(true)
    }

    fun trackEvent(name: String, params: Bundle? = null) {
        trackToFirebase(name, params)
    }

    fun setFirebaseKey(key: String, value: String) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value)
    }

    fun logToCrashLytics(text: String) {
        FirebaseCrashlytics.getInstance().log(text)
    }

    fun trackNonFatalToFirebase(e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    private fun trackToFirebase(name: String, params: Bundle?) {
        if (FIREBASE_TRACKING_ENABLED) {
            this.firebaseAnalytics.logEvent(name, params)
        }
    }

    /**
     * The block fills a Firebase ParametersBuilder, whose resulting Bundle becomes the event's
     * parameters.
     */
    fun trackCustom(name: String, block: (params: ParametersBuilder) -> Unit) {
        if (FIREBASE_TRACKING_ENABLED) {
            this.firebaseAnalytics.logEvent(
                name,
                ParametersBuilder().apply(block).bundle
            )
        }
    }
}
