/*
 * Checks the intents that MarketUtils and SocialUtils start or build, using a Robolectric activity
 * and reading each started intent back from its shadow. Store links are tested twice. The first
 * time no handler for market links is installed. The second time a Play Store activity with a
 * market-scheme filter is registered in the shadow package manager. The mail and share intents are
 * unwrapped to check their extras and FileProvider URIs.
 */
package com.ixnerex.commonandroid.utils

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MarketUtilsTest {
    private val app: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Takes the next started intent off the activity's shadow queue, so each call consumes one
     * launch.
     */
    private fun started(): Intent = shadowOf(app).nextStartedActivity

    @Test
    fun `C6 a market page opens the web page without the Play Store and the store when installed`() {
        MarketUtils.openAppInPlayStore(app, "com.example.app")
        val web = started()
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app", web.dataString)
        // With no store app installed, the web details page opens with no explicit component.
        assertNull(web.component)

        // Registers the Play Store's activity with an ACTION_VIEW filter for the market scheme.
        // After this, the same call targets that activity by component.
        val store = ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(store)
            addIntentFilterForActivity(store, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("market") })
        }
        MarketUtils.openAppInPlayStore(app, "com.example.app")
        val market = started()
        assertEquals("market://details?id=com.example.app", market.dataString)
        assertEquals(store, market.component)
    }

    @Test
    fun `C6 a URL and the support mail open their intents`() {
        MarketUtils.openUrl(app, "https://example.org/terms")
        started().let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals("https://example.org/terms", it.dataString) }
        MarketUtils.supportEmail(app, "Help", devInfo = false, versionName = "1.0")
        // The mail intent is carried in the EXTRA_INTENT extra of the intent that is actually
        // started.
        val mail = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("mailto:", mail.dataString)
        assertEquals("support@mobile-apps.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertEquals("Help", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        // With devInfo false, no body text is added.
        assertFalse(mail.hasExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun `C6 share goes through the FileProvider and refuses files outside its paths`() {
        val file = File(app.filesDir, "result.mp4").apply { writeText("x") }
        val share = SocialUtils.getShareIntent(app, file, "video/mp4")
        assertEquals(Intent.ACTION_SEND, share.action)
        // A file under filesDir maps to a content URI under the provider's files path.
        assertEquals("content://com.garlero.boomerang.provider/files/result.mp4",
            share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString())
        val outside = File(app.filesDir.parentFile, "outside.mp4").apply { writeText("x") }
        // A file one level above filesDir lies outside the provider's paths, so getShareIntent
        // throws IllegalArgumentException.
        assertTrue(runCatching { SocialUtils.getShareIntent(app, outside) }.exceptionOrNull() is IllegalArgumentException)
    }
}
