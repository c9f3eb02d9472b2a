package com.garlero.boomerang

import android.app.Application
import com.garlero.apphudbuy.apphudwrapper.ApphudWrapper
import com.garlero.core.analytics.AnalyticsTracker
import com.garlero.engine.RenderCore
import com.garlero.onesignal.OneSignalWrapper
import com.giphy.sdk.ui.Giphy
import com.google.firebase.FirebaseApp
import com.ixnerex.commonandroid.events.AnalyticsTrackerImpl
import javax.inject.Inject

/**
 * The application: its wrappers are injected before onCreate runs, which sets up what every screen
 * relies on. Apphud needs an activity, so MainBoomerangActivity starts it with apphudWrapper.
 */
abstract class BoomerangAbstractApp : Application() {

    @Inject
    lateinit var apphudWrapper: ApphudWrapper

    @Inject
    lateinit var oneSignalWrapper: OneSignalWrapper

    override fun onCreate() {
        // Hilt_BoomerangApp injects before calling this, so the lateinit wrappers are already set
        // by this point.
        super.onCreate()
        // Firebase options come from the google-services settings (res/values/start_settings.xml).
        FirebaseApp.initializeApp(this)
        AnalyticsTracker.instance = AnalyticsTrackerImpl()
        RenderCore.initialize(this)
        // Unlike OneSignal below, Giphy is configured even when giphy.key is unset, and then gets
        // an empty key.
        Giphy.configure(this, System.getProperty(GIPHY_KEY, ""))
        // Push starts only with an app id; the setting is empty unless one is given.
        val oneSignalAppId = System.getProperty(ONESIGNAL_APP_ID, "")
        if (oneSignalAppId.isNotEmpty()) {
            oneSignalWrapper.initOneSignal(oneSignalAppId, null, getString(R.string.app_name))
        }
    }

    /**
     * These names are read with System.getProperty, so the keys come from JVM system properties,
     * not from resources.
     */
    companion object {
        /** Settings (system properties) holding the keys of the push, purchase and GIF services; empty by default. */
        const val ONESIGNAL_APP_ID = "onesignal.app.id"
        const val APPHUD_KEY = "apphud.key"
        const val GIPHY_KEY = "giphy.key"
    }
}
