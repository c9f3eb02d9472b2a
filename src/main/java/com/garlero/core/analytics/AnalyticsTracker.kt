/*
 * Routes analytics events through one shared tracker that must be assigned before first use.
 */
package com.garlero.core.analytics

import android.os.Bundle

interface AnalyticsTracker {
    companion object {
        lateinit var instance: AnalyticsTracker
    }

    fun trackEvent(eventName: String, params: Bundle? = null)
}

/**
 * Throws UninitializedPropertyAccessException if instance was never set.
 */
fun getAnalyticsTracker() = AnalyticsTracker.instance
